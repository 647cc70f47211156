/*
 * Launches twice, first unpaid then paid through launch's first argument, and checks the current
 * MIDlet and whether the canvas is shown.
 */
package bouncy;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Job 1: the trial check at launch.
 */
public class TrialTest
{
    @Test
    public void unpaidLaunchEndsBeforeAnythingShowsAndPaidShowsTheCanvas() throws InterruptedException
    {
        Harness.launch(false, "memory");
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof BouncyMIDlet);
        // canvas is a static field, so it can still be checked after an unpaid launch has ended
        // the MIDlet.
        assertFalse(BouncyMIDlet.canvas.isShown());

        Harness.launch(true, "memory");
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof BouncyMIDlet);
        assertTrue(BouncyMIDlet.canvas.isShown());
    }
}
