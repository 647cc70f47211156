/*
 * Checks each item's effect through `Harness.pickUp`, against one survival game with seed 11 whose
 * state `Harness.calm` resets before each test. Timed effects are counters that must fall by one
 * per update. Tests set a counter to 1 and step past it to see the effect end.
 */
package bouncy;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * What each item does when the player picks it up, and how long the power-downs last.
 */
public class ItemsTest
{
    private static GameObject bouncy;

    @BeforeClass
    public static void startGame() throws InterruptedException
    {
        Harness.toMenu("memory");
        Harness.play(false, 11);
    }

    @Before
    public void calm()
    {
        Harness.calm();
        bouncy = BouncyMIDlet.bouncy;
    }

    @Test
    public void coinScoresThreeAndAppleGivesTenEnergy()
    {
        // Energy starts at 50 after `calm`, so an apple's 10 gives 60.
        final int points = BouncyMIDlet.points;
        Harness.pickUp(GameObject.COIN);
        assertEquals(points + 3, BouncyMIDlet.points);
        Harness.pickUp(GameObject.APPLE);
        assertEquals(60, BouncyMIDlet.energy);
    }

    @Test
    public void iceFreezesThePlayerForThreeSeconds()
    {
        Harness.pickUp(GameObject.ICE);
        assertEquals(3 * BouncyMIDlet.SECOND, BouncyMIDlet.freeze);
        final int y = bouncy.yPos;
        BouncyMIDlet.gameKeyId = BouncyMIDlet.RIGHT;
        // Ten updates with RIGHT held leave the height unchanged and take exactly 10 off the
        // counter, one per update.
        Harness.step(10);
        assertEquals(y, bouncy.yPos);
        assertEquals(3 * BouncyMIDlet.SECOND - 10, BouncyMIDlet.freeze);
        // At 1 the counter runs out within the next updates, after which the player must move
        // again.
        BouncyMIDlet.freeze = 1;
        Harness.step(3);
        assertTrue(bouncy.yPos != y);
    }

    @Test
    public void starMakesTouchedEnemiesExplode()
    {
        Harness.pickUp(GameObject.STAR);
        assertEquals(8 * BouncyMIDlet.SECOND, BouncyMIDlet.starCraft);
        final GameObject enemy = BouncyMIDlet.enemy1;
        // a little to the left, so the explosion's own shift is not counted as a pass
        enemy.xPos = bouncy.xPos - (2 << GameObject.SHIFT);
        enemy.yPos = bouncy.yPos;
        enemy.power = bouncy.power = 0;
        final int points = BouncyMIDlet.points;
        // One update: the enemy explodes, one point is scored for it, and energy stays at 50, so
        // the contact did no damage.
        Harness.step(1);
        assertSame(Harness.get("gfxExplosion"), enemy.image);
        assertEquals(points + 1, BouncyMIDlet.points);
        assertEquals(50, BouncyMIDlet.energy);
    }

    @Test
    public void dynamiteDestroysOnlyEnemiesOnScreenAndTheyDoNotHurt()
    {
        final GameObject onScreen = BouncyMIDlet.enemy1;
        final GameObject offScreen = BouncyMIDlet.enemy2;
        // Only `enemy1` is moved 10 pixels inside the left border. `enemy2` stays parked off
        // screen, so it must survive, and the single point counts the one enemy destroyed.
        onScreen.setXPosition(BouncyMIDlet.leftBorder + 10);
        final int points = BouncyMIDlet.points;
        Harness.pickUp(GameObject.DYNAMITE);
        assertTrue(onScreen.destroy);
        assertSame(Harness.get("gfxExplosion"), onScreen.image);
        assertFalse(offScreen.destroy);
        assertEquals(points + 1, BouncyMIDlet.points);

        // The exploded enemy is moved onto the player, and energy must still be 50 after an
        // update.
        onScreen.xPos = bouncy.xPos;
        onScreen.yPos = bouncy.yPos;
        Harness.step(1);
        assertEquals(50, BouncyMIDlet.energy);
    }

    @Test
    public void powerDownsLastTheirTimeThenEnd()
    {
        // medicine mirrors the steering for 5 s
        Harness.pickUp(GameObject.MEDICINE);
        assertEquals(5 * BouncyMIDlet.SECOND, BouncyMIDlet.reversedSpeed);
        int x = bouncy.xPos;
        BouncyMIDlet.gameKeyId = BouncyMIDlet.RIGHT;
        Harness.step(2);
        // With RIGHT held, the player must end up further left.
        assertTrue(bouncy.xPos < x);
        BouncyMIDlet.reversedSpeed = 1;
        // One update uses up the counter. After that, RIGHT must move the player right again.
        Harness.step(1);
        x = bouncy.xPos;
        Harness.step(2);
        assertTrue(bouncy.xPos > x);
        BouncyMIDlet.gameKeyId = -1;

        // the magnet turns gravity upside down for 5 s
        Harness.pickUp(GameObject.MAGNET);
        assertEquals(5 * BouncyMIDlet.SECOND, BouncyMIDlet.reversedGravity);
        BouncyMIDlet.reversedGravity = 1;
        Harness.step(1);
        // One update after the counter is set to 1, the player's `power` must be 0.
        assertEquals(0, bouncy.power);

        // the mushroom takes the steering away for 4 s
        Harness.pickUp(GameObject.MUSHROOM);
        assertEquals(4 * BouncyMIDlet.SECOND, BouncyMIDlet.irrationalBehavour);
        BouncyMIDlet.irrationalBehavour = 1;
        Harness.step(1);
        // From 1, one update must bring the counter to 0.
        assertEquals(0, BouncyMIDlet.irrationalBehavour);

        // the anvil makes the player heavy for 3 s
        Harness.pickUp(GameObject.ANVIL);
        assertEquals(3 * BouncyMIDlet.SECOND, BouncyMIDlet.highGravity);
        assertEquals(400, bouncy.gravity);
        BouncyMIDlet.highGravity = 1;
        Harness.step(1);
        // Gravity is 400 while the effect lasts and returns to 120 when it ends.
        assertEquals(120, bouncy.gravity);
    }
}
