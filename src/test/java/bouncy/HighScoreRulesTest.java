/*
 * Checks where a new score is placed in a mode's five-entry table by putting the game straight
 * onto name entry with OK selected and pressing OK. `store` copies a known table and the names "a"
 * to "e" into the live arrays each time. Every case therefore starts from the same table, and the
 * names show which entries moved.
 */
package bouncy;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A new score goes into the mode's table in rank order, below equal scores, and the fifth drops
 * out.
 */
public class HighScoreRulesTest
{
    @BeforeClass
    public static void launch() throws InterruptedException
    {
        Harness.toMenu("memory");
    }

    /**
     * Name entry with OK selected: the OK key stores the score.
     */
    private static void store(final int mode, final int[] table, final int points)
    {
        final String[] names = {"a", "b", "c", "d", "e"};
        // Copies into the existing arrays rather than replacing them, because the assertions read
        // the `BouncyMIDlet` fields. The caller's `table` is never changed, so it can be reused.
        System.arraycopy(table, 0, mode == 0 ? BouncyMIDlet.highScorePointsSurvival : BouncyMIDlet.highScorePointsTimeAttack, 0, 5);
        System.arraycopy(names, 0, mode == 0 ? BouncyMIDlet.highScoreNamesSurvival : BouncyMIDlet.highScoreNamesTimeAttack, 0, 5);
        // The field is a `byte`, so the value must be boxed as a `Byte` for reflection to accept
        // it.
        Harness.set("gameMode", Byte.valueOf((byte) mode));
        Harness.set("tmpName", "NEW");
        Harness.set("currentScreen", Integer.valueOf(Harness.ENTER_NAME));
        final String[] strings = (String[]) Harness.get("strings");
        // The selected label is the OK string, looked up through the `LABEL_OK` index into
        // `strings`, so the OK key acts as confirming the name.
        Harness.set("curLitteral", strings[((Short) Harness.get("LABEL_OK")).shortValue()]);
        BouncyMIDlet.points = points;
        Harness.key(Harness.OK);
        assertEquals(Harness.HIGH_SCORE, Harness.screen());
    }

    @Test
    public void insertionInRankOrder()
    {
        // In {150, 100, 80, 50, 20}, 200 goes first. 90 goes between 100 and 80 at index 2, and 30
        // goes last, displacing 20.
        final int[] table = {150, 100, 80, 50, 20};
        store(0, table, 200);
        assertArrayEquals(new int[] {200, 150, 100, 80, 50}, BouncyMIDlet.highScorePointsSurvival);
        assertEquals("NEW", BouncyMIDlet.highScoreNamesSurvival[0]);

        store(0, table, 90);
        assertArrayEquals(new int[] {150, 100, 90, 80, 50}, BouncyMIDlet.highScorePointsSurvival);
        assertEquals("NEW", BouncyMIDlet.highScoreNamesSurvival[2]);

        // an equal score goes below the one already there
        store(0, table, 80);
        assertArrayEquals(new int[] {150, 100, 80, 80, 50}, BouncyMIDlet.highScorePointsSurvival);
        assertArrayEquals(new String[] {"a", "b", "c", "NEW", "d"}, BouncyMIDlet.highScoreNamesSurvival);

        store(0, table, 30);
        assertArrayEquals(new int[] {150, 100, 80, 50, 30}, BouncyMIDlet.highScorePointsSurvival);
        assertEquals("NEW", BouncyMIDlet.highScoreNamesSurvival[4]);

        // Mode 1 writes the time-attack arrays. 120 goes in at index 1.
        store(1, table, 120);
        assertArrayEquals(new int[] {150, 120, 100, 80, 50}, BouncyMIDlet.highScorePointsTimeAttack);
        assertEquals("NEW", BouncyMIDlet.highScoreNamesTimeAttack[1]);
    }
}
