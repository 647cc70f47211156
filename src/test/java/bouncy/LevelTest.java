/*
 * Clears levels in one survival game with seed 2 by meeting the quota, removing the item and
 * parking both enemies. It then counts the updates until the level screen appears. The second
 * round forces level 5 on the last background to check the wrap to the first background and the
 * speed rise.
 */
package bouncy;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Job 7: a level ends with its quota met and the screen clear, runs out, shows "level N
 * cleared", and the next level starts on the next background; every fifth level is faster.
 */
public class LevelTest
{
    private static void clearLevel()
    {
        BouncyMIDlet.enemyCounter = BouncyMIDlet.enemyPerLevel;
        BouncyMIDlet.item = null;
        Harness.park(BouncyMIDlet.enemy1);
        Harness.park(BouncyMIDlet.enemy2);
        // After 25 updates the game must still be running. The 26th ends the level.
        Harness.step(25);
        assertTrue(BouncyMIDlet.game);
        Harness.step(1);
    }

    @Test
    public void levelClearedThenNextLevel() throws InterruptedException
    {
        Harness.toMenu("memory");
        Harness.play(false, 2);
        clearLevel();
        assertFalse(BouncyMIDlet.game);
        assertEquals(Harness.LEVEL, Harness.screen());
        assertEquals(2, BouncyMIDlet.level);
        assertEquals(1, BouncyMIDlet.currentBackground);

        final int points = BouncyMIDlet.points;
        // Start on the level screen begins the next level with the points carried over.
        Harness.startAndHalt(Harness.OK);
        assertTrue(BouncyMIDlet.game);
        assertEquals(2, BouncyMIDlet.level);
        assertEquals(points, BouncyMIDlet.points);
        // `assertSame` needs `loadImage` to return the same `Image` object for the same path.
        assertSame(TheCanvas.loadImage("/gfx/bg1.png"), Harness.get("gfxBackground"));

        // the fifth background wraps to the first, and the enemies speed up
        BouncyMIDlet.level = 5;
        BouncyMIDlet.currentBackground = 4;
        final int speed = GameObject.levelSpeed;
        clearLevel();
        assertEquals(6, BouncyMIDlet.level);
        assertEquals(0, BouncyMIDlet.currentBackground);
        assertEquals(speed + 5, GameObject.levelSpeed);
    }
}
