/*
 * Checks `TheCanvas.getKeyId` on key codes paired with the game actions that the emulator's device
 * assigns to them. A launch is enough, without going to the menu, because only the canvas is
 * needed.
 */
package bouncy;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * TheCanvas.getKeyId, with the game actions the emulator's device gives each key code.
 */
public class KeyIdTest
{
    private static int id(final int keyCode)
    {
        // The game action comes from the emulator's device for that key code, as it would on the
        // phone.
        return TheCanvas.getKeyId(keyCode, Harness.canvas().getGameAction(keyCode));
    }

    @Test
    public void softKeysGameActionsAndNumberKeys() throws InterruptedException
    {
        Harness.launch(true, "memory");
        // soft keys come first; they carry no game action
        assertEquals(BouncyMIDlet.SOFTKEY_LEFT, id(-6));
        assertEquals(BouncyMIDlet.SOFTKEY_LEFT, id(-5));
        assertEquals(BouncyMIDlet.SOFTKEY_RIGHT, id(-7));
        // -7 gives the right soft key even when paired with `FIRE`, so soft-key codes are decided
        // before the game action.
        assertEquals(BouncyMIDlet.SOFTKEY_RIGHT, TheCanvas.getKeyId(-7, Canvas.FIRE));

        assertEquals(BouncyMIDlet.UP, id(Harness.UP));
        assertEquals(BouncyMIDlet.DOWN, id(Harness.DOWN));
        assertEquals(BouncyMIDlet.LEFT, id(Harness.LEFT));
        assertEquals(BouncyMIDlet.RIGHT, id(Harness.RIGHT));

        // The left column of the keypad steers left and the right column steers right.
        final int[] left = {Canvas.KEY_NUM1, Canvas.KEY_NUM4, Canvas.KEY_NUM7};
        final int[] right = {Canvas.KEY_NUM3, Canvas.KEY_NUM6, Canvas.KEY_NUM9};
        for (int i = 0; i < 3; i++)
        {
            // MIDP's `KEY_NUM` codes are the digits' character codes, so the cast prints the key's
            // digit.
            assertEquals("key " + (char) left[i], BouncyMIDlet.LEFT, id(left[i]));
            assertEquals("key " + (char) right[i], BouncyMIDlet.RIGHT, id(right[i]));
        }
        assertEquals(BouncyMIDlet.UP, id(Canvas.KEY_NUM2));
        assertEquals(BouncyMIDlet.DOWN, id(Canvas.KEY_NUM8));
        // 5 acts as the left soft key. 0 has no action.
        assertEquals(BouncyMIDlet.SOFTKEY_LEFT, id(Canvas.KEY_NUM5));
        assertEquals(BouncyMIDlet.NO_ACTION, id(Canvas.KEY_NUM0));
    }
}
