/*
 * Walks the Settings screen with key presses and checks that toggles stay pending until Back,
 * which applies them to TheCanvas.sound and BouncyMIDlet.vibrate and writes them to the "settings"
 * store. The second visit shows that LEFT toggles a setting just as RIGHT does.
 */
package bouncy;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * Job 12: Settings toggles sound and vibration; Back saves them to the record store.
 */
public class SettingsTest
{
    @Test
    public void toggleAndSave() throws Exception
    {
        Harness.toMenu("memory");
        Harness.keys(new int[] {Harness.DOWN, Harness.DOWN, Harness.DOWN, Harness.OK});
        assertEquals(Harness.SETTINGS, Harness.screen());
        Harness.keys(new int[] {Harness.OK, Harness.DOWN, Harness.RIGHT});
        // nothing changes until Back
        assertTrue(TheCanvas.sound);
        assertTrue(BouncyMIDlet.vibrate);
        Harness.key(Harness.BACK);
        assertEquals(Harness.MAIN_MENU, Harness.screen());
        assertFalse(TheCanvas.sound);
        assertFalse(BouncyMIDlet.vibrate);

        final RecordStore store = RecordStore.openRecordStore("settings", false);
        // The newest record, at getNextRecordID minus one, holds one byte per setting, both 0 for
        // off.
        assertArrayEquals(new byte[] {0, 0}, store.getRecord(store.getNextRecordID() - 1));
        store.closeRecordStore();

        // a second visit toggles vibration back on with LEFT
        Harness.keys(new int[] {Harness.OK, Harness.DOWN, Harness.LEFT, Harness.BACK});
        assertTrue(BouncyMIDlet.vibrate);
        assertFalse(TheCanvas.sound);
    }
}
