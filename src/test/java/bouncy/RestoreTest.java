/*
 * Runs one Exit-and-relaunch cycle on the record stores kept in the .microemulator folder under
 * the user's home, deleted first so stores from earlier runs can't feed the checks. It sets the
 * settings through the menu, plays, records the state, exits from the main menu, wipes the statics
 * as a new process would, relaunches with "file" and compares. It then continues and ends the game
 * to check that no saved game is left.
 */
package bouncy;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/**
 * Jobs 13 and 12: Exit saves a paused game and the settings, and the next launch on the same
 * record stores brings both back; a finished game leaves no saved game.
 */
public class RestoreTest
{
    /**
     * Deletes depth first so each folder is empty when its own delete runs; listFiles gives null
     * for a plain file, which ends the recursion.
     */
    private static void delete(final File f)
    {
        final File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++)
            delete(children[i]);
        f.delete();
    }

    /**
     * Flattens name, x and y of the four objects into one array so saved and restored states
     * compare field by field; item must be non-null here.
     */
    private static int[] positions()
    {
        final GameObject[] objects = {BouncyMIDlet.bouncy, BouncyMIDlet.enemy1, BouncyMIDlet.enemy2, BouncyMIDlet.item};
        final int[] p = new int[objects.length * 3];
        for (int i = 0; i < objects.length; i++)
        {
            p[i * 3] = objects[i].name;
            p[i * 3 + 1] = objects[i].getXPosition();
            p[i * 3 + 2] = objects[i].getYPosition();
        }
        return p;
    }

    @Test
    public void exitSavesAndTheNextLaunchRestores() throws InterruptedException
    {
        delete(new File(System.getProperty("user.home"), ".microemulator"));
        Harness.toMenu("file");
        // Settings: sound off, vibration off, Back saves them
        Harness.keys(new int[] {Harness.DOWN, Harness.DOWN, Harness.DOWN, Harness.OK});
        Harness.keys(new int[] {Harness.OK, Harness.DOWN, Harness.OK, Harness.BACK});
        // Three UPs undo the three DOWNs, taking the cursor back where it was before Settings.
        Harness.keys(new int[] {Harness.UP, Harness.UP, Harness.UP});

        Harness.play(true, 7);
        Harness.step(30);
        // after the steps, so the player can't have picked it up
        BouncyMIDlet.item = new GameObject(GameObject.ITEM, GameObject.COIN);
        BouncyMIDlet.points = 4;
        final int level = BouncyMIDlet.level;
        final int energy = BouncyMIDlet.energy;
        final Object mode = Harness.get("gameMode");
        final int[] saved = positions();

        // BACK during play leaves the game for the main menu.
        Harness.key(Harness.BACK);
        assertEquals(Harness.MAIN_MENU, Harness.screen());
        Harness.keys(new int[] {Harness.UP, Harness.OK});   // Continue wraps up to Exit

        // what a new process would not have
        BouncyMIDlet.level = BouncyMIDlet.points = BouncyMIDlet.energy = 0;
        // With the objects nulled, the positions read after the relaunch can only come from the
        // store.
        BouncyMIDlet.bouncy = BouncyMIDlet.enemy1 = BouncyMIDlet.enemy2 = BouncyMIDlet.item = null;
        TheCanvas.sound = BouncyMIDlet.vibrate = true;

        Harness.toMenu("file");
        assertFalse(TheCanvas.sound);
        assertFalse(BouncyMIDlet.vibrate);
        assertEquals(level, BouncyMIDlet.level);
        assertEquals(4, BouncyMIDlet.points);
        assertEquals(energy, BouncyMIDlet.energy);
        assertEquals(mode, Harness.get("gameMode"));
        final int[] restored = positions();
        for (int i = 0; i < saved.length; i++)
            assertEquals("field " + i, saved[i], restored[i], 1);

        // Continue resumes the restored game
        final GameObject player = BouncyMIDlet.bouncy;
        // assertSame shows that Continue keeps the player restored at launch instead of loading it
        // again.
        Harness.startAndHalt(Harness.OK);
        assertTrue(BouncyMIDlet.game);
        assertSame(player, BouncyMIDlet.bouncy);

        // a finished game leaves nothing to continue
        BouncyMIDlet.energy = 0;
        Harness.step(2);
        Harness.waitFor(Harness.POINTS);
        Harness.keys(new int[] {Harness.OK, Harness.UP, Harness.OK});
        assertFalse(BouncyMIDlet.savedGameExists());
    }
}
