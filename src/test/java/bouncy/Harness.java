/*
 * Runs the game headless in MicroEmulator and gives tests a way to drive it. `launch` starts the
 * MIDlet, and `toMenu` presses OK until the main menu is reached. `play` picks a mode, presses
 * Start and stops the game's threads, after which `step` runs updates and repaints on the test
 * thread. `get` and `set` reach `BouncyMIDlet`'s private statics by name through reflection. Order
 * matters: `toMenu` before `play`, and `play` or `startAndHalt` before `step`, `calm` or `pickUp`.
 */
package bouncy;

import com.sincetimes.billing.midp.TrialOnLaunches;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the game in MicroEmulator's Headless mode, as the phone would, and sends keys through
 * TheCanvas.keyPressed. Each test class gets its own JVM, because the game keeps its state in
 * statics.
 */
public class Harness
{
    /**
     * Raw key codes as the emulator sends them. `KeyIdTest` shows -6 mapping to the left soft key
     * and -7 to the right.
     */
    public static final int OK = -6;
    public static final int BACK = -7;
    public static final int UP = -1;
    public static final int DOWN = -2;
    public static final int LEFT = -3;
    public static final int RIGHT = -4;

    // screen ids, as BouncyMIDlet numbers them
    public static final int SPLASH = 0;
    public static final int SPLASH_2 = 1;
    public static final int MAIN_MENU = 2;
    public static final int INSTRUCTIONS = 3;
    public static final int HIGH_SCORE = 4;
    public static final int SETTINGS = 5;
    public static final int POINTS = 6;
    public static final int ENTER_NAME = 7;
    public static final int LEVEL = 8;
    public static final int CONFIRM_CLEAR = 9;
    public static final int GAME_MODE_SELECTION = 10;
    public static final int HIGH_SCORE_SELECTION = 11;

    /**
     * Thirty seconds, shared by `launch`'s wait and `until`.
     */
    private static final long TIMEOUT = 30000;

    /**
     * Starts the MIDlet the way the emulator does, on "memory" or "file" record stores; when paid,
     * waits until the canvas is shown.
     */
    public static void launch(final boolean paid, final String rms) throws InterruptedException
    {
        TrialOnLaunches.setPaid(paid);
        Headless.main(new String[] {"--rms", rms, "--appclassloader", "system", "bouncy.BouncyMIDlet"});
        final long end = System.currentTimeMillis() + TIMEOUT;
        // Only a paid launch waits for the canvas. An unpaid one returns at once.
        while (paid && !BouncyMIDlet.canvas.isShown() && System.currentTimeMillis() < end)
            Thread.sleep(20);
    }

    public static BouncyMIDlet midlet()
    {
        return (BouncyMIDlet) MIDletBridge.getCurrentMIDlet();
    }

    public static TheCanvas canvas()
    {
        return (TheCanvas) BouncyMIDlet.canvas;
    }

    /**
     * One key press and release, then a repaint, as the running game would do, and waits until it
     * is done; not after the key has ended the MIDlet.
     */
    public static void key(final int keyCode)
    {
        canvas().keyPressed(keyCode);
        canvas().keyReleased(keyCode);
        // If the key closed the MIDlet, the current MIDlet is no longer a `BouncyMIDlet`, so no
        // repaint is asked for.
        if (MIDletBridge.getCurrentMIDlet() instanceof BouncyMIDlet)
        {
            canvas().repaint();
            // `serviceRepaints` blocks until the pending paint is done, so assertions after `key`
            // see the painted state.
            canvas().serviceRepaints();
        }
    }

    public static void keys(final int[] keyCodes)
    {
        for (int i = 0; i < keyCodes.length; i++)
            key(keyCodes[i]);
    }

    private static Field field(final String name) throws NoSuchFieldException
    {
        // `getDeclaredField` finds only fields declared in `BouncyMIDlet` itself. `setAccessible`
        // lets private ones be read and written.
        final Field f = BouncyMIDlet.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    public static Object get(final String name)
    {
        try
        {
            // The `null` receiver works only for static fields.
            return field(name).get(null);
        }
        catch (Exception e)
        {
            // A misspelled name surfaces as a `RuntimeException` caused by `NoSuchFieldException`,
            // so tests need no checked exceptions.
            throw new RuntimeException(e);
        }
    }

    public static void set(final String name, final Object value)
    {
        try
        {
            field(name).set(null, value);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    public static int screen()
    {
        return ((Integer) get("currentScreen")).intValue();
    }

    /**
     * Polls with a generous timeout; the splash screens advance on the game's own timers.
     */
    public static void until(final BooleanSupplier condition) throws InterruptedException
    {
        final long end = System.currentTimeMillis() + TIMEOUT;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out, on screen " + screen());
            Thread.sleep(20);
        }
    }

    public static void waitFor(final int screen) throws InterruptedException
    {
        // `initScreen` must also be false, so the target screen has finished setting up before the
        // test goes on.
        until(() -> screen() == screen && !BouncyMIDlet.initScreen);
    }

    /**
     * A paid launch, through both splash screens to the main menu.
     */
    public static BouncyMIDlet toMenu(final String rms) throws InterruptedException
    {
        launch(true, rms);
        until(() ->
        {
            // Presses OK only while off the main menu, once per 20 ms poll. Screens waiting for a
            // key move on, and timed ones move on by themselves.
            if (screen() != MAIN_MENU)
                key(OK);
            return screen() == MAIN_MENU && !BouncyMIDlet.initScreen;
        });
        return midlet();
    }

    /**
     * From the main menu with New Game selected: picks the mode, starts level 1, then stops the
     * game's threads so the test can step cycle() itself.
     */
    public static BouncyMIDlet play(final boolean timeAttack, final long seed) throws InterruptedException
    {
        // Seeded before any key so the enemy and item sequence is the same on every run.
        BouncyMIDlet.randomObj = new Random(seed);
        // OK opens mode selection, DOWN moves to time attack, OK goes to the level screen, and the
        // final OK is Start.
        key(OK);
        if (timeAttack)
            key(DOWN);
        key(OK);
        startAndHalt(OK);
        return midlet();
    }

    /**
     * Presses a key that starts the game's threads (Start, Continue) and stops them again. The
     * threads wait on the MIDlet's monitor after each update, so holding it lets at most one
     * update run.
     */
    public static void startAndHalt(final int keyCode) throws InterruptedException
    {
        final Thread[] threads;
        // The monitor is held from the key that starts the threads until they are told to stop, so
        // at most one update runs in between.
        synchronized (midlet())
        {
            key(keyCode);
            threads = stopThreads();
        }
        // Joined after the monitor is released, because threads waiting on it could not otherwise
        // finish.
        join(threads);
    }

    /**
     * What the stopped animation thread would do: n updates, each followed by a repaint.
     */
    public static void step(final int n)
    {
        for (int i = 0; i < n; i++)
        {
            // Update first, then paint, the same order the animation thread uses.
            midlet().cycle();
            canvas().repaint();
            canvas().serviceRepaints();
        }
    }

    /**
     * Paints the canvas into an image of the screen's size, on the calling thread, so a paint that
     * fails fails the test.
     */
    public static Image paint()
    {
        // Sized to the canvas, so drawing is clipped as it would be on screen.
        final Image screen = Image.createImage(BouncyMIDlet.canvasWidth, BouncyMIDlet.canvasHeight);
        canvas().paint(screen.getGraphics());
        return screen;
    }

    /**
     * Parks an enemy off the left of the screen, where it bounces in place.
     */
    public static void park(final GameObject enemy)
    {
        enemy.setXPosition(BouncyMIDlet.leftBorder - 60);
        // `walkSpeed` is cleared as well as `speed`, so nothing moves the enemy back into view.
        enemy.speed = enemy.walkSpeed = 0;
    }

    /**
     * A quiet screen for a rule test: enemies parked, no item, no effect running, 50 energy, no
     * key held and the player at rest.
     */
    public static void calm()
    {
        park(BouncyMIDlet.enemy1);
        park(BouncyMIDlet.enemy2);
        BouncyMIDlet.item = null;
        BouncyMIDlet.freeze = BouncyMIDlet.starCraft = BouncyMIDlet.hit = 0;
        BouncyMIDlet.reversedSpeed = BouncyMIDlet.reversedGravity = 0;
        BouncyMIDlet.irrationalBehavour = BouncyMIDlet.highGravity = 0;
        BouncyMIDlet.energy = 50;
        BouncyMIDlet.gameKeyId = -1;
        BouncyMIDlet.bouncy.speed = BouncyMIDlet.bouncy.power = 0;
        // 120 is the gravity `ItemsTest` expects once the anvil's effect ends.
        BouncyMIDlet.bouncy.gravity = 120;
    }

    /**
     * Drops an item onto the player and lets one update pick it up.
     */
    public static void pickUp(final int name)
    {
        BouncyMIDlet.item = new GameObject(GameObject.ITEM, name);
        BouncyMIDlet.item.xPos = BouncyMIDlet.bouncy.xPos;
        BouncyMIDlet.item.yPos = BouncyMIDlet.bouncy.yPos;
        // Both are zeroed so the player stays on the item for the one update.
        BouncyMIDlet.bouncy.power = BouncyMIDlet.bouncy.speed = 0;
        step(1);
        // A non-null item after the update means it was not collected.
        if (BouncyMIDlet.item != null)
            throw new AssertionError("item not picked up");
    }

    private static Thread[] stopThreads()
    {
        // The thread references are taken before `stop` so they can still be joined afterwards.
        final Thread[] threads = {(Thread) get("animationThread"), TheCanvas.sound_thread};
        BouncyMIDlet.stop();
        TheCanvas.sound_thread = null;
        return threads;
    }

    private static void join(final Thread[] threads) throws InterruptedException
    {
        for (int i = 0; i < threads.length; i++)
            if (threads[i] != null)
                threads[i].join();
    }
}
