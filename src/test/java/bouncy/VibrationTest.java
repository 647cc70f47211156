/*
 * Captures standard output around a forced hit, since the DeviceControl stub writes each vibra
 * request there, and checks for it with vibration on and off.
 */
package bouncy;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Job 15: a hit asks the vibra motor for a buzz when vibration is on, and not when it is off.
 */
public class VibrationTest
{
    private static String hit()
    {
        // System.out is swapped for a buffer and restored in finally, so a failed assertion can't
        // leave output captured for later tests.
        final PrintStream out = System.out;
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try
        {
            final GameObject enemy = BouncyMIDlet.enemy1;
            enemy.xPos = BouncyMIDlet.bouncy.xPos;
            enemy.yPos = BouncyMIDlet.bouncy.yPos;
            enemy.power = BouncyMIDlet.bouncy.power = 0;
            enemy.speed = BouncyMIDlet.bouncy.speed = 0;
            final int energy = BouncyMIDlet.energy;
            Harness.step(1);
            assertTrue(BouncyMIDlet.energy < energy);
        }
        finally
        {
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    public void hitVibratesOnlyWithVibrationOn() throws InterruptedException
    {
        Harness.toMenu("memory");
        Harness.play(false, 9);
        // A hit asks for level 50 for 300 ms.
        assertTrue(hit().contains("vibra 50 300ms"));
        BouncyMIDlet.vibrate = false;
        assertFalse(hit().contains("vibra"));
    }
}
