/*
 * Checks which TheCanvas player each pick-up leaves in sound_current, calling sound_tick after
 * each so a queued sound starts at once. The stages depend on order: the apple check needs the
 * star still active, and sound is switched off only at the end.
 */
package bouncy;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Job 14: a pick-up queues its player and the sound tick starts it; the star's loop holds while
 * the star lasts; with sound off nothing plays.
 */
public class SoundTest
{
    /**
     * The pick-up queues its sound in sound_to_start, and sound_tick moves it to sound_current.
     */
    private static void pickUp(final int name)
    {
        Harness.pickUp(name);
        TheCanvas.sound_tick();
    }

    @Test
    public void pickUpsPlayTheirSounds() throws InterruptedException
    {
        Harness.toMenu("memory");
        Harness.play(false, 8);
        Harness.park(BouncyMIDlet.enemy1);

        pickUp(GameObject.COIN);
        assertSame(TheCanvas.sounds[TheCanvas.SOUND_PICKUP_COIN], TheCanvas.sound_current);
        pickUp(GameObject.ICE);
        assertSame(TheCanvas.sounds[TheCanvas.SOUND_POWER_DOWN_ICE], TheCanvas.sound_current);

        // while the star lasts, other sounds are dropped
        pickUp(GameObject.STAR);
        assertSame(TheCanvas.sounds[TheCanvas.SOUND_STAR], TheCanvas.sound_current);
        pickUp(GameObject.APPLE);
        assertSame(TheCanvas.sounds[TheCanvas.SOUND_STAR], TheCanvas.sound_current);
        // With freeze cleared and starCraft at 1, the star runs out on the next step and its loop
        // stops, leaving sound_current null.
        BouncyMIDlet.freeze = 0;
        BouncyMIDlet.starCraft = 1;
        Harness.step(1);
        assertNull(TheCanvas.sound_current);

        TheCanvas.sound = false;
        pickUp(GameObject.COIN);
        // With sound off the pick-up queues nothing at all.
        assertNull(TheCanvas.sound_to_start);
        assertNull(TheCanvas.sound_current);
    }
}
