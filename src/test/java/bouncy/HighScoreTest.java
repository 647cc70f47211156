/*
 * Views the time-attack table from the selection screen and checks the clear flow. Back on the
 * confirmation keeps the table, while OK then OK resets only that mode's table. Both tables are
 * marked with 999 beforehand, so the assertions show which one was reset.
 */
package bouncy;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Job 10: pick a mode's table; Clear asks first, Yes restores the defaults, No keeps the table.
 */
public class HighScoreTest
{
    @Test
    public void viewAndClearATable() throws InterruptedException
    {
        Harness.toMenu("memory");
        // The third main-menu entry opens the high-score selection.
        Harness.keys(new int[] {Harness.DOWN, Harness.DOWN, Harness.OK});
        assertEquals(Harness.HIGH_SCORE_SELECTION, Harness.screen());
        // DOWN selects the second table, which `highScoreMode` reports as 1.
        Harness.keys(new int[] {Harness.DOWN, Harness.OK});
        assertEquals(Harness.HIGH_SCORE, Harness.screen());
        assertEquals(Byte.valueOf((byte) 1), Harness.get("highScoreMode"));

        BouncyMIDlet.highScorePointsTimeAttack[0] = 999;
        BouncyMIDlet.highScorePointsSurvival[0] = 999;
        Harness.key(Harness.OK);
        assertEquals(Harness.CONFIRM_CLEAR, Harness.screen());
        Harness.key(Harness.BACK);
        assertEquals(Harness.HIGH_SCORE, Harness.screen());
        assertEquals(999, BouncyMIDlet.highScorePointsTimeAttack[0]);

        // The first OK asks again and the second confirms. The time-attack defaults return, while
        // the survival 999 stays.
        Harness.keys(new int[] {Harness.OK, Harness.OK});
        assertEquals(Harness.HIGH_SCORE, Harness.screen());
        assertArrayEquals(new int[] {100, 75, 50, 30, 20}, BouncyMIDlet.highScorePointsTimeAttack);
        assertEquals("RACER", BouncyMIDlet.highScoreNamesTimeAttack[0]);
        assertEquals(999, BouncyMIDlet.highScorePointsSurvival[0]);

        Harness.key(Harness.BACK);
        assertEquals(Harness.HIGH_SCORE_SELECTION, Harness.screen());
        Harness.key(Harness.BACK);
        assertEquals(Harness.MAIN_MENU, Harness.screen());
    }
}
