/*
 * Follows New Game into mode selection, checks that UP and DOWN switch `gameMode` between 0 and 1,
 * then confirms. On the level screen the game is only marked to start. Start runs it from level 1,
 * with full energy and no points.
 */
package bouncy;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Job 4: New Game, the mode selection, the "get ready" screen, and Start.
 */
public class NewGameTest
{
    @Test
    public void modeSelectionGetReadyAndStart() throws InterruptedException
    {
        Harness.toMenu("memory");
        Harness.key(Harness.OK);
        assertEquals(Harness.GAME_MODE_SELECTION, Harness.screen());
        assertEquals(Byte.valueOf((byte) 0), Harness.get("gameMode"));
        Harness.key(Harness.DOWN);
        assertEquals(Byte.valueOf((byte) 1), Harness.get("gameMode"));
        Harness.key(Harness.UP);
        assertEquals(Byte.valueOf((byte) 0), Harness.get("gameMode"));

        Harness.key(Harness.OK);
        assertEquals(Harness.LEVEL, Harness.screen());
        // Only the level screen is shown here. The game is marked to start but is not running
        // until Start is pressed.
        assertEquals(Boolean.TRUE, Harness.get("initNewGame"));
        assertFalse(BouncyMIDlet.game);

        Harness.startAndHalt(Harness.OK);
        assertTrue(BouncyMIDlet.game);
        assertEquals(1, BouncyMIDlet.level);
        // A new game starts at 81, the top of the energy range.
        assertEquals(81, BouncyMIDlet.energy);
        assertEquals(0, BouncyMIDlet.points);
        assertNotNull(BouncyMIDlet.bouncy);
        assertNotNull(BouncyMIDlet.enemy1);
    }
}
