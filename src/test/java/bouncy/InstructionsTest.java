/*
 * Opens the instructions from the main menu, steps through the pages with OK while painting each
 * one, then leaves with Back. The page index must stop at the last page and be reset to 0 on
 * leaving.
 */
package bouncy;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Job 11: nine instruction pages, Next steps through them and stops at the last, Back returns.
 */
public class InstructionsTest
{
    @Test
    public void nextThroughNinePagesThenBack() throws InterruptedException
    {
        Harness.toMenu("memory");
        Harness.keys(new int[] {Harness.DOWN, Harness.OK});
        assertEquals(Harness.INSTRUCTIONS, Harness.screen());
        // Nine presses on nine pages: eight move forward and the ninth, on the last page, leaves
        // the index at 8.
        for (int page = 0; page < 9; page++)
        {
            assertEquals(Integer.valueOf(page), Harness.get("currentInstructionsScreen"));
            // painted here too, so a page that fails to draw fails the test
            Harness.paint();
            Harness.key(Harness.OK);
        }
        assertEquals(Integer.valueOf(8), Harness.get("currentInstructionsScreen"));
        Harness.key(Harness.BACK);
        assertEquals(Harness.MAIN_MENU, Harness.screen());
        // Leaving resets the page, so the next visit starts at the first one.
        assertEquals(Integer.valueOf(0), Harness.get("currentInstructionsScreen"));
    }
}
