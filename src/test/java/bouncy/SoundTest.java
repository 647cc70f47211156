package bouncy;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Job 14: a pick-up queues its player and the sound tick starts it; the star's loop holds while
 * the star lasts; with sound off nothing plays.
 */
public class SoundTest
{
    private static void pickUp(final int name)
    {
        BouncyMIDlet.item = new GameObject(GameObject.ITEM, name);
        BouncyMIDlet.item.xPos = BouncyMIDlet.bouncy_2.xPos;
        BouncyMIDlet.item.yPos = BouncyMIDlet.bouncy_2.yPos;
        Harness.step(1);
        assertNull(BouncyMIDlet.item);
        TheCanvas.sound_tick();
    }

    @Test
    public void pickUpsPlayTheirSounds() throws InterruptedException
    {
        Harness.toMenu("memory");
        Harness.play(false, 8);
        BouncyMIDlet.enemy1.setXPosition(BouncyMIDlet.leftBorder - 60);
        BouncyMIDlet.enemy1.speed = BouncyMIDlet.enemy1.walkSpeed = 0;

        pickUp(GameObject.COIN);
        assertSame(TheCanvas.sounds[TheCanvas.SOUND_PICKUP_COIN], TheCanvas.sound_current);
        pickUp(GameObject.ICE);
        assertSame(TheCanvas.sounds[TheCanvas.SOUND_POWER_DOWN_ICE], TheCanvas.sound_current);

        // while the star lasts, other sounds are dropped
        pickUp(GameObject.STAR);
        assertSame(TheCanvas.sounds[TheCanvas.SOUND_STAR], TheCanvas.sound_current);
        pickUp(GameObject.APPLE);
        assertSame(TheCanvas.sounds[TheCanvas.SOUND_STAR], TheCanvas.sound_current);
        BouncyMIDlet.freeze = 0;
        BouncyMIDlet.starCraft = 1;
        Harness.step(1);
        assertNull(TheCanvas.sound_current);

        TheCanvas.sound = false;
        pickUp(GameObject.COIN);
        assertNull(TheCanvas.sound_to_start);
        assertNull(TheCanvas.sound_current);
    }
}
