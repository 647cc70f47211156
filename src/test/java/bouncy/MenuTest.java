/*
 * Walks the main menu with UP and DOWN, first with no game and then after pausing one. Slot 0 of
 * `menuOptions` is Continue: null until a game is paused, then filled and selected. Selections are
 * compared by identity with the array entries.
 */
package bouncy;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Job 3: UP and DOWN wrap around the main menu, over the Continue slot only while a game is
 * paused.
 */
public class MenuTest
{
    private static Object selected()
    {
        return Harness.get("selectedMenuOption");
    }

    @Test
    public void menuWrapsWithAndWithoutContinue() throws InterruptedException
    {
        Harness.toMenu("memory");
        final String[] options = (String[]) Harness.get("menuOptions");
        assertNull(options[0]);
        assertSame(options[1], selected());
        // From the first entry, UP wraps to the last one, index 5. Three presses of DOWN from
        // index 1 reach index 4.
        Harness.key(Harness.UP);
        assertSame(options[5], selected());
        Harness.key(Harness.DOWN);
        assertSame(options[1], selected());
        Harness.keys(new int[] {Harness.DOWN, Harness.DOWN, Harness.DOWN});
        assertSame(options[4], selected());
        // Returns to New Game, which `play` needs.
        Harness.keys(new int[] {Harness.UP, Harness.UP, Harness.UP});

        Harness.play(false, 1);
        // BACK during play pauses the game, fills Continue and selects it. UP from index 0 wraps
        // to index 5.
        Harness.key(Harness.BACK);
        assertNotNull(options[0]);
        assertSame(options[0], selected());
        Harness.key(Harness.UP);
        assertSame(options[5], selected());
        Harness.key(Harness.DOWN);
        assertSame(options[0], selected());
    }
}
