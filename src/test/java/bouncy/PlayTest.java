/*
 * Drives one Survival game tick by tick through Harness.step and checks what each stage does to
 * the static state of BouncyMIDlet and its GameObjects. Each stage sets fields directly
 * (positions, power, speed, energy, points) and then steps, so the stages run in order on the
 * state the one before left. The last stage changes a value, paints a frame and reads single
 * pixels of the energy bar and score.
 */
package bouncy;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * Job 5: a Survival level played through cycle(): steering, bouncing, a hit, a point for an
 * enemy passed, an item, and the energy bar and score drawn on each paint.
 */
public class PlayTest
{
    /**
     * Paints a fresh frame on every call, so a field set just before is drawn; the alpha byte is
     * masked off so results compare as plain 0xRRGGBB.
     */
    private static int pixel(final int x, final int y)
    {
        final Image screen = Harness.paint();
        final int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    @Test
    public void steerBounceGetHitPassAndDraw() throws InterruptedException
    {
        Harness.toMenu("memory");
        Harness.play(false, 3);
        final GameObject bouncy = BouncyMIDlet.bouncy;
        final GameObject enemy = BouncyMIDlet.enemy1;
        Harness.park(enemy);

        // a held key steers until it is released
        int x = bouncy.getXPosition();
        Harness.canvas().keyPressed(Harness.LEFT);
        Harness.step(5);
        assertTrue(bouncy.getXPosition() < x);
        Harness.canvas().keyReleased(Harness.LEFT);
        Harness.step(10);
        // Ten steps after the release are enough for speed to come back to exactly zero.
        assertEquals(0, bouncy.speed);

        // bouncing: down to the ground and up again
        int low = 0;
        int high = Integer.MAX_VALUE;
        for (int i = 0; i < 60; i++)
        {
            Harness.step(1);
            low = Math.max(low, bouncy.getYPosition());
            high = Math.min(high, bouncy.getYPosition());
        }
        // Over 60 steps the y position must span more than 40 between its largest (lowest on
        // screen) and smallest value.
        assertTrue(low - high > 40);

        // an enemy landing on the player costs energy and knocks it back
        final int energy = BouncyMIDlet.energy;
        // The offset is shifted into the same fixed-point units that xPos holds.
        enemy.xPos = bouncy.xPos + (4 << GameObject.SHIFT);
        enemy.yPos = bouncy.yPos;
        // With both powers zeroed, neither moves vertically before the single step that checks the
        // collision, which must cost exactly 3 energy and leave bouncy.speed negative.
        enemy.power = bouncy.power = 0;
        Harness.step(1);
        assertEquals(energy - 3, BouncyMIDlet.energy);
        assertTrue(bouncy.speed < 0);

        // an enemy passing the player scores a point
        Harness.step(20);
        // Read again after the 20 steps rather than reusing enemy, in case the game has replaced
        // the object.
        final GameObject passer = BouncyMIDlet.enemy1;
        final int points = BouncyMIDlet.points;
        passer.setXPosition(bouncy.xPos / 64 + 6);
        passer.yPos = 0;
        // Starting at the top, right of the player and moving at -400, it must pass the player
        // within 3 steps and add exactly one point.
        passer.speed = -400;
        Harness.step(3);
        assertEquals(points + 1, BouncyMIDlet.points);

        // items drop in by chance while the quota is open
        Harness.park(BouncyMIDlet.enemy1);
        // Zeroing enemyCounter and clearing item makes the loop wait for a fresh drop; the
        // 2000-step bound turns a missing drop into a failed assertion instead of a hang.
        BouncyMIDlet.enemyCounter = 0;
        BouncyMIDlet.item = null;
        for (int i = 0; i < 2000 && BouncyMIDlet.item == null; i++)
            Harness.step(1);
        assertNotNull(BouncyMIDlet.item);

        // the bar is black from the right for the energy missing, the score sits at the centre
        final int barY = BouncyMIDlet.energyBar_y + 6;
        // At energy 81 this pixel near the right end of the bar is coloured, and at 40 it is
        // black, so the black part grows from the right as energy falls.
        final int barEnd = BouncyMIDlet.energyBar_x + 28 + 110;
        BouncyMIDlet.energy = 81;
        assertTrue(pixel(barEnd, barY) != 0);
        BouncyMIDlet.energy = 40;
        assertEquals(0, pixel(barEnd, barY));
        BouncyMIDlet.points = 0;
        final int digitY = BouncyMIDlet.energyBar_y + 14;
        // At 0 points one digit covers gameCenter but not 6 pixels to its left; at 10 a second
        // digit reaches that spot.
        assertEquals(0xffffff, pixel(BouncyMIDlet.gameCenter, digitY));
        assertTrue(pixel(BouncyMIDlet.gameCenter - 6, digitY) != 0xffffff);
        BouncyMIDlet.points = 10;
        assertEquals(0xffffff, pixel(BouncyMIDlet.gameCenter - 6, digitY));
    }
}
