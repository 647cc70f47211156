/*
 * Plays a Time Attack game with enemy1 parked and checks its three timed rules through stepped
 * ticks, where SECOND steps make one game second.
 */
package bouncy;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Job 6: Time Attack drains a point of energy a second, drops an apple every 8 s, and adds 5
 * energy at each level's start.
 */
public class TimeAttackTest
{
    @Test
    public void drainApplesAndLevelBonus() throws InterruptedException
    {
        Harness.toMenu("memory");
        Harness.play(true, 5);
        Harness.park(BouncyMIDlet.enemy1);

        final int energy = BouncyMIDlet.energy;
        Harness.step(BouncyMIDlet.SECOND);
        assertEquals(energy - 1, BouncyMIDlet.energy);

        // no chance items in Time Attack, only the apple every 8 s
        for (int i = 0; i <= 8 * BouncyMIDlet.SECOND && BouncyMIDlet.item == null; i++)
            Harness.step(1);
        assertEquals(GameObject.APPLE, BouncyMIDlet.item.name);
        assertEquals(Integer.valueOf(0), Harness.get("attackTimer"));

        BouncyMIDlet.energy = 50;
        BouncyMIDlet.level = 3;
        // From 50 energy at level 3, initGame adds exactly the 5 bonus, giving 55.
        BouncyMIDlet.initGame();
        assertEquals(55, BouncyMIDlet.energy);
    }
}
