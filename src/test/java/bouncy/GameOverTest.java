/*
 * Plays two survival games to game over in one JVM and follows the screens after each one. A score
 * of 60 beats the fifth entry and leads to name entry and the high-score table. A score of 20 does
 * not, and leads to the score screen and back to the menu.
 */
package bouncy;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Job 9: a game over with a score above the mode's fifth goes to name entry and the table;
 * otherwise to the score screen and the menu.
 */
public class GameOverTest
{
    private static void gameOver(final int points) throws InterruptedException
    {
        Harness.play(false, 6);
        // Zero energy ends the game. The first update turns the player into the explosion and the
        // second stops the game.
        BouncyMIDlet.points = points;
        BouncyMIDlet.energy = 0;
        Harness.step(1);
        assertSame(Harness.get("gfxExplosion"), BouncyMIDlet.bouncy.image);
        Harness.step(1);
        assertFalse(BouncyMIDlet.game);
    }

    @Test
    public void nameEntryForAHighScoreElseTheScoreScreen() throws InterruptedException
    {
        Harness.toMenu("memory");
        gameOver(60);
        Harness.waitFor(Harness.ENTER_NAME);
        // A, right to B, type it, delete it, then down B, K, T to OK
        Harness.keys(new int[] {Harness.OK, Harness.RIGHT, Harness.OK, Harness.OK, Harness.BACK});
        assertEquals("AB", Harness.get("tmpName"));
        Harness.keys(new int[] {Harness.DOWN, Harness.DOWN, Harness.DOWN, Harness.OK});
        assertEquals(Harness.HIGH_SCORE, Harness.screen());
        // 60 lands between 80 and 50 in the survival table, pushing the last entry out.
        assertArrayEquals(new int[] {150, 100, 80, 60, 50}, BouncyMIDlet.highScorePointsSurvival);
        assertEquals("AB", BouncyMIDlet.highScoreNamesSurvival[3]);
        Harness.key(Harness.BACK);
        assertEquals(Harness.MAIN_MENU, Harness.screen());

        // Moves the selection back to New Game before the second `play`.
        Harness.keys(new int[] {Harness.UP, Harness.UP});
        gameOver(20);
        Harness.waitFor(Harness.POINTS);
        Harness.key(Harness.OK);
        assertEquals(Harness.MAIN_MENU, Harness.screen());
        // 20 is below the fifth entry, so the table must be unchanged.
        assertEquals(50, BouncyMIDlet.highScorePointsSurvival[4]);
    }
}
