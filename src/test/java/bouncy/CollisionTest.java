/*
 * Checks collision, bounce, hit, scoring, level-end and energy-range rules against one survival
 * game started with seed 12. After `Harness.play` stops the game's threads, each test sets fields
 * on `BouncyMIDlet` and `GameObject` directly and then either calls `isCollision` or
 * `changeDirection` or runs updates with `Harness.step`. All tests share that one game in one JVM,
 * so `calm` resets the shared statics before each test. Tests that push a counter or energy out of
 * range put it back before they end.
 */
package bouncy;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Collisions and bounces, damage and knock-back, points for enemies passed, when a level ends,
 * and the energy range.
 */
public class CollisionTest
{
    /**
     * The player object, read again after each reset so every test sees the current instance.
     */
    private static GameObject bouncy;

    @BeforeClass
    public static void startGame() throws InterruptedException
    {
        Harness.toMenu("memory");
        // `play` expects the main menu with New Game selected, which `toMenu` leaves it on.
        Harness.play(false, 12);
    }

    @Before
    public void calm()
    {
        Harness.calm();
        bouncy = BouncyMIDlet.bouncy;
    }

    /**
     * Sets xPos so that getXPosition reads x.
     */
    private static void placeX(final GameObject object, final int x)
    {
        // The scaling by 1 << 13 over `gameWidth` is what the tests rely on to place objects in
        // screen pixels. The assertion checks the round trip, so a change to the position scale
        // fails here rather than in a later collision check.
        object.xPos = (x << 13) / BouncyMIDlet.gameWidth + 1;
        assertEquals(x, object.getXPosition());
    }

    private static GameObject enemy(final int name, final int power)
    {
        final GameObject enemy = new GameObject(GameObject.ENEMY, name);
        enemy.power = power;
        // Same height as the player, so only the horizontal distance decides whether they overlap.
        enemy.yPos = bouncy.yPos;
        return enemy;
    }

    @Test
    public void circlesCollideWhenTheyTouch()
    {
        final GameObject a = new GameObject(GameObject.ITEM, GameObject.APPLE);
        final GameObject b = new GameObject(GameObject.ITEM, GameObject.APPLE);
        b.yPos = a.yPos;
        placeX(a, 40);
        // Placed exactly the sum of the radii apart (40 + `a.radie` + `b.radie`), which must still
        // count as a collision. One pixel further must not.
        placeX(b, 40 + a.radie + b.radie);
        assertTrue(BouncyMIDlet.isCollision(a, b));
        placeX(b, 41 + a.radie + b.radie);
        assertFalse(BouncyMIDlet.isCollision(a, b));
    }

    @Test
    public void bouncesPushApartByQuadrant()
    {
        // Two enemies 10 pixels apart with powers 6 and -4. After the bounce each must move away
        // from the other at its `hitSpeed`, with powers 5 and -5.
        final GameObject left = enemy(GameObject.BALL, 6);
        final GameObject right = enemy(GameObject.BALL, -4);
        placeX(left, 40);
        placeX(right, 50);
        BouncyMIDlet.changeDirection(left, right);
        assertEquals(-left.hitSpeed, left.speed);
        assertEquals(5, left.power);
        assertEquals(right.hitSpeed, right.speed);
        assertEquals(-5, right.power);

        // object1 right of and below object2
        right.yPos = left.yPos + (10 << GameObject.SHIFT);
        // The arguments are swapped and the right one is lower, yet the expected results match the
        // first case. The push-apart follows where the objects are, not which one is passed first.
        BouncyMIDlet.changeDirection(right, left);
        assertEquals(right.hitSpeed, right.speed);
        assertEquals(-5, right.power);
        assertEquals(-left.hitSpeed, left.speed);
        assertEquals(5, left.power);

        // a cannon ball doubles the other's bounce and does not turn itself
        final GameObject cannon = enemy(GameObject.CANNON_BALL, 0);
        final GameObject ball = enemy(GameObject.BALL, 8);
        placeX(cannon, 40);
        placeX(ball, 50);
        ball.yPos += 4 << GameObject.SHIFT;
        // Saved so the assertion can show that the cannon ball's own speed is left alone.
        final int cannonSpeed = cannon.speed;
        BouncyMIDlet.changeDirection(cannon, ball);
        assertEquals(cannonSpeed, cannon.speed);
        assertEquals(-8, ball.power);

        // two explosions stop each other
        GameObject.setExplosion(cannon);
        GameObject.setExplosion(ball);
        // Set to a non-zero value first, so the zero checked afterwards can only come from
        // `changeDirection`.
        ball.speed = 100;
        BouncyMIDlet.changeDirection(cannon, ball);
        assertEquals(0, ball.speed);
    }

    @Test
    public void hitsCostDamageAndKnockBack()
    {
        final GameObject enemy = BouncyMIDlet.enemy1;
        // Three units left of the player at the same height, so they overlap on the next update.
        // Energy goes from 50 to 47, `hit` is set to 5, the player takes `hitSpeed`, and the enemy
        // is knocked back to the left.
        enemy.xPos = bouncy.xPos - (3 << GameObject.SHIFT);
        enemy.yPos = bouncy.yPos;
        enemy.power = 0;
        Harness.step(1);
        assertEquals(47, BouncyMIDlet.energy);
        assertEquals(5, BouncyMIDlet.hit);
        assertEquals(bouncy.hitSpeed, bouncy.speed);
        assertTrue(enemy.speed < 0);

        // steering is ignored while hit
        BouncyMIDlet.gameKeyId = BouncyMIDlet.LEFT;
        Harness.step(1);
        assertEquals(bouncy.hitSpeed, bouncy.speed);

        // a bomb costs 6 and blows up
        final GameObject bomb = enemy(GameObject.BOMB, 0);
        // Put in the `enemy1` slot so the update loop checks it against the player.
        BouncyMIDlet.enemy1 = bomb;
        bomb.xPos = bouncy.xPos;
        // Both speeds are zero, so the bomb and the player still overlap when the step runs. 47 -
        // 6 = 41.
        bomb.speed = bouncy.speed = 0;
        Harness.step(1);
        assertEquals(41, BouncyMIDlet.energy);
        assertSame(Harness.get("gfxExplosion"), bomb.image);
    }

    @Test
    public void aPointForEachEnemyPassed()
    {
        final GameObject enemy = BouncyMIDlet.enemy1;
        // Enemy at the top, 20 units right of the player, moving left at 400 per update. It is not
        // yet past after 2 updates and is past after 4. After 6 the score must not have risen
        // again, so a pass scores once.
        enemy.yPos = 0;
        enemy.xPos = bouncy.xPos + (20 << GameObject.SHIFT);
        enemy.speed = -400;
        final int points = BouncyMIDlet.points;
        Harness.step(2);
        assertEquals(points, BouncyMIDlet.points);
        Harness.step(2);
        assertEquals(points + 1, BouncyMIDlet.points);
        Harness.step(2);
        assertEquals(points + 1, BouncyMIDlet.points);
    }

    @Test
    public void levelEndsOnlyWithQuotaMetNoItemAndEnemiesGone()
    {
        // One short of the quota, so the level-end counter must stay 0.
        BouncyMIDlet.enemyCounter = BouncyMIDlet.enemyPerLevel - 1;
        Harness.step(1);
        assertEquals(Integer.valueOf(0), Harness.get("newLevelLatencyCounter"));

        BouncyMIDlet.enemyCounter = BouncyMIDlet.enemyPerLevel;
        // Quota met, but an item still at `xPos` 0 must hold the level open.
        BouncyMIDlet.item = new GameObject(GameObject.ITEM, GameObject.COIN);
        BouncyMIDlet.item.xPos = 0;
        Harness.step(1);
        assertEquals(Integer.valueOf(0), Harness.get("newLevelLatencyCounter"));

        BouncyMIDlet.item = null;
        // With no item, an enemy 10 pixels inside the left border must still hold it open.
        BouncyMIDlet.enemy1.setXPosition(BouncyMIDlet.leftBorder + 10);
        Harness.step(1);
        assertEquals(Integer.valueOf(0), Harness.get("newLevelLatencyCounter"));

        Harness.park(BouncyMIDlet.enemy1);
        Harness.step(1);
        // Once both blockers are gone, the counter starts at 25. It is set back to 0, with the
        // quota, so later tests in this JVM are not cut short by a level change.
        assertEquals(Integer.valueOf(25), Harness.get("newLevelLatencyCounter"));
        Harness.set("newLevelLatencyCounter", Integer.valueOf(0));
        BouncyMIDlet.enemyCounter = 0;
    }

    @Test
    public void energyIsKeptWithinZeroAndEightyOne()
    {
        BouncyMIDlet.energy = 90;
        // The range is enforced while painting, not in `cycle`: 90 reads back as 81 and -4 as 0.
        Harness.paint();
        assertEquals(81, BouncyMIDlet.energy);
        BouncyMIDlet.energy = -4;
        Harness.paint();
        assertEquals(0, BouncyMIDlet.energy);
        // Restores a mid-range value for the tests that follow.
        BouncyMIDlet.energy = 50;
    }
}
