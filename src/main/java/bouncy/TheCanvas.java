/*
 * Runs a full-screen canvas that centers a fixed 176x208 game area and hands paint and key events
 * to the BouncyMIDlet, choosing game or menu handlers by its game flag. It also holds the static
 * image cache, the vibration call and the sound system. Sound resources are read fully into
 * memory, wrapped in realized and prefetched Players at construction, and played through a
 * one-slot queue. sound_play only records the requested Player, and nothing sounds until
 * sound_tick runs, which stops every player and then starts the queued one.
 */
package bouncy;

import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class TheCanvas extends FullCanvas
{
    private BouncyMIDlet bouncyMID = null;

    public static final boolean SMALL_GFX = false;
    public static final boolean VIBRATE_POSSIBLE = true; 
    public static final boolean SOUND_THREAD_ON = true;

    /**
     * Reassigned on every sound_start, so it holds the control of whichever player was started
     * most recently.
     */
    private static VolumeControl volumeControl;

    public static final String leftKeys = "1,4,7";
    public static final String rightKeys = "3,6,9";

    public static final int SKY = 0x99bbff;
    public static final int SPACE = 0x003a56;

    static Hashtable cache = new Hashtable();
    static boolean sound = true;  //se false non suona NULLA
    static Player[] sounds;
    /**
     * Set by sound_tick when it starts a player, and cleared by sound_stop when that same player
     * stops.
     */
    static Player sound_current;
    /**
     * Pending request with room for one entry: a second sound_play before the next sound_tick
     * replaces the first.
     */
    static Player sound_to_start;
    static Thread sound_thread;
    /**
     * Created lazily by open and keyed by resource path, keeping each sound file's raw bytes
     * alongside its Player.
     */
    static Hashtable cache_files = null;

    /* LISTA SUONI */
    static final byte SOUND_PICKUP_APPLE = 0;
    static final byte SOUND_EXPLOSION = 1;
    static final byte SOUND_GAME_OVER = 2;
    static final byte SOUND_HIGH_SCORE = 3;
    static final byte SOUND_PICKUP_COIN = 4;
    static final byte SOUND_POWER_DOWN = 5;
    static final byte SOUND_POWER_DOWN_ICE = 6;
    static final byte SOUND_STAR = 7;

    public TheCanvas(final BouncyMIDlet b)
    {
        this.bouncyMID = b;

        BouncyMIDlet.canvasWidth = getWidth();
        BouncyMIDlet.canvasHeight = getHeight();

        BouncyMIDlet.gameWidth = 176;
        BouncyMIDlet.gameHeight = 208;
        // center the game area on the canvas
        BouncyMIDlet.origoX = (BouncyMIDlet.canvasWidth - BouncyMIDlet.gameWidth ) >> 1;
        BouncyMIDlet.origoY = (BouncyMIDlet.canvasHeight - BouncyMIDlet.gameHeight ) >> 1;

        BouncyMIDlet.background_y = BouncyMIDlet.origoY;
        BouncyMIDlet.ground_y = BouncyMIDlet.origoY + 117;  // bouncy ground

        // Loading here means all eight players are realized before the first frame, but only if
        // sound was already true when the canvas was built.
        if (sound)
            TheCanvas.sound_init();
    }

    public static Image loadImage(final String path)
    {
        // Only successful loads are cached, so a missing path calls createImage again and returns
        // null on every request.
        if (TheCanvas.cache.containsKey(path)) return (Image) TheCanvas.cache.get(path);
        final Image image;
        try
        {
            image = Image.createImage(path);
            TheCanvas.cache.put(path, image);
            return image;
        }
        catch(Exception ex)
        {
            return null;
        }
    }

    public static int getKeyId(final int keyCode, final int keyAction)
    {
        // Soft key codes are checked before any game action, so -5, FIRE and KEY_NUM5 all end up
        // as SOFTKEY_LEFT.
        if(keyCode == -6 || keyCode == -5)
            return BouncyMIDlet.SOFTKEY_LEFT;
        if(keyCode == -7)
            return BouncyMIDlet.SOFTKEY_RIGHT;

        switch(keyAction)
        {
            // A game action of 0 means the device gave this key none, so number keys are mapped by
            // their code. Once a game action exists, it decides instead; for example GAME_A and
            // GAME_C turn left.
            case 0:
                // no game action: map the number keys directly
                switch (keyCode)
                {
                    case Canvas.KEY_NUM1:
                    case Canvas.KEY_NUM4:
                    case Canvas.KEY_NUM7:
                        return BouncyMIDlet.LEFT;
                    case Canvas.KEY_NUM3:
                    case Canvas.KEY_NUM6:
                    case Canvas.KEY_NUM9:
                        return BouncyMIDlet.RIGHT;
                    case Canvas.KEY_NUM5:
                        return BouncyMIDlet.SOFTKEY_LEFT;
                    case Canvas.KEY_NUM2:
                        return BouncyMIDlet.UP;
                    case Canvas.KEY_NUM8:
                        return BouncyMIDlet.DOWN;
                }
                return BouncyMIDlet.NO_ACTION;
            case Canvas.UP:
                return BouncyMIDlet.UP;
            case Canvas.LEFT:
                return BouncyMIDlet.LEFT;
            case Canvas.RIGHT:
                return BouncyMIDlet.RIGHT;
            case Canvas.DOWN:
                return BouncyMIDlet.DOWN;
            case Canvas.FIRE:
                return BouncyMIDlet.SOFTKEY_LEFT;
            case Canvas.GAME_A:
            case Canvas.GAME_C:
                return BouncyMIDlet.LEFT;
            case Canvas.GAME_B:
            case Canvas.GAME_D:
                return BouncyMIDlet.RIGHT;
        }
        return BouncyMIDlet.NO_ACTION;
    }

    public void hideNotify()
    {
        this.bouncyMID.hideNotify();
    }

    public void showNotify()
    {
        // Sets the shared initScreen flag each time the canvas comes back to the foreground.
        BouncyMIDlet.initScreen = true;
    }

    // Graphics
    protected synchronized void paint(final Graphics g)
    {
        if (this.bouncyMID.game)
            this.bouncyMID.paintGame(g);
        else 
        {
            g.setFont(BouncyMIDlet.FONT);
            this.bouncyMID.paintScreen(g);
        }
    }

    // KeyEvents
    protected void keyPressed(final int keyCode)
    {
        final int key = getKeyId(keyCode, getGameAction(keyCode));
        if (this.bouncyMID.game)
            this.bouncyMID.keyPressedGame(key);
        else 
            this.bouncyMID.keyPressedScreen(key);
    }
    protected void keyReleased(final int keyCode)
    {
        // Unlike keyPressed, this passes the raw keyCode rather than the translated id, and
        // releases are ignored outside the game.
        if (this.bouncyMID.game)
            this.bouncyMID.keyReleasedGame(keyCode);
    }

    protected static void vibrate()
    {
        try
        {
            // Nokia vibration at intensity 50 for 300 ms.
            DeviceControl.startVibra( 50, 300);
        }
        catch( Exception e )
        {
            e.printStackTrace();
            // After a failure the vibrate flag stays false.
            BouncyMIDlet.vibrate = false;
        }
    }


    /**
     * Returns null for a null stream. read may return fewer than 512 bytes, so only count bytes
     * are copied each pass, and errors from closing are ignored.
     */
    static byte[] get_bytes(final InputStream is) throws Exception
    {
        final int CHUNK_SIZE = 512;
        final byte[] chunk = new byte[CHUNK_SIZE];
        if(is == null)
            return null;
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int count = -1;
        final DataInputStream dis = new DataInputStream(is);
        while ((count = dis.read(chunk, 0, chunk.length)) != -1)
            baos.write(chunk, 0, count);
        final byte[] out = baos.toByteArray();
        try { baos.close(); dis.close();} catch(IOException ex) {}
        return out;
    }

    static byte[] get_bytes(final String url) throws Exception
    {
        // Depends on sounds being non-null, which sound_init ensures by allocating the array
        // before the first load. A path starting with "/" is resolved from the root of the
        // application's resources.
        final InputStream is = sounds.getClass().getResourceAsStream(url);
        if(is == null)
            System.err.println("WARNING:" + url + " is null");
        return get_bytes(is);
    }

    static Player sound_get(final String path)
    {
        Player p = null;
        try
        {
            // The content type is chosen by suffix: "/sfx/bouncy_star_loop.mid" gives audio/midi,
            // and any other ending falls back to wav.
            String type = "audio/x-wav";
            if(path.endsWith("mid"))
                type = "audio/midi";
            p = Manager.createPlayer(open(path), type);
            p.realize();
            // If realize or prefetch throws, p is already set, so the caller gets a Player that
            // was never prefetched rather than null.
            p.prefetch();   //Perform resource intensive tasks before playing
        }
        catch(Exception ex)
        {
            System.out.println("init error:" + path);
            System.out.println("error:" + ex);
            ex.printStackTrace();
        }
        if (p == null)
            System.err.println("null:" + path);
        return p;
    }


    static DataInputStream open(final String path)
    { 
        try
        { 
            // A missing resource gives null bytes, which Hashtable.put rejects by throwing, so
            // open returns null and createPlayer then fails inside sound_get.
            final byte[] array = get_bytes(path); 
            if(TheCanvas.cache_files == null) 
                TheCanvas.cache_files = new Hashtable(); 
            TheCanvas.cache_files.put(path, array); 
            return new DataInputStream(new ByteArrayInputStream(array)); 
        } 
        catch(Exception ex)
        { 
            return null;
        } 
    }

    static void sound_init()
    {
        try
        {
            // Indexed by the eight SOUND_ constants 0 to 7.
            sounds = new Player[8];
            sounds[SOUND_PICKUP_APPLE] = sound_get("/sfx/bouncy_apple_pick_up.mid");
            sounds[SOUND_EXPLOSION] = sound_get("/sfx/bouncy_explosion.mid");
            sounds[SOUND_GAME_OVER] = sound_get("/sfx/bouncy_game_over.mid");
            sounds[SOUND_HIGH_SCORE] = sound_get("/sfx/bouncy_high_score.mid");
            sounds[SOUND_PICKUP_COIN] = sound_get("/sfx/bouncy_pick_up_coin.mid");
            sounds[SOUND_POWER_DOWN] = sound_get("/sfx/bouncy_power_down.mid");
            sounds[SOUND_POWER_DOWN_ICE] = sound_get("/sfx/bouncy_power_down_ice.mid");
            sounds[SOUND_STAR] = sound_get("/sfx/bouncy_star_loop.mid");

            // If the star player failed to load, this line throws, and the catch keeps the players
            // already loaded.
            sounds[SOUND_STAR].setLoopCount(-1); //playa L'infinito Loop!
        }
        catch(Exception ex)
        {
            System.out.println("loading:" + ex.getMessage());
        }
    }

    static void sound_play(final int num, final boolean loop)
    {
        if (!sound)
            return;
        // A slot whose load failed holds null, so that request is ignored and any pending one
        // stays.
        final Player p = sounds[num];
        if (p != null)
            sound_to_start = p;
    }

    static void sound_start(final Player p)
    {
        if (!sound)
            return;
        if(p == null)
            return;
        try
        {
            // Prefetch is repeated after a stop, and its failure is ignored so start is still
            // attempted.
            p.prefetch();
        } 
        catch(Exception ex) {}

        try
        {
            volumeControl = (VolumeControl) p.getControl("VolumeControl");
            // Level is on the 0 to 100 scale, so 90 is just below full volume.
            if (volumeControl != null)
                volumeControl.setLevel(90);
            p.start();
        }
        catch(Exception ex) {}
    }

    static void sound_tick()
    {
        if (!sound)
            return;

        if (sound_to_start != null)
        {
            // While starCraft is positive, only the star loop may start. Any other request, such
            // as a coin pickup with starCraft at 3, is dropped because the slot is cleared anyway.
            if (BouncyMIDlet.starCraft<=0 || sound_to_start == sounds[SOUND_STAR])
            {
                // Stopping every player first means only one sound plays at a time, including the
                // star loop.
                sound_reset();
                sound_start(sound_to_start);
                sound_current = sound_to_start;
            }
            sound_to_start = null;
        }
    }

    static void sound_stop(final Player p)
    {
        if (!sound) return;
        if (p == null) return;
        try
        {
            p.stop();
            // The looping star is rewound by its own player at each end of track; rewinding it
            // here as well can deadlock with that restart inside the Java sound sequencer.
            if (p != sounds[SOUND_STAR])
                p.setMediaTime(0);
        }
        catch(Exception ex)
        {
            System.out.println("error in method sound_stop(Player p)");
            ex.printStackTrace();
        }
        // Cleared only when the player being stopped is the current one, so stopping another sound
        // leaves it in place.
        if (sound_current == p) sound_current = null;
    }

    static void sound_reset()
    {
        if (!sound) return;
        // Needs sounds to have been allocated by sound_init; null slots from failed loads are
        // skipped.
        for (int i = 0; i < sounds.length; i++)
        {
            if (sounds[i] != null)
                sound_stop(sounds[i]);
        }
    }
}
