/*
 * Pauses a running survival game in two ways, the right soft key and `hideNotify`, and resumes it
 * with Continue. The same player object and points must come back, so the game is resumed rather
 * than restarted.
 */
package bouncy;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Job 8: the right soft key, or the canvas being hidden, pauses to the menu; Continue resumes the
 * same game.
 */
public class PauseTest
{
    @Test
    public void pauseAndContinue() throws InterruptedException
    {
        Harness.toMenu("memory");
        Harness.play(false, 4);
        // Ten updates move the game away from its starting state before pausing.
        Harness.step(10);
        final GameObject player = BouncyMIDlet.bouncy;
        final int x = player.xPos;
        final int points = BouncyMIDlet.points;

        Harness.key(Harness.BACK);
        assertFalse(BouncyMIDlet.game);
        assertEquals(Harness.MAIN_MENU, Harness.screen());
        assertSame(((String[]) Harness.get("menuOptions"))[0], Harness.get("selectedMenuOption"));

        Harness.startAndHalt(Harness.OK);
        assertTrue(BouncyMIDlet.game);
        assertSame(player, BouncyMIDlet.bouncy);
        // A tolerance of 1 << 10 allows for the one update `startAndHalt` may let through.
        assertEquals(x, player.xPos, 1 << 10);
        assertEquals(points, BouncyMIDlet.points);

        // Called directly, as the platform would when the canvas is hidden.
        Harness.canvas().hideNotify();
        assertFalse(BouncyMIDlet.game);
        assertEquals(Harness.MAIN_MENU, Harness.screen());
        Harness.startAndHalt(Harness.OK);
        assertSame(player, BouncyMIDlet.bouncy);
    }
}
