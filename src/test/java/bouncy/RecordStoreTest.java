/*
 * Writes high-score tables, settings and a saved game through BouncyMIDlet's record store methods,
 * spoils the copies in memory, reads them back and expects the written values. Spoiling between
 * save and load makes a load that left memory untouched fail the checks.
 */
package bouncy;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each record store layout reads back as it was written.
 */
public class RecordStoreTest
{
    /**
     * Runs once before both tests, so they share one launched MIDlet and its record stores.
     */
    @BeforeClass
    public static void launch() throws InterruptedException
    {
        Harness.toMenu("memory");
    }

    @Test
    public void highScoreTablesAndSettings()
    {
        final int[] survival = {9, 8, 7, 6, 5};
        final String[] names = {"A", "B", "C", "D", "E"};
        System.arraycopy(survival, 0, BouncyMIDlet.highScorePointsSurvival, 0, 5);
        System.arraycopy(names, 0, BouncyMIDlet.highScoreNamesSurvival, 0, 5);
        BouncyMIDlet.highScorePointsTimeAttack[2] = 77;
        // Both mode arguments are saved before reading, so both tables reach the store.
        BouncyMIDlet.addScore((byte) 0);
        BouncyMIDlet.addScore((byte) 1);
        // One entry of each array is changed in memory; only a real read from the store brings
        // back the expected values.
        BouncyMIDlet.highScorePointsSurvival[0] = 0;
        BouncyMIDlet.highScoreNamesSurvival[4] = "";
        BouncyMIDlet.highScorePointsTimeAttack[2] = 0;
        BouncyMIDlet.getHighScoreFromRMS();
        assertArrayEquals(survival, BouncyMIDlet.highScorePointsSurvival);
        assertArrayEquals(names, BouncyMIDlet.highScoreNamesSurvival);
        assertEquals(77, BouncyMIDlet.highScorePointsTimeAttack[2]);

        // Sound off and vibration on are saved, then both are flipped in memory so getSettings has
        // to restore them.
        TheCanvas.sound = false;
        BouncyMIDlet.vibrate = true;
        BouncyMIDlet.saveSettings();
        TheCanvas.sound = true;
        BouncyMIDlet.vibrate = false;
        BouncyMIDlet.getSettings();
        assertFalse(TheCanvas.sound);
        assertTrue(BouncyMIDlet.vibrate);
    }

    @Test
    public void savedGame() throws InterruptedException
    {
        Harness.play(true, 13);
        // Each counter is set through Harness.set to its index plus one, fourteen distinct values,
        // so a save or load that mixed up two fields fails the matching check.
        final String[] counters = {"level", "energy", "points", "currentBackground", "enemyCounter", "hit", "freeze",
            "reversedGravity", "reversedSpeed", "highGravity", "irrationalBehavour", "starCraft", "attackTimer",
            "createObjectTimer"};
        for (int i = 0; i < counters.length; i++)
            Harness.set(counters[i], Integer.valueOf(i + 1));
        // An item exists before saving, so the saved game holds all four objects.
        BouncyMIDlet.item = new GameObject(GameObject.ITEM, GameObject.STAR);
        final GameObject[] objects = {BouncyMIDlet.bouncy, BouncyMIDlet.enemy1, BouncyMIDlet.enemy2, BouncyMIDlet.item};
        for (int i = 0; i < objects.length; i++)
        {
            // Distinct positions and animCounter values let each loaded object be matched with the
            // one saved.
            objects[i].xPos = 1000 + i;
            objects[i].yPos = 2000 + i;
            objects[i].animCounter = i;
        }
        BouncyMIDlet.bouncy.speed = 33;
        BouncyMIDlet.enemy2.power = -44;
        BouncyMIDlet.enemy2.destroyTimer = 3;
        GameObject.magnetballCounter = 2;
        GameObject.levelSpeed = 10;
        // The loaded objects are new ones, as assertNotSame below shows, so the checks read values
        // from the store, not the old references.
        BouncyMIDlet.saveGame();

        BouncyMIDlet.loadSavedGame();
        for (int i = 0; i < counters.length; i++)
            assertEquals(counters[i], Integer.valueOf(i + 1), Harness.get(counters[i]));
        // gameMode is compared as a boxed Byte, the type Harness.get returns for it.
        assertEquals(Byte.valueOf((byte) 1), Harness.get("gameMode"));
        final GameObject[] loaded = {BouncyMIDlet.bouncy, BouncyMIDlet.enemy1, BouncyMIDlet.enemy2, BouncyMIDlet.item};
        for (int i = 0; i < loaded.length; i++)
        {
            assertNotSame(objects[i], loaded[i]);
            assertEquals(objects[i].name, loaded[i].name);
            assertEquals(1000 + i, loaded[i].xPos);
            assertEquals(2000 + i, loaded[i].yPos);
            assertEquals(i, loaded[i].animCounter);
        }
        assertEquals(33, BouncyMIDlet.bouncy.speed);
        assertEquals(-44, BouncyMIDlet.enemy2.power);
        assertEquals(3, BouncyMIDlet.enemy2.destroyTimer);
        assertEquals(2, GameObject.magnetballCounter);
        assertEquals(10, GameObject.levelSpeed);
        // a saved game is restored once
        assertFalse(BouncyMIDlet.savedGameExists());
    }
}
