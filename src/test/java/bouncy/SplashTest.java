/*
 * Launches with a paid trial and follows the screens in order, waiting on each instead of
 * stepping, because the splash timeout and the blinking run on the game's own threads.
 */
package bouncy;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Job 2: the logo splash runs out by itself, the title blinks its prompt, a key opens the menu.
 */
public class SplashTest
{
    @Test
    public void splashThenTitleThenMainMenu() throws InterruptedException
    {
        Harness.launch(true, "memory");
        assertEquals(Harness.SPLASH, Harness.screen());
        Harness.waitFor(Harness.SPLASH_2);

        // the animation thread's repaints drive the blinking prompt
        final Object blink = Harness.get("blinkingTextTimer");
        Harness.until(() -> !Harness.get("blinkingTextTimer").equals(blink));

        Harness.key(Harness.OK);
        Harness.waitFor(Harness.MAIN_MENU);
        // The main menu opens with option index 1 selected, not the first.
        assertEquals(((String[]) Harness.get("menuOptions"))[1], Harness.get("selectedMenuOption"));
    }
}
