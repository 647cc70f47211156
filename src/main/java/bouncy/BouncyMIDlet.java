/*
 * Runs a ball-dodging game as a MIDlet whose state lives almost entirely in static fields shared
 * by every method. The int currentScreen selects which paint method paintScreen calls and which
 * handler keyPressedScreen calls. Handlers switch screens, set initScreen so the next paint draws
 * the whole screen once, and ask for a repaint; later paints redraw only what changes. During play
 * a thread started by start() runs run(), which calls cycle() every 50 ms to move objects, score
 * passes, spawn items and end the level or the game, while a second thread on the same run() ticks
 * sound about every 400 ms. Settings, the two high-score lists and a paused game are kept in three
 * record stores, read in the constructor and written when they change or when the app is
 * destroyed.
 */
package bouncy;

import com.sincetimes.billing.midp.TrialOnLaunches;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Also the Runnable for both worker threads: start() hands this one instance to each new thread,
 * and run() tells them apart by comparing the current thread with animationThread and
 * TheCanvas.sound_thread.
 */
public class BouncyMIDlet extends MIDlet implements Runnable
{

    /**
     * Set after the first successful launch check, so a later startApp in the same loaded class
     * skips the check and goes straight to showing the canvas.
     */
    private static boolean mIsMasTrialStarted = false;
    
    /**
     * Upper limit, in pixels, on the width of every menu, list and name-entry frame; a wider game
     * area still gets a 130-pixel frame centred on gameCenter.
     */
    private final static int MAX_MENY_WIDTH = 130;
    /**
     * Set when New Game is chosen and read by paintLevel and initGame. initGame clears it after
     * resetting the run, and paintMainMenu clears it on entry, so backing out of mode selection to
     * the menu cancels the pending reset.
     */
    private static boolean initNewGame = false;
    /**
     * True while the high-score list is reached from name entry: the list then shows only a Main
     * button, and its right key returns to the main menu instead of the mode choice, clearing the
     * flag again.
     */
    private static boolean hideClear = false;
    /**
     * Last key code passed to keyPressedGame, which cycle compares with RIGHT and LEFT to steer;
     * -1 means no key held and is restored by keyReleasedGame and initGame.
     */
    public static int gameKeyId = -1;
    /**
     * Key codes the handlers compare against; keyPressedGame and keyPressedScreen receive values
     * already in this form, so the mapping from device keys happens in their caller.
     */
    public final static byte RIGHT = 5;
    public final static byte LEFT = 4;
    public final static byte DOWN = 3;
    public final static byte UP = 2;
    public final static byte SOFTKEY_RIGHT = 1;
    public final static byte SOFTKEY_LEFT = 0;
    public final static byte NO_ACTION = -1;
    /**
     * Paint counter that makes the prompt on the second splash screen blink; paintSplash2 shows
     * the cycle it runs through.
     */
    private static int blinkingTextTimer;
    /**
     * Paints left on the first splash screen, 2 * SECOND = 40, counted down once per repaint; a
     * key press sets it to 0 to leave at the next paint.
     */
    private static int splashTimer;
    /**
     * Updates between apples in time attack, 8 * SECOND = 160, which is 8 s at 20 updates per
     * second.
     */
    private static int APPLE_DELAY;
    /**
     * Updates per second, 1000 / MILLIS_PER_UPDATE = 20; used to turn seconds into update counts
     * for the timers below.
     */
    public static int SECOND;
    /**
     * Target length of one animation frame in ms; run() waits out the rest of it, so a cycle that
     * took 12 ms is followed by a 38 ms wait.
     */
    private static short MILLIS_PER_UPDATE;
    /**
     * Updates before enemy2 starts moving on levels above 5; initGame sets it to 15..25 and cycle
     * counts it down by one per update until it reaches 0.
     */
    public static int createObjectTimer;
    /**
     * Time-attack update counter: energy drops by one whenever it is a multiple of SECOND, and it
     * restarts at 0 each time an apple spawns.
     */
    private static int attackTimer;
    /**
     * Mode whose high-score list is being shown, chosen or reset; separate from gameMode, the mode
     * being played, and set to gameMode after name entry and at startup.
     */
    private static byte highScoreMode;
    /**
     * Mode of the current game, saved with it as a byte; decides energy drain and apples (time
     * attack), random items (survival) and which list a final score goes to.
     */
    private static byte gameMode;
    /**
     * Mode codes, set in the static block to 0 for SURVIVAL and 1 for TIME_ATTACK; both gameMode
     * and highScoreMode hold one of them.
     */
    private static byte TIME_ATTACK;
    private static byte SURVIVAL;
    /**
     * Name being typed on the name-entry screen, at most 6 characters; the grid's "_" adds a space
     * and the right soft key removes the last character.
     */
    private static String tmpName;
    /**
     * Grid cell highlighted before and after the latest move on the name screen: a letter A..Z,
     * "_" or the OK label. paintEnterName unhighlights prevLitteral and highlights curLitteral, so
     * a move redraws just those two cells.
     */
    private static String prevLitteral;
    private static String curLitteral;
    /**
     * Open store handles, null while closed; openRecordStore fills one in and closeRecordStore
     * closes all open ones and nulls them again.
     */
    private static RecordStore rsGame;
    private static RecordStore rsHighScore;
    private static RecordStore rsSettings;
    /**
     * High-score tables, five entries each, kept in descending order of points; entry i of a names
     * array belongs to entry i of the matching points array.
     */
    public static String[] highScoreNamesTimeAttack;
    public static int[] highScorePointsTimeAttack;
    public static String[] highScoreNamesSurvival;
    public static int[] highScorePointsSurvival;
    public final static int POSTS_IN_HIGHSCORE_LIST = 5;
    /**
     * Updates left in the run-out after a level is cleared, 0 during normal play; while it is
     * above 0 cycle only moves bouncy, and when it counts back to 0 the level screen follows.
     */
    private static int newLevelLatencyCounter;
    /**
     * Length of the run-out, in updates, between clearing a level and the level screen.
     */
    private static final int NEW_LEVEL_LATENCY = 25;
    /**
     * Enemies counted on this level; the level can end once it reaches enemyPerLevel. initGame
     * starts it at 0 above level 5 and at 11 on levels 1 to 5; this class itself never increases
     * it.
     */
    public static int enemyCounter;
    /**
     * Enemy count of a full level, 22, set in the static block.
     */
    public static int enemyPerLevel;
    /**
     * Edited copies of the sound and vibrate settings shown on the settings screen; they replace
     * TheCanvas.sound and vibrate only when the screen is left with a changed value.
     */
    private static boolean tmpSound;
    public static boolean tmpVibrate;
    public static boolean vibrate;
    /**
     * Instructions page, 0 to 8; Next stops at 8 and Main sets it back to 0.
     */
    private static int currentInstructionsScreen;
    /**
     * Current screen id, one of the constants below; paintScreen and keyPressedScreen dispatch on
     * it.
     */
    private static int currentScreen;
    /**
     * True when there is no game to continue. It decides whether the menu shows Continue, whether
     * saveGame writes or deletes the game record, and which screen exitGame picks.
     */
    private static boolean gameOver;
    /**
     * Screen ids held in currentScreen. DEMO_OVER has no branch in paintScreen or
     * keyPressedScreen, so on it nothing is painted or handled.
     */
    private final static int DEMO_OVER = 12;
    private final static int HIGH_SCORE_SELECTION = 11;
    private final static int GAME_MODE_SELECTION = 10;
    private final static int CONFIRM_CLEAR = 9;
    private final static int LEVEL = 8;
    private final static int ENTER_NAME = 7;
    private final static int POINTS = 6;
    private final static int SETTINGS = 5;
    private final static int HIGH_SCORE = 4;
    private final static int INSTRUCTIONS = 3;
    private final static int MAIN_MENU = 2;
    private final static int SPLASH_2 = 1;
    private final static int SPLASH = 0;
    /**
     * Selected settings row, holding the string id TEXT_SOUNDS or TEXT_VIBRATIONS rather than a
     * row index.
     */
    private static short selectedSettingOption;
    /**
     * Menu label currently highlighted. Handlers compare it with getString results by identity,
     * which works because getString returns the same array element each time.
     */
    private static String selectedMenuOption;
    /**
     * Six main-menu labels; slot 0 holds Continue, or null when there is no game to continue, and
     * both drawing and key navigation skip a null slot.
     */
    private static String[] menuOptions;
    /**
     * Saved and restored with the game; initGame does not reset it.
     */
    public static boolean dynamite;
    /**
     * Effect counters: the code tests starCraft, irrationalBehavour and reversedSpeed for > 0, and
     * lets the arrow keys steer only while hit and irrationalBehavour are 0. initGame sets every
     * one of them to 0, and saveGame stores them all.
     */
    public static int starCraft;
    public static int irrationalBehavour;
    public static int highGravity;
    public static int reversedSpeed;
    public static int reversedGravity;
    public static int freeze;
    public static int hit;
    public static int ground_y;
    /**
     * Top-left corner of the energy bar image, set in the constructor: centred on gameCenter and 2
     * pixels below origoY; the score digits are drawn just under the bar.
     */
    public static int energyBar_y;
    public static int energyBar_x;
    /**
     * Top edge of the background image; paintGameArea fills the sky colour from origoY down to
     * this line.
     */
    public static int background_y;
    /**
     * Per-level tables of object codes handed to the GameObject constructor. Row level - 1 is used
     * and one entry is picked uniformly, so a code that appears more often is more likely: level 2
     * enemies are code 2 with chance 1/4 and code 1 with 3/4.
     */
    private static final byte enemyDistribution[][];
    private static final byte itemDistribution[][];
    /**
     * Row count of both distribution tables; levels beyond it keep using row 21.
     */
    private static final int MAX_LEVEL = 21;
    public static int level;
    private static final int COLOR_TEXT = 0x000000; //black
    /**
     * Fill colour of a highlighted label; drawSelectedString surrounds it with COLOR_OUTLINE.
     */
    private static final int COLOR_SELECTED = 0xffffff;
    private static final int COLOR_OUTLINE = 0x000000;
    /**
     * Set to TheCanvas.SPACE for background 4 and TheCanvas.SKY otherwise each time a background
     * is loaded.
     */
    public static int skyColor;
    /**
     * Colours as 0xRRGGBB values written in decimal, used for frames, buttons and fills.
     */
    public static final int WHITE = 16777215;
    public static final int LIGHT_BROWN = 14531413;
    public static final int DARK_BROWN = 7031296;
    public static final int BROWN = 11899986;
    public static final int BLACK = 0;
    /**
     * Height of FONT, fixed once in the static block; every menu layout below is measured in it.
     */
    private final static int FONT_HEIGHT;
    public final static Font FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Set on each screen change; the next paint draws the screen in full and most paint methods
     * then clear it, so later paints touch only the parts that change.
     */
    public static boolean initScreen = true;
    /**
     * Horizontal limits for bouncy, set in the constructor from the canvas or game-area width.
     */
    public static int rightBorder;
    public static int leftBorder;
    /**
     * Backgrounds cycle through indices 0..4, loaded from /gfx/bg0.png to /gfx/bg4.png.
     */
    public final static int NUM_OF_BACKGROUNDS = 5;
    public static int currentBackground;
    /**
     * Player energy. updateEnergyBar clamps it to 0..MAX_ENERGY each time the bar is drawn, and
     * cycle ends the game once it is 0 or less.
     */
    public static int energy;
    /**
     * Energy ceiling.
     */
    private static final short MAX_ENERGY = 81;
    public static int points;
    /**
     * One shared generator behind random(), which picks enemies, items, item spawns and the enemy2
     * delay.
     */
    public static Random randomObj;
    /**
     * Play objects: bouncy is the player, enemy1 and enemy2 are always present during play, and
     * item is null while no item is on screen.
     */
    public static GameObject item;
    public static GameObject enemy2;
    public static GameObject enemy1;
    public static GameObject bouncy;
    /**
     * Screen geometry read throughout. This class never assigns canvasWidth, canvasHeight,
     * gameWidth, gameHeight, origoX or origoY, so they must hold their values before the
     * constructor computes gameCenter and the borders.
     */
    public static int origoY;
    public static int origoX;
    public static int canvasCenter;
    public static int canvasHeight;
    public static int canvasWidth;
    public static int gameCenter;
    public static int gameHeight;
    public static int gameWidth;
    /**
     * Current animation thread, or null. Volatile, so the loop in run() sees stop() clearing it
     * and leaves at its next check.
     */
    private static volatile Thread animationThread;
    /**
     * True while a level is being played; exitGame and the level run-out set it to false.
     */
    public static boolean game;
    /**
     * Sprites loaded by initImages; gfxDayDream and gfxGameLogo are released after their splash
     * screens have been drawn.
     */
    public static Image gfxSunBall;
    public static Image gfxStar;
    private static Image gfxNumbers;
    public static Image gfxMushroom;
    private static Image gfxMenuBackground;
    public static Image gfxMedicine;
    public static Image gfxMagnetBall;
    public static Image gfxMagnet;
    public static Image gfxIcecube;
    private static Image gfxGameLogo;
    private static Image gfxFrameVer;
    private static Image gfxFrameHor;
    private static Image gfxFrameCorner;
    public static Image gfxEyesNormal;
    public static Image gfxEyesEvil;
    public static Image gfxEyesCrazy;
    public static Image gfxEyesBouncyCrazy;
    public static Image gfxEyesBouncyEvil;
    public static Image gfxEyesBouncy;
    public static Image gfxExplosionSparks;
    public static Image gfxExplosion;
    private static Image gfxEnergyBar;
    public static Image gfxDynamite;
    public static Image gfxDayDream;
    public static Image gfxCrazyBall;
    public static Image gfxCoins;
    public static Image gfxCannonBall;
    public static Image gfxBouncy;
    public static Image gfxBombBall;
    public static Image gfxBall;
    private static Image gfxBanner;
    private static Image gfxBackground;
    public static Image gfxApple;
    public static Image gfxAnvil;
    public static Canvas canvas = null;
    private static BouncyMIDlet instance;
    /**
     * Display texts indexed by the id constants below; filled by initDictionary in the
     * constructor, so getString cannot be used before then.
     */
    private static String[] strings;
    /**
     * String ids, numbered from 0 upward in the static block in declaration order; NUM_OF_IDS is
     * their count and also the length of the strings table.
     */
    static final short LABEL_BACK;
    static final short LABEL_CHANGE;
    static final short LABEL_CLEAR;
    static final short LABEL_CONFIRM;
    static final short LABEL_CONTINUE;
    static final short LABEL_DELETE;
    static final short LABEL_EXIT;
    static final short LABEL_GAME_MODE;
    static final short LABEL_HIGHSCORE;
    static final short LABEL_INSTRUCTIONS;
    static final short LABEL_MAIN;
    static final short LABEL_MENU;
    static final short LABEL_NEXT;
    static final short LABEL_NEW_GAME;
    static final short LABEL_NO;
    static final short LABEL_OK;
    static final short LABEL_SELECT;
    static final short LABEL_SETTINGS;
    static final short LABEL_START;
    static final short LABEL_SURVIVAL;
    static final short LABEL_TIME_ATTACK;
    static final short LABEL_YES;
    static final short TEXT_CLEARED;
    static final short TEXT_ENEMIES;
    static final short TEXT_CLEAR_HIGH_SCORE;
    static final short TEXT_GAME_OVER;
    static final short TEXT_GET_READY;
    static final short TEXT_INSTRUCTIONS;
    static final short TEXT_KEYS;
    static final short TEXT_LEVEL;
    static final short TEXT_MOVE_LEFT;
    static final short TEXT_MOVE_RIGHT;
    static final short TEXT_MUSIC;
    static final short TEXT_OFF;
    static final short TEXT_ON;
    static final short TEXT_POWERDOWNS;
    static final short TEXT_POWERUPS;
    static final short TEXT_PRESS_ANY_KEY;
    static final short TEXT_SCORE;
    static final short TEXT_SOUNDS;
    static final short TEXT_VIBRATIONS;
    static final short TEXT_DIFFICULTY;
    static final short TEXT_EASY;
    static final short TEXT_MEDIUM;
    static final short TEXT_HARD;
    static final short TEXT_YOU_GOT;
    static final short INSTR_BAD_MEDICINE;
    static final short INSTR_BAD_MEDICINE_TEXT;
    static final short INSTR_ANVIL;
    static final short INSTR_ANVIL_TEXT;
    static final short INSTR_MUSHROOM;
    static final short INSTR_MUSHROOM_TEXT;
    static final short INSTR_ICECUBE;
    static final short INSTR_ICECUBE_TEXT;
    static final short INSTR_MAGNET;
    static final short INSTR_MAGNET_TEXT;
    static final short INSTR_COIN;
    static final short INSTR_COIN_TEXT;
    static final short INSTR_APPLE;
    static final short INSTR_APPLE_TEXT;
    static final short INSTR_STAR;
    static final short INSTR_STAR_TEXT;
    static final short INSTR_DYNAMITE;
    static final short INSTR_DYNAMITE_TEXT;
    static final short INSTR_EVIL_BALL;
    static final short INSTR_EVIL_BALL_TEXT;
    static final short INSTR_CRAZY_BALL;
    static final short INSTR_CRAZY_BALL_TEXT;
    static final short INSTR_MAGNET_BALL;
    static final short INSTR_MAGNET_BALL_TEXT;
    static final short INSTR_SUN_BALL;
    static final short INSTR_SUN_BALL_TEXT;
    static final short INSTR_BOMB;
    static final short INSTR_BOMB_TEXT;
    static final short INSTR_CANNONBALL;
    static final short INSTR_CANNONBALL_TEXT;
    static final short NUM_OF_IDS;
    /**
     * Counter used only while the static block numbers the ids.
     */
    private static short stringIndex;
    private static final boolean DEMO = false;
    
    /**
     * Runs once when the class loads, before the constructor: numbers the string ids, fills the
     * level tables and sets defaults, such as no game in progress, vibrate on, empty high-score
     * tables, and timers derived from MILLIS_PER_UPDATE.
     */
    static 
    {
        // Each id takes the next number, so inserting an id shifts every later one; stringsEnglish
        // fills the table through the names, so it stays in step.
        stringIndex = 0;
        LABEL_BACK = stringIndex++;
        LABEL_CHANGE = stringIndex++;
        LABEL_CLEAR = stringIndex++;
        LABEL_CONFIRM = stringIndex++;
        LABEL_CONTINUE = stringIndex++;
        LABEL_DELETE = stringIndex++;
        LABEL_EXIT = stringIndex++;
        LABEL_GAME_MODE = stringIndex++;
        LABEL_HIGHSCORE = stringIndex++;
        LABEL_INSTRUCTIONS = stringIndex++;
        LABEL_MAIN = stringIndex++;
        LABEL_MENU = stringIndex++;
        LABEL_NEXT = stringIndex++;
        LABEL_NEW_GAME = stringIndex++;
        LABEL_NO = stringIndex++;
        LABEL_OK = stringIndex++;
        LABEL_SELECT = stringIndex++;
        LABEL_SETTINGS = stringIndex++;
        LABEL_START = stringIndex++;
        LABEL_SURVIVAL = stringIndex++;
        LABEL_TIME_ATTACK = stringIndex++;
        LABEL_YES = stringIndex++;
        TEXT_CLEARED = stringIndex++;
        TEXT_ENEMIES = stringIndex++;
        TEXT_CLEAR_HIGH_SCORE = stringIndex++;
        TEXT_GAME_OVER = stringIndex++;
        TEXT_GET_READY = stringIndex++;
        TEXT_INSTRUCTIONS = stringIndex++;
        TEXT_KEYS = stringIndex++;
        TEXT_LEVEL = stringIndex++;
        TEXT_MOVE_LEFT = stringIndex++;
        TEXT_MOVE_RIGHT = stringIndex++;
        TEXT_MUSIC = stringIndex++;
        TEXT_OFF = stringIndex++;
        TEXT_ON = stringIndex++;
        TEXT_POWERDOWNS = stringIndex++;
        TEXT_POWERUPS = stringIndex++;
        TEXT_PRESS_ANY_KEY = stringIndex++;
        TEXT_SCORE = stringIndex++;
        TEXT_SOUNDS = stringIndex++;
        TEXT_VIBRATIONS = stringIndex++;
        TEXT_DIFFICULTY = stringIndex++;
        TEXT_EASY = stringIndex++;
        TEXT_MEDIUM = stringIndex++;
        TEXT_HARD = stringIndex++;
        TEXT_YOU_GOT = stringIndex++;
        INSTR_BAD_MEDICINE = stringIndex++;
        INSTR_BAD_MEDICINE_TEXT = stringIndex++;
        INSTR_ANVIL = stringIndex++;
        INSTR_ANVIL_TEXT = stringIndex++;
        INSTR_MUSHROOM = stringIndex++;
        INSTR_MUSHROOM_TEXT = stringIndex++;
        INSTR_ICECUBE = stringIndex++;
        INSTR_ICECUBE_TEXT = stringIndex++;
        INSTR_MAGNET = stringIndex++;
        INSTR_MAGNET_TEXT = stringIndex++;
        INSTR_COIN = stringIndex++;
        INSTR_COIN_TEXT = stringIndex++;
        INSTR_APPLE = stringIndex++;
        INSTR_APPLE_TEXT = stringIndex++;
        INSTR_STAR = stringIndex++;
        INSTR_STAR_TEXT = stringIndex++;
        INSTR_DYNAMITE = stringIndex++;
        INSTR_DYNAMITE_TEXT = stringIndex++;
        INSTR_EVIL_BALL = stringIndex++;
        INSTR_EVIL_BALL_TEXT = stringIndex++;
        INSTR_CRAZY_BALL = stringIndex++;
        INSTR_CRAZY_BALL_TEXT = stringIndex++;
        INSTR_MAGNET_BALL = stringIndex++;
        INSTR_MAGNET_BALL_TEXT = stringIndex++;
        INSTR_SUN_BALL = stringIndex++;
        INSTR_SUN_BALL_TEXT = stringIndex++;
        INSTR_BOMB = stringIndex++;
        INSTR_BOMB_TEXT = stringIndex++;
        INSTR_CANNONBALL = stringIndex++;
        INSTR_CANNONBALL_TEXT = stringIndex++;
        NUM_OF_IDS = stringIndex;
        game = false;
        animationThread = null;
        bouncy = null;
        enemy1 = null;
        enemy2 = null;
        item = null;
        randomObj = new Random();
        points = 0;
        currentBackground = 0;
        initScreen = true;
        // Measured once from the small system font; every frame height and row spacing below
        // depends on it.
        FONT_HEIGHT = FONT.getHeight();
        skyColor = TheCanvas.SKY;
        // Row 1 has one 15 and three 13s, so on level 1 an item is code 15 with chance 1/4 and
        // code 13 with 3/4. Row 10 is 40 entries long, and 20 of them are 15, so that code has
        // chance 1/2 there.
        itemDistribution = new byte[][] {
            {
                15, 13, 13, 13
            }, {
                15, 13, 13, 13, 13, 13
            }, {
                15, 8, 8, 13, 13, 13
            }, {
                15, 15, 15, 7, 7, 14, 13, 13, 13, 13
            }, {
                15, 15, 14, 9, 8, 7, 13, 13, 13, 13
            }, {
                15, 15, 15, 15, 14, 14, 8, 9, 7, 11, 
                11, 13, 13, 13, 13, 13, 13, 13, 13, 13
            }, {
                15, 15, 15, 15, 14, 12, 8, 9, 7, 10, 
                10, 11, 13, 13, 13, 13, 13, 13, 13, 13
            }, {
                15, 15, 14, 12, 8, 8, 8, 8, 8, 9, 
                7, 10, 11, 11, 13, 13, 13, 13, 13, 13
            }, {
                15, 15, 14, 12, 8, 9, 7, 7, 10, 10, 
                11, 11, 13, 13, 13, 13, 13, 13, 13, 13
            }, {
                15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 
                15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 
                14, 14, 14, 14, 14, 14, 14, 14, 12, 12, 
                12, 12, 8, 9, 7, 10, 11, 13, 13, 13
            }, {
                15, 15, 14, 12, 8, 9, 7, 7, 10, 10, 
                11, 11, 13, 13, 13, 13, 13, 13, 13, 13
            }, {
                15, 15, 14, 12, 12, 8, 9, 7, 7, 10, 
                10, 10, 11, 11, 13, 13, 13, 13, 13, 13
            }, {
                15, 15, 14, 14, 12, 8, 8, 8, 9, 7, 
                7, 7, 7, 11, 13, 13, 13, 13, 13, 13
            }, {
                15, 15, 15, 15, 14, 12, 8, 9, 7, 10, 
                11, 11, 11, 11, 13, 13, 13, 13, 13, 13
            }, {
                15, 15, 14, 12, 8, 9, 9, 9, 7, 10, 
                10, 10, 10, 11, 13, 13, 13, 13, 13, 13
            }, {
                15, 15, 14, 12, 12, 8, 9, 7, 7, 10, 
                10, 11, 11, 11, 11, 11, 11, 13, 13, 13
            }, {
                15, 15, 14, 12, 8, 9, 7, 10, 10, 10, 
                11, 11, 13, 13, 13, 13, 13, 13, 13, 13
            }, {
                15, 15, 15, 15, 14, 12, 8, 8, 8, 9, 
                7, 10, 11, 13, 13, 13, 13, 13, 13, 13
            }, {
                15, 14, 14, 12, 12, 12, 8, 9, 9, 9, 
                7, 7, 10, 10, 11, 11, 13, 13, 13, 13
            }, {
                15, 14, 14, 12, 12, 8, 8, 9, 9, 7, 
                7, 10, 10, 11, 11, 13, 13, 13, 13, 13
            }, {
                8, 8, 8, 9, 9, 9, 9, 7, 7, 7, 
                7, 10, 10, 10, 10, 11, 11, 11, 11, 13
            }
        };
        // Row 1 holds only code 1, so every level 1 enemy is of that kind; later rows add more
        // codes and repeat them to change their odds.
        enemyDistribution = new byte[][] {
            {
                1
            }, {
                2, 1, 1, 1
            }, {
                3, 1, 1, 1
            }, {
                6, 1, 1, 1
            }, {
                5, 1, 1, 1
            }, {
                4, 1, 1, 1
            }, {
                3, 3, 6, 1, 1, 1, 1, 1, 1, 1
            }, {
                3, 3, 2, 5, 5, 5, 5, 4, 1, 1, 
                1, 1, 1, 1, 1, 1, 1, 1, 1, 1
            }, {
                3, 2, 2, 6, 6, 6, 6, 6, 6, 5, 
                4, 1, 1, 1, 1, 1, 1, 1, 1, 1
            }, {
                4, 1, 1
            }, {
                3, 2, 6, 5, 4, 1, 1, 1, 1, 1
            }, {
                3, 2, 6, 5, 5, 5, 4, 1, 1, 1
            }, {
                3, 3, 3, 2, 6, 5, 4, 1, 1, 1
            }, {
                3, 2, 6, 6, 6, 5, 4, 1, 1, 1
            }, {
                3, 2, 2, 2, 6, 5, 4, 1, 1, 1
            }, {
                3, 2, 6, 5, 4, 4, 4, 1, 1, 1
            }, {
                3, 3, 3, 2, 2, 2, 6, 6, 6, 5, 
                5, 5, 5, 5, 4, 4, 4, 1, 1, 1
            }, {
                3, 3, 3, 3, 3, 2, 2, 2, 6, 6, 
                6, 5, 5, 5, 4, 4, 4, 1, 1, 1
            }, {
                3, 3, 3, 2, 2, 2, 6, 6, 6, 6, 
                6, 5, 5, 5, 4, 4, 4, 1, 1, 1
            }, {
                3, 3, 3, 2, 2, 2, 2, 2, 6, 6, 
                6, 5, 5, 5, 4, 4, 4, 1, 1, 1
            }, {
                3, 3, 3, 3, 2, 2, 2, 2, 6, 6, 
                6, 6, 5, 5, 5, 5, 4, 4, 4, 4, 
                1
            }
        };
        hit = 0;
        freeze = 0;
        reversedGravity = 0;
        reversedSpeed = 0;
        highGravity = 0;
        irrationalBehavour = 0;
        starCraft = 0;
        dynamite = false;
        menuOptions = new String[6];
        // No game to continue until the constructor finds and loads a saved one.
        gameOver = true;
        currentInstructionsScreen = 0;
        vibrate = true;
        tmpVibrate = vibrate;
        tmpSound = TheCanvas.sound;
        enemyPerLevel = 22;
        enemyCounter = 0;
        // Placeholder entries; the constructor seeds any list missing from the store with
        // resetHighScore and then reads both lists back.
        highScorePointsSurvival = new int[] {
            0, 0, 0, 0, 0
        };
        highScoreNamesSurvival = new String[] {
            "", "", "", "", ""
        };
        highScorePointsTimeAttack = new int[] {
            0, 0, 0, 0, 0
        };
        highScoreNamesTimeAttack = new String[] {
            "", "", "", "", ""
        };
        rsSettings = null;
        rsHighScore = null;
        rsGame = null;
        curLitteral = "";
        prevLitteral = "";
        tmpName = "";
        SURVIVAL = 0;
        TIME_ATTACK = 1;
        gameMode = SURVIVAL;
        attackTimer = 0;
        createObjectTimer = 0;
        // Timers are derived here: SECOND = 1000 / 50 = 20, APPLE_DELAY = 8 * 20 = 160 and
        // splashTimer = 2 * 20 = 40, so changing MILLIS_PER_UPDATE rescales all three.
        MILLIS_PER_UPDATE = 50;
        SECOND = 1000 / MILLIS_PER_UPDATE;
        APPLE_DELAY = 8 * SECOND;
        splashTimer = 2 * SECOND;
        blinkingTextTimer = 20;
        gameKeyId = -1;
        hideClear = false;
        initNewGame = false;
    }
  
    /**
     * Runs the launch check from the imported billing class only once per loaded class. If it
     * returns false, the MIDlet ends itself without showing anything; otherwise it picks the first
     * menu item and shows the canvas.
     */
    protected void startApp() throws MIDletStateChangeException
    {
        if(!mIsMasTrialStarted)
        {
            if(!TrialOnLaunches.checkOnLaunchesBilling(this))
            {
                notifyDestroyed();
                return;
            }
            mIsMasTrialStarted = true;
        }
        mas_startAppienwpkdoz();
    }
    
    /**
     * Reads record 1 into the survival table and record 2 into the time-attack table, each as five
     * pairs of int points and UTF name, the layout addScore writes. A short record stops reading
     * with EOFException, leaving the unread entries unchanged, and the store is still closed.
     */
    static void getHighScoreFromRMS()
    {
        try
        {
            openRecordStore("rsHighScore");
            try
            {
                // Record ids are fixed: 1 is survival and 2 is time attack, matching
                // savedHighScoreExists and addScore.
                java.io.ByteArrayInputStream bais = new java.io.ByteArrayInputStream(rsHighScore.getRecord(1));
                java.io.DataInputStream dis = new java.io.DataInputStream(bais);
                for(int i = 0; i < POSTS_IN_HIGHSCORE_LIST; i++)
                {
                    highScorePointsSurvival[i] = dis.readInt();
                    highScoreNamesSurvival[i] = dis.readUTF();
                }

                bais = new java.io.ByteArrayInputStream(rsHighScore.getRecord(2));
                dis = new java.io.DataInputStream(bais);
                for(int i = 0; i < POSTS_IN_HIGHSCORE_LIST; i++)
                {
                    highScorePointsTimeAttack[i] = dis.readInt();
                    highScoreNamesTimeAttack[i] = dis.readUTF();
                }

            }
            catch(java.io.EOFException eofexception)
            {
                System.out.println(eofexception);
                eofexception.printStackTrace();
            }
            closeRecordStore();
        }
        catch(RecordStoreException recordstoreexception)
        {
            System.out.println(recordstoreexception);
            recordstoreexception.printStackTrace();
        }
        catch(java.io.IOException ioexception)
        {
            System.out.println(ioexception);
            ioexception.printStackTrace();
        }
        catch(Exception exception)
        {
            System.out.println(exception);
            exception.printStackTrace();
        }
    }

    /**
     * Closes each open handle and sets it to null, so the next openRecordStore opens the store
     * afresh; every store method in this class ends its work with a call here.
     */
    private static void closeRecordStore()
        throws RecordStoreException
    {
        if(rsSettings != null)
        {
            rsSettings.closeRecordStore();
            rsSettings = null;
        }
        if(rsHighScore != null)
        {
            rsHighScore.closeRecordStore();
            rsHighScore = null;
        }
        if(rsGame != null)
        {
            rsGame.closeRecordStore();
            rsGame = null;
        }
    }

    /**
     * Maps a field name to a store and creates the store when missing: "rsHighScore" opens
     * highscore, "rsGame" opens game, and any other argument opens settings. The high-score and
     * settings handles are reused when already open, while the game handle is opened on every
     * call.
     */
    private static void openRecordStore(String store)
        throws RecordStoreException
    {
        if(store.equals("rsHighScore"))
        {
            if(rsHighScore == null)
                rsHighScore = RecordStore.openRecordStore("highscore", true);
        } else
        if(store.equals("rsGame"))
            rsGame = RecordStore.openRecordStore("game", true);
        else
        if(rsSettings == null)
            rsSettings = RecordStore.openRecordStore("settings", true);
    }

    /**
     * Serialises one mode's five entries as int points plus UTF name and writes them to that
     * mode's record: record 1 for survival and record 2 for time attack. An empty store gets the
     * buffer as its first record, id 1.
     */
    public static void addScore(byte _mode)
    {
        try
        {
            java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try
            {
                openRecordStore("rsHighScore");
                if(_mode == SURVIVAL)
                {
                    for(int i = 0; i < POSTS_IN_HIGHSCORE_LIST; i++)
                    {
                        dos.writeInt(highScorePointsSurvival[i]);
                        dos.writeUTF(highScoreNamesSurvival[i]);
                    }

                } else
                if(_mode == TIME_ATTACK)
                {
                    for(int i = 0; i < POSTS_IN_HIGHSCORE_LIST; i++)
                    {
                        dos.writeInt(highScorePointsTimeAttack[i]);
                        dos.writeUTF(highScoreNamesTimeAttack[i]);
                    }

                }
            }
            catch(IOException ioexception)
            {
                System.out.println(ioexception);
                ioexception.printStackTrace();
            }
            // Reached even after a write error, so whatever was serialised so far is stored.
            byte buf[] = baos.toByteArray();
            // The constructor seeds survival before time attack, so on a new store the first
            // record created, id 1, is survival's. For time attack with only record 1 present and
            // next id 2, the list is added and lands in id 2; otherwise record 2 is overwritten.
            if(rsHighScore.getNumRecords() == 0)
                rsHighScore.addRecord(buf, 0, buf.length);
            else
            if(_mode == SURVIVAL)
            {
                rsHighScore.setRecord(1, buf, 0, buf.length);
            } else
            if(_mode == TIME_ATTACK)
                if(rsHighScore.getNumRecords() < 2 && rsHighScore.getNextRecordID() == 2)
                    rsHighScore.addRecord(buf, 0, buf.length);
                else
                    rsHighScore.setRecord(2, buf, 0, buf.length);
            closeRecordStore();
        }
        catch(RecordStoreException recordstoreexception)
        {
            System.out.println(recordstoreexception);
            recordstoreexception.printStackTrace();
        }
    }

    /**
     * Replaces the list for highScoreMode, not gameMode, with fixed entries in descending order
     * and saves it, so callers set highScoreMode first, as the constructor does for each missing
     * list and the clear confirmation does for the list on show.
     */
    public static void resetHighScore()
    {
        if(highScoreMode == SURVIVAL)
        {
            highScoreNamesSurvival[0] = "SPRING";
            highScorePointsSurvival[0] = 150;
            highScoreNamesSurvival[1] = "HOP";
            highScorePointsSurvival[1] = 100;
            highScoreNamesSurvival[2] = "JUMP";
            highScorePointsSurvival[2] = 80;
            highScoreNamesSurvival[3] = "ZAP";
            highScorePointsSurvival[3] = 50;
            highScoreNamesSurvival[4] = "BOING";
            highScorePointsSurvival[4] = 20;
        } else
        {
            highScoreNamesTimeAttack[0] = "RACER";
            highScorePointsTimeAttack[0] = 100;
            highScoreNamesTimeAttack[1] = "DASH";
            highScorePointsTimeAttack[1] = 75;
            highScoreNamesTimeAttack[2] = "ZOOM";
            highScorePointsTimeAttack[2] = 50;
            highScoreNamesTimeAttack[3] = "TICK";
            highScorePointsTimeAttack[3] = 30;
            highScoreNamesTimeAttack[4] = "BUG";
            highScorePointsTimeAttack[4] = 20;
        }
        addScore(highScoreMode);
    }

    /**
     * With a game in progress, writes its whole state as one record in a fixed order that
     * loadSavedGame reads back field for field, so any added or reordered field must change in
     * both. With no game in progress the stored game, if any, is deleted, so quitting after a game
     * over leaves nothing to continue.
     */
    public static void saveGame()
    {
        try
        {
            if(!gameOver)
            {
                openRecordStore("rsGame");
                java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                try
                {
                    // Order: run state, effect counters, timers and mode, then bouncy, enemy1,
                    // enemy2, and an item block behind a presence flag.
                    dos.writeInt(level);
                    dos.writeInt(energy);
                    dos.writeInt(points);
                    dos.writeInt(currentBackground);
                    dos.writeInt(enemyCounter);
                    dos.writeInt(hit);
                    dos.writeInt(freeze);
                    dos.writeInt(reversedGravity);
                    dos.writeInt(reversedSpeed);
                    dos.writeInt(highGravity);
                    dos.writeInt(irrationalBehavour);
                    dos.writeInt(starCraft);
                    dos.writeBoolean(dynamite);
                    dos.writeInt(attackTimer);
                    dos.writeByte(gameMode);
                    dos.writeInt(createObjectTimer);
                    dos.writeInt(bouncy.xPos);
                    dos.writeInt(bouncy.yPos);
                    dos.writeInt(bouncy.speed);
                    dos.writeInt(GameObject.levelSpeed);
                    dos.writeInt(bouncy.gravity);
                    dos.writeInt(bouncy.power);
                    dos.writeInt(bouncy.eyesXRange);
                    dos.writeInt(bouncy.eyesYRange);
                    dos.writeInt(bouncy.eyesWidth);
                    dos.writeInt(bouncy.eOffset);
                    dos.writeInt(enemy1.name);
                    dos.writeInt(enemy1.xPos);
                    dos.writeInt(enemy1.yPos);
                    dos.writeInt(enemy1.speed);
                    dos.writeInt(enemy1.gravity);
                    dos.writeInt(enemy1.power);
                    dos.writeInt(enemy1.magnetPower);
                    // The shared magnet-ball counter is written once in each enemy block; loading
                    // reads it twice and keeps the second read, which holds the same value.
                    dos.writeInt(GameObject.magnetballCounter);
                    dos.writeInt(enemy1.animCounter);
                    dos.writeInt(enemy1.delayCounter);
                    dos.writeInt(enemy1.eyesXRange);
                    dos.writeInt(enemy1.eyesYRange);
                    dos.writeInt(enemy1.eyesWidth);
                    dos.writeInt(enemy1.eOffset);
                    dos.writeInt(enemy1.blinkDelay);
                    dos.writeBoolean(enemy1.destroy);
                    dos.writeInt(enemy1.destroyTimer);
                    dos.writeBoolean(enemy1.reversedAnimation);
                    dos.writeInt(enemy2.name);
                    dos.writeInt(enemy2.xPos);
                    dos.writeInt(enemy2.yPos);
                    dos.writeInt(enemy2.speed);
                    dos.writeInt(enemy2.gravity);
                    dos.writeInt(enemy2.power);
                    dos.writeInt(enemy2.magnetPower);
                    dos.writeInt(GameObject.magnetballCounter);
                    dos.writeInt(enemy2.animCounter);
                    dos.writeInt(enemy2.delayCounter);
                    dos.writeInt(enemy2.eyesXRange);
                    dos.writeInt(enemy2.eyesYRange);
                    dos.writeInt(enemy2.eyesWidth);
                    dos.writeInt(enemy2.eOffset);
                    dos.writeInt(enemy2.blinkDelay);
                    dos.writeBoolean(enemy2.destroy);
                    dos.writeInt(enemy2.destroyTimer);
                    dos.writeBoolean(enemy2.reversedAnimation);
                    // A leading boolean tells the reader whether item fields follow, since item is
                    // null when nothing is on screen.
                    if(item != null)
                    {
                        dos.writeBoolean(true);
                        dos.writeInt(item.name);
                        dos.writeInt(item.xPos);
                        dos.writeInt(item.yPos);
                        dos.writeInt(item.animCounter);
                        dos.writeInt(item.delayCounter);
                        dos.writeBoolean(item.reversedAnimation);
                    } else
                    {
                        dos.writeBoolean(false);
                    }
                    dos.flush();
                }
                catch(IOException ioexception)
                {
                    System.out.println(ioexception);
                    ioexception.printStackTrace();
                }
                byte buf[] = baos.toByteArray();
                // The game store holds at most one record: it is added when the store is empty,
                // otherwise the newest id, getNextRecordID() - 1, is overwritten, because record
                // ids are not reused.
                if(rsGame.getNumRecords() == 0)
                {
                    rsGame.addRecord(buf, 0, buf.length);
                } else
                {
                    rsGame.setRecord(rsGame.getNextRecordID() - 1, buf, 0, buf.length);
                }
                closeRecordStore();
            } else
            {
                // Game over: drop the stored game so the menu cannot offer Continue after a
                // restart.
                openRecordStore("rsGame");
                if(rsGame.getNumRecords() != 0)
                    rsGame.deleteRecord(rsGame.getNextRecordID() - 1);
                closeRecordStore();
            }
        }
        catch(Exception exception)
        {
            System.out.println("Save Game error " + exception);
            exception.printStackTrace();
        }
    }

    /**
     * Restores the state written by saveGame, then deletes the stored game so it is loaded only
     * once. It builds bouncy, both enemies and any item as new GameObjects, overwrites their
     * fields from the record, and picks their eyes again from the restored effect counters.
     */
    public static void loadSavedGame()
    {
        try
        {
            openRecordStore("rsGame");
            // Reads the newest record id, the one saveGame writes.
            java.io.ByteArrayInputStream bais = new java.io.ByteArrayInputStream(rsGame.getRecord(rsGame.getNextRecordID() - 1));
            java.io.DataInputStream dis = new java.io.DataInputStream(bais);
            try
            {
                level = dis.readInt();
                energy = dis.readInt();
                points = dis.readInt();
                currentBackground = dis.readInt();
                // The background image and sky colour follow currentBackground; background 4 uses
                // the space colour.
                gfxBackground = Image.createImage("/gfx/bg" + currentBackground + ".png");
                if(currentBackground == 4)
                    skyColor = TheCanvas.SPACE;
                else
                    skyColor = TheCanvas.SKY;
                enemyCounter = dis.readInt();
                hit = dis.readInt();
                freeze = dis.readInt();
                reversedGravity = dis.readInt();
                reversedSpeed = dis.readInt();
                highGravity = dis.readInt();
                irrationalBehavour = dis.readInt();
                starCraft = dis.readInt();
                dynamite = dis.readBoolean();
                attackTimer = dis.readInt();
                gameMode = dis.readByte();
                createObjectTimer = dis.readInt();
                // Each object is constructed first, and the saved fields then replace the values
                // set at construction.
                bouncy = new GameObject(GameObject.HERO, GameObject.BOUNCY);
                bouncy.xPos = dis.readInt();
                bouncy.yPos = dis.readInt();
                bouncy.speed = dis.readInt();
                GameObject.levelSpeed = dis.readInt();
                bouncy.gravity = dis.readInt();
                bouncy.power = dis.readInt();
                bouncy.eyesXRange = dis.readInt();
                bouncy.eyesYRange = dis.readInt();
                bouncy.eyesWidth = dis.readInt();
                bouncy.eOffset = dis.readInt();
                // The enemy code is read before its fields because it decides what kind of enemy
                // to construct.
                enemy1 = new GameObject(GameObject.ENEMY, dis.readInt());
                enemy1.xPos = dis.readInt();
                enemy1.yPos = dis.readInt();
                enemy1.speed = dis.readInt();
                enemy1.gravity = dis.readInt();
                enemy1.power = dis.readInt();
                enemy1.magnetPower = dis.readInt();
                GameObject.magnetballCounter = dis.readInt();
                enemy1.animCounter = dis.readInt();
                enemy1.delayCounter = dis.readInt();
                enemy1.eyesXRange = dis.readInt();
                enemy1.eyesYRange = dis.readInt();
                enemy1.eyesWidth = dis.readInt();
                enemy1.eOffset = dis.readInt();
                enemy1.blinkDelay = dis.readInt();
                enemy1.destroy = dis.readBoolean();
                enemy1.destroyTimer = dis.readInt();
                enemy1.reversedAnimation = dis.readBoolean();
                enemy2 = new GameObject(GameObject.ENEMY, dis.readInt());
                enemy2.xPos = dis.readInt();
                enemy2.yPos = dis.readInt();
                enemy2.speed = dis.readInt();
                enemy2.gravity = dis.readInt();
                enemy2.power = dis.readInt();
                enemy2.magnetPower = dis.readInt();
                GameObject.magnetballCounter = dis.readInt();
                enemy2.animCounter = dis.readInt();
                enemy2.delayCounter = dis.readInt();
                enemy2.eyesXRange = dis.readInt();
                enemy2.eyesYRange = dis.readInt();
                enemy2.eyesWidth = dis.readInt();
                enemy2.eOffset = dis.readInt();
                enemy2.blinkDelay = dis.readInt();
                enemy2.destroy = dis.readBoolean();
                enemy2.destroyTimer = dis.readInt();
                enemy2.reversedAnimation = dis.readBoolean();
                // Eye images are not stored, so they are chosen again: an active star gives bouncy
                // the evil eyes and plain balls the normal ones; otherwise irrationalBehavour or
                // reversedSpeed gives bouncy the crazy eyes.
                if(starCraft > 0)
                {
                    bouncy.initEyes(gfxEyesBouncyEvil);
                    if(enemy1.name == GameObject.BALL)
                        enemy1.initEyes(gfxEyesNormal);
                    if(enemy2.name == GameObject.BALL)
                        enemy2.initEyes(gfxEyesNormal);
                } else
                if(irrationalBehavour > 0 || reversedSpeed > 0)
                    bouncy.initEyes(gfxEyesBouncyCrazy);
                // Presence flag written by saveGame; when false, item keeps its current value.
                if(dis.readBoolean())
                {
                    item = new GameObject(GameObject.ITEM, dis.readInt());
                    item.xPos = dis.readInt();
                    item.yPos = dis.readInt();
                    item.animCounter = dis.readInt();
                    item.delayCounter = dis.readInt();
                    item.reversedAnimation = dis.readBoolean();
                }
            }
            catch(IOException ioexception)
            {
                System.out.println(ioexception);
                ioexception.printStackTrace();
            }
            // The stored game is deleted after reading, even if reading stopped early on an
            // IOException.
            closeRecordStore();
            removeSavedGame();
        }
        catch(Exception exception)
        {
            System.out.println("loadSavedGame Error " + exception);
            exception.printStackTrace();
        }
    }

    /**
     * True when the game store holds any record; an error is printed and counts as no saved game.
     */
    public static boolean savedGameExists()
    {
        try
        {
            openRecordStore("rsGame");
            if(rsGame.getNumRecords() != 0)
            {
                closeRecordStore();
                return true;
            }
            closeRecordStore();
        }
        catch(Exception exception)
        {
            System.out.println("savedGameExists Error " + exception);
        }
        return false;
    }

    /**
     * Checks that the store has at least recordNo records (1 for survival, 2 for time attack) and
     * that getRecord returns data. A record with no data gives null and counts as missing, and any
     * exception counts as missing too.
     */
    public static boolean savedHighScoreExists(byte _mode)
    {
        int recordNo = 0;
        if(_mode == SURVIVAL)
            recordNo = 1;
        else
            recordNo = 2;
        try
        {
            openRecordStore("rsHighScore");
            if(rsHighScore.getNumRecords() > recordNo - 1)
                if(rsHighScore.getRecord(recordNo) != null)
                {
                    closeRecordStore();
                    return true;
                }
            closeRecordStore();
        }
        catch(Exception exception)
        {
            System.out.println("savedHighScoreExists Error " + exception);
        }
        return false;
    }

    /**
     * Writes sound, then vibrate, as two booleans in one record, added when the store is empty and
     * otherwise written over the newest id; all errors are discarded.
     */
    public static void saveSettings()
    {
        try
        {
            openRecordStore("rsSettings");
            java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try
            {
                dos.writeBoolean(TheCanvas.sound);
                dos.writeBoolean(vibrate);
            }
            catch(IOException ioexception)
            {
                System.out.println(ioexception);
                ioexception.printStackTrace();
            }
            byte buf[] = baos.toByteArray();
            if(rsSettings.getNumRecords() == 0)
                rsSettings.addRecord(buf, 0, buf.length);
            else
                rsSettings.setRecord(rsSettings.getNextRecordID() - 1, buf, 0, buf.length);
            closeRecordStore();
        }
        catch(Exception _ex) { }
    }

    /**
     * Reads the two booleans in the order saveSettings writes them; with an empty store the static
     * defaults stay in place.
     */
    public static void getSettings()
    {
        try
        {
            openRecordStore("rsSettings");
            if(rsSettings.getNumRecords() != 0)
            {
                java.io.ByteArrayInputStream bais = new java.io.ByteArrayInputStream(rsSettings.getRecord(rsSettings.getNextRecordID() - 1));
                java.io.DataInputStream dis = new java.io.DataInputStream(bais);
                try
                {
                    TheCanvas.sound = dis.readBoolean();
                    vibrate = dis.readBoolean();
                }
                catch(IOException ioexception)
                {
                    System.out.println(ioexception);
                    ioexception.printStackTrace();
                }
            }
            closeRecordStore();
        }
        catch(Exception exception)
        {
            System.out.println(exception + "in getSettings");
            exception.printStackTrace();
        }
    }

    /**
     * Deletes the single game record if present; errors are discarded.
     */
    public static void removeSavedGame()
    {
        try
        {
            openRecordStore("rsGame");
            if(rsGame.getNumRecords() != 0)
                rsGame.deleteRecord(rsGame.getNextRecordID() - 1);
            closeRecordStore();
        }
        catch(Exception _ex) { }
    }

    /**
     * Draws points as digit images from gfxNumbers, a strip of ten equal cells for 0 to 9, centred
     * on gameCenter just under the energy bar. Each digit gets a one-cell clip, and the strip is
     * drawn shifted left by digit * cell width, so only that digit shows.
     */
    public static void updatePoints(Graphics g)
    {
        int imageWidth = 0;
        int imageHeight = 0;
        int x = 0;
        short spacing = 1;
        int y = energyBar_y + gfxEnergyBar.getHeight() - 1;
        String pointsString = "";
        int length = 0;
        imageHeight = gfxNumbers.getHeight();
        imageWidth = gfxNumbers.getWidth() / 10;
        int step = imageWidth + spacing;
        pointsString = Integer.toString(points);
        length = pointsString.length();
        // Centres the digits with step = cell + 1: 2 digits start at gameCenter - step, and 3
        // digits start at gameCenter - step - step / 2.
        x = gameCenter - (length >> 1) * step;
        if(length % 2 == 1)
            x -= step >> 1;
        g.setClip(x, y, length * step, imageHeight);
        for(int i = 0; i < length; i++)
        {
            // the digit strip holds 0-9 side by side; shift it so the wanted digit lands in the clip
            g.setClip(x, y, imageWidth, imageHeight);
            // Integer.parseInt of the one-character string yields the digit; for a 7 and a 6-pixel
            // cell the strip starts 42 pixels left of x.
            g.drawImage(gfxNumbers, x - Integer.parseInt(String.valueOf(pointsString.charAt(i))) * imageWidth, y, 0);
            x += step;
        }

    }

    /**
     * Clamps energy to 0..81, redraws the bar image inside its fill area, then blacks out the
     * missing part from the right end. Energy 81 leaves no black; energy 40 has 41 missing, and 41
     * * 137 / 100 = 56 black pixels.
     */
    public static void updateEnergyBar(Graphics g)
    {
        int drawWidth = 0;
        int imageWidth = 0;
        int imageHeight = 0;
        int y = 0;
        int x = 0;
        int x1 = 0;
        if(energy > MAX_ENERGY)
            energy = MAX_ENERGY;
        else
        if(energy < 0)
            energy = 0;
        drawWidth = 137;
        imageWidth = 111;
        imageHeight = 7;
        y = energyBar_y + 5;
        x = energyBar_x + 28;
        x1 = x + imageWidth;
        // The fill area sits 28 pixels right of and 5 below the bar's corner and is 111 by 7;
        // clipping to it keeps the frame of the bar untouched.
        g.setClip(x, y, imageWidth, imageHeight);
        g.drawImage(gfxEnergyBar, energyBar_x, energyBar_y, 0);
        g.setColor(BLACK);
        int missing = MAX_ENERGY - energy;
        // At 81 missing the formula gives 81 * 137 / 100 = 110 pixels, one short of the 111-pixel
        // area, so energy 0 is special-cased to black out the full width.
        x = x1 - (energy <= 0 ? imageWidth : missing * drawWidth / 100);
        g.fillRect(x, y, x1 - x, imageHeight);
    }

    /**
     * Full redraw of the play backdrop: black canvas, then the sky colour from origoY down to
     * background_y (space for background 4), the background image, and the energy bar and score.
     */
    public static void paintGameArea(Graphics g)
    {
        g.setColor(BLACK);
        g.fillRect(0, 0, canvasWidth, canvasHeight);
        if(currentBackground != 4)
            g.setColor(TheCanvas.SKY);
        else
            g.setColor(TheCanvas.SPACE);
        g.fillRect(origoX, origoY, gameWidth, background_y - origoY);
        g.drawImage(gfxBackground, origoX, background_y, 0);
        g.drawImage(gfxEnergyBar, energyBar_x, energyBar_y, 0);
        updateEnergyBar(g);
        updatePoints(g);
    }

    /**
     * Resets the run for a New Game: level 1, full energy, no points, first background and base
     * enemy speed; clears the flag so later levels keep their progress.
     */
    private static void initNewGame()
    {
        level = 1;
        energy = MAX_ENERGY;
        points = 0;
        currentBackground = 0;
        GameObject.levelSpeed = 0;
        initNewGame = false;
    }
    

    /**
     * Starts a level: loads its background, resets effect counters and timers, builds a new bouncy
     * and two enemies, clears the item and sets the enemy2 delay. Score, level and energy carry
     * over unless New Game set initNewGame.
     */
    public static void initGame()
    {
        // Only a game begun from New Game resets level, energy, points, background and enemy
        // speed; moving on to the next level keeps them.
        if(initNewGame)
            initNewGame();
        gameOver = false;
        gfxBackground = TheCanvas.loadImage("/gfx/bg" + currentBackground + ".png");
        if(currentBackground == 4)
            skyColor = TheCanvas.SPACE;
        else
            skyColor = TheCanvas.SKY;
        gameKeyId = -1;
        // Levels 1 to 5 start the count at 22 >> 1 = 11, so they need half as many enemies; higher
        // levels start at 0.
        enemyCounter = level > 5 ? 0 : enemyPerLevel >> 1;
        hit = 0;
        freeze = 0;
        reversedGravity = 0;
        reversedSpeed = 0;
        highGravity = 0;
        irrationalBehavour = 0;
        starCraft = 0;
        attackTimer = 0;
        newLevelLatencyCounter = 0;
        // Time attack adds 5 energy at every level start; updateEnergyBar later clamps the total
        // to 81.
        if(gameMode == TIME_ATTACK)
            energy += 5;
        bouncy = new GameObject(GameObject.HERO, GameObject.BOUNCY);
        enemy1 = createEnemy();
        enemy2 = createEnemy();
        item = null;
        // random(10) gives 0..10, so enemy2 waits 15 to 25 updates, 0.75 to 1.25 s, on levels
        // above 5.
        createObjectTimer = 15 + random(10);
    }
   

    /**
     * Leaves play. After a game over the score goes to name entry when it beats the fifth entry of
     * its mode's list, and to the score screen otherwise; without a game over it returns to the
     * menu with Continue selected. In each case sound is reset and the animation thread told to
     * stop.
     */
    private static void exitGame()
    {
        game = false;
        if(gameOver)
        {
            selectedMenuOption = getString(LABEL_NEW_GAME);
            // Only a strict win over the lowest entry qualifies; a score equal to it goes to the
            // score screen, and hideClear limits the following list to a Main button.
            if(gameMode == SURVIVAL)
                if(points > highScorePointsSurvival[4])
                {
                    hideClear = true;
                    currentScreen = ENTER_NAME;
                    initScreen = true;
                    selectedMenuOption = getString(LABEL_HIGHSCORE);
                } else
                {
                    currentScreen = POINTS;
                    initScreen = true;
                }
            else
            if(points > highScorePointsTimeAttack[4])
            {
                hideClear = true;
                currentScreen = ENTER_NAME;
                initScreen = true;
                selectedMenuOption = getString(LABEL_HIGHSCORE);
            } else
            {
                currentScreen = POINTS;
                initScreen = true;
            }
        } else
        {
            selectedMenuOption = getString(LABEL_CONTINUE);
            currentScreen = MAIN_MENU;
            initScreen = true;
        }
        TheCanvas.sound_reset();
        stop();
    }

    /**
     * Clearing the field ends run's animation loop at its next check; the thread is not
     * interrupted, so it may finish its current cycle and wait first.
     */
    public static synchronized void stop()
    {
        animationThread = null;
    }

    /**
     * Starts a new animation thread and a new sound thread on the same instance; replacing the
     * fields makes any older thread leave its loop at the next check, since run() compares by
     * identity.
     */
    public static synchronized void start()
    {
        animationThread = new Thread(instance);
        animationThread.start();
        TheCanvas.sound_thread = new Thread(instance);
        TheCanvas.sound_thread.start();
    }

    /**
     * Works out new horizontal speeds and vertical powers for two colliding objects from where
     * their centres lie relative to each other, then applies them according to the object kinds.
     * Each object heads away from the other using its own hitSpeed, and both get the mean power
     * magnitude with opposite signs.
     */
    public static void changeDirection(GameObject object1, GameObject object2)
    {
        int newSpeed1 = object1.speed;
        int newPower1 = object1.power;
        int newSpeed2 = object2.speed;
        int newPower2 = object2.power;
        int hitSpeed1 = object1.hitSpeed;
        int hitSpeed2 = object2.hitSpeed;
        int name1 = object1.name;
        int name2 = object2.name;
        // Shift binds looser than +, so this is (|p1| + |p2|) / 2: powers -6 and 4 give 5.
        int meanPower = Math.abs(object1.power) + Math.abs(object2.power) >> 1;
        int o1x = object1.getXPosition() + (object1.imageWidth >> 1);
        int o1y = object1.getYPosition() + (object1.imageHeight >> 1);
        int o2x = object2.getXPosition() + (object2.imageWidth >> 1);
        int o2y = object2.getYPosition() + (object2.imageHeight >> 1);
        // Object1's centre left of or level with object2's and not below it: object1 gets
        // -hitSpeed1 and object2 +hitSpeed2. When the centres share x and object1 is lower, none
        // of the four tests matches, and the current speed and power are kept as the new values.
        if(o1x <= o2x && o1y <= o2y)
        {
            newSpeed1 = -hitSpeed1;
            newPower1 = meanPower;
            newSpeed2 = hitSpeed2;
            newPower2 = -meanPower;
        } else
        if(o1x < o2x && o1y > o2y)
        {
            newSpeed1 = -hitSpeed1;
            newPower1 = -meanPower;
            newSpeed2 = hitSpeed2;
            newPower2 = meanPower;
        } else
        if(o1x >= o2x && o1y <= o2y)
        {
            newSpeed1 = hitSpeed1;
            newPower1 = meanPower;
            newSpeed2 = -hitSpeed2;
            newPower2 = -meanPower;
        } else
        if(o1x > o2x && o1y > o2y)
        {
            newSpeed1 = hitSpeed1;
            newPower1 = -meanPower;
            newSpeed2 = -hitSpeed2;
            newPower2 = meanPower;
        }
        // The checks are ordered. Two explosions stop both objects. Two sun balls, bombs or cannon
        // balls keep their power, and get new speeds only when both are cannon balls. An explosion
        // doubles the other object's speed. A cannon ball doubles the other's power. A sun ball
        // does not change itself.
        if(object1.image == gfxExplosion && object2.image == gfxExplosion)
        {
            object1.speed = 0;
            object1.power = 0;
            object2.speed = 0;
            object2.power = 0;
        } else
        if((name1 == GameObject.SUN_BALL || name1 == GameObject.BOMB || name1 == GameObject.CANNON_BALL) && (name2 == GameObject.SUN_BALL || name2 == GameObject.BOMB || name2 == GameObject.CANNON_BALL))
        {
            if(name1 == GameObject.CANNON_BALL && name2 == GameObject.CANNON_BALL)
            {
                object1.speed = newSpeed1;
                object2.speed = newSpeed2;
            }
        } else
        if(object1.image == gfxExplosion)
        {
            // When object1 is the explosion, object2 flies off at twice its new speed with the new
            // power, and object1 keeps its own values.
            object2.speed = newSpeed2 << 1;
            object2.power = newPower2;
        } else
        if(object2.image == gfxExplosion)
        {
            object1.speed = newSpeed1 << 1;
            object1.power = newPower1;
        } else
        if(name1 == GameObject.CANNON_BALL)
        {
            object2.speed = newSpeed2;
            object2.power = newPower2 << 1;
        } else
        if(name2 == GameObject.CANNON_BALL)
        {
            object1.speed = newSpeed1;
            object1.power = newPower1 << 1;
        } else
        if(name1 == GameObject.SUN_BALL)
        {
            object2.speed = newSpeed2;
            object2.power = newPower2;
        } else
        if(name2 == GameObject.SUN_BALL)
        {
            object1.speed = newSpeed1;
            object1.power = newPower1;
        } else
        {
            object1.speed = newSpeed1;
            object1.power = newPower1;
            object2.speed = newSpeed2;
            object2.power = newPower2;
        }
    }

    /**
     * Circle test on image centres in which touching counts: centres 3 and 4 pixels apart give
     * squared distance 25, and radii 2 and 3 give 5 * 5 = 25, so that is a hit.
     */
    public static boolean isCollision(GameObject object1, GameObject object2)
    {
        int x1 = object1.getXPosition() + (object1.imageWidth >> 1);
        int y1 = object1.getYPosition() + (object1.imageHeight >> 1);
        int x2 = object2.getXPosition() + (object2.imageWidth >> 1);
        int y2 = object2.getYPosition() + (object2.imageHeight >> 1);
        int squaredDistance = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        int maxRadie = object1.radie + object2.radie;
        if(squaredDistance <= maxRadie * maxRadie)
            return true;
        return false;
    }

    /**
     * Returns 0..size inclusive: the remainder of nextInt() by size + 1 lies between -size and
     * size, and abs folds it. random(100) == 0 therefore has chance 1 in 101.
     */
    public static int random(int size)
    {
        return Math.abs(randomObj.nextInt() % (size + 1));
    }

    /**
     * random(lastIndex - 1) yields 0..lastIndex - 1, so every entry of the level's row can be
     * picked.
     */
    public static GameObject createEnemy()
    {
        // Levels past MAX_LEVEL reuse the last row of each table.
        int currentLevel = level > MAX_LEVEL ? MAX_LEVEL : level;
        int lastIndex = enemyDistribution[currentLevel - 1].length;
        int name = enemyDistribution[currentLevel - 1][random(lastIndex - 1)];
        return new GameObject(GameObject.ENEMY, name);
    }

    /**
     * Replaces item with a new object of a code drawn from the level's item row.
     */
    private static void createItem()
    {
        int currentLevel = level > MAX_LEVEL ? MAX_LEVEL : level;
        int lastIndex = itemDistribution[currentLevel - 1].length;
        int itemIndex = itemDistribution[currentLevel - 1][random(lastIndex - 1)];
        item = new GameObject(GameObject.ITEM, itemIndex);
    }

    /**
     * Any release clears the held key, so steering in cycle stops setting the speed.
     */
    public static void keyReleasedGame(int key)
    {
        gameKeyId = -1;
    }

    /**
     * When the app is hidden, stops the animation and, during play, pauses through exitGame;
     * gameOver is still false, so the menu then offers Continue.
     */
    protected static synchronized void hideNotify()
    {
        stop();
        if(game)
            exitGame();
    }

    /**
     * Stores the key for the next cycle; the right soft key pauses the game at once.
     */
    public static void keyPressedGame(int key)
    {
        gameKeyId = key;
        if(key == SOFTKEY_RIGHT)
            exitGame();
    }

    /**
     * Paints in back-to-front order: backdrop and HUD, item, both enemies, then bouncy on top.
     */
    public void paintGame(Graphics g)
    {
        paintGameArea(g);
        if(item != null)
            item.paint(g);
        enemy1.paint(g);
        enemy2.paint(g);
        bouncy.paint(g);
    }

    /**
     * One step of play, called from the animation loop. There are three paths: energy gone ends
     * the game; a zero newLevelLatencyCounter is normal play; a positive one is the run-out, in
     * which only bouncy moves until the level screen. Last, energy at or below 0 makes bouncy an
     * explosion, so the next call takes the game-over path.
     */
    public void cycle()
    {
        // Game over: the stop sound plays before the pause below, then exitGame picks name entry
        // or the score screen.
        if(energy <= 0)
        {
            TheCanvas.sound_reset();
            TheCanvas.sound_play(TheCanvas.SOUND_GAME_OVER, false);
            // wait must hold this object's monitor or it throws IllegalMonitorStateException. It
            // blocks the animation thread, so the screen stays still for up to 2 s after the game
            // over sound starts, before the end screen is chosen.
            synchronized(this)
            {
                try
                {
                    wait(2000L);
                }
                catch(Exception e)
                {
                    System.out.println(e + " in method cycle");
                }
            }
            gameOver = true;
            exitGame();
        } else
        if(newLevelLatencyCounter == 0)
        {
            if(gameMode == TIME_ATTACK)
            {
                // Every SECOND updates, 20 or about one second, time attack drains one energy
                // point.
                attackTimer++;
                if(attackTimer % SECOND == 0)
                    energy--;
                // APPLE_DELAY is 160 updates, which is 8 s. The timer restarts on each spawn, so
                // an apple appears every 8 s and replaces any item already on screen.
                if(attackTimer == APPLE_DELAY)
                {
                    item = new GameObject(GameObject.ITEM, GameObject.APPLE);
                    attackTimer = 0;
                }
            }
            // An item that falls below the bottom of the game area is dropped, freeing the slot
            // for the next one.
            if(item != null && item.getYPosition() > origoY + gameHeight)
                item = null;
            // Survival spawns random items at a chance of 1 in 101 per update, only while no item
            // is on screen and the level's enemies are not all counted.
            if(gameMode == SURVIVAL && item == null && enemyCounter < enemyPerLevel && random(100) == 0)
                createItem();
            // Arrow keys set bouncy's speed to its walk speed, right positive and left negative,
            // only while hit and irrationalBehavour are 0; otherwise the speed is not touched
            // here.
            if(gameKeyId == RIGHT && hit == 0 && irrationalBehavour == 0)
                bouncy.speed = Math.abs(bouncy.walkSpeed);
            else
            if(gameKeyId == LEFT && hit == 0 && irrationalBehavour == 0)
                bouncy.speed = -Math.abs(bouncy.walkSpeed);
            // Positions from before the updates are needed to notice bouncy passing an enemy in
            // this step.
            int oldBouncyX = bouncy.getXPosition();
            int oldEnemy1X = enemy1.getXPosition();
            int oldEnemy2X = enemy2.getXPosition();
            bouncy.update();
            enemy1.update();
            // Above level 5, enemy2 moves only once createObjectTimer has counted down to 0. On
            // levels 1 to 5 it is never updated and is parked at x = -200 once enemyCounter
            // reaches enemyPerLevel.
            if(level > 5 && createObjectTimer <= 0)
                enemy2.update();
            else
            if(level <= 5 && enemyCounter == enemyPerLevel)
                enemy2.setXPosition(-200);
            else
            if(level > 5)
                createObjectTimer--;
            if(item != null)
                item.update();
            // One point for each enemy the player passes horizontally in this step: on one side
            // before, strictly on the other after. Passing a magnet ball also advances
            // magnetballCounter.
            if(oldBouncyX <= oldEnemy1X && bouncy.getXPosition() > enemy1.getXPosition() || oldBouncyX >= oldEnemy1X && bouncy.getXPosition() < enemy1.getXPosition())
            {
                points++;
                if(enemy1.name == GameObject.MAGNET_BALL)
                    GameObject.magnetballCounter++;
            }
            if(oldBouncyX <= oldEnemy2X && bouncy.getXPosition() > enemy2.getXPosition() || oldBouncyX >= oldEnemy2X && bouncy.getXPosition() < enemy2.getXPosition())
            {
                points++;
                if(enemy2.name == GameObject.MAGNET_BALL)
                    GameObject.magnetballCounter++;
            }
            if(enemy1.destroy)
                enemy1.destroyEnemy();
            if(enemy2.destroy)
                enemy2.destroyEnemy();
            // The level is clear once every enemy is counted, no item is on screen and both
            // enemies lie wholly outside the game area horizontally; a 25-update run-out then
            // starts.
            if(enemyCounter >= enemyPerLevel && item == null && newLevelLatencyCounter == 0)
                if(enemy1.getXPosition() + enemy1.imageWidth < origoX || enemy1.getXPosition() > origoX + gameWidth)
                    if(enemy2.getXPosition() + enemy2.imageWidth < origoX || enemy2.getXPosition() > origoX + gameWidth)
                        newLevelLatencyCounter = NEW_LEVEL_LATENCY;
        } else
        if(newLevelLatencyCounter > 0)
        {
            // During the run-out steering still works, and only bouncy is updated.
            newLevelLatencyCounter--;
            if(gameKeyId == RIGHT && hit == 0 && irrationalBehavour == 0)
                bouncy.speed = Math.abs(bouncy.walkSpeed);
            else
            if(gameKeyId == LEFT && hit == 0 && irrationalBehavour == 0)
                bouncy.speed = -Math.abs(bouncy.walkSpeed);
            bouncy.update();
            if(newLevelLatencyCounter == 0)
            {
                game = false;
                // Level over: game stops, the level number rises and the level screen follows. The
                // next call to initGame, from Start, sets up the objects again.
                level++;
                // Background cycles 0..4; each wrap to 0, which happens every fifth level, adds 5
                // to levelSpeed. Leaving level 5 for 6 moves background 4 to 0 and adds 5.
                currentBackground = ++currentBackground % NUM_OF_BACKGROUNDS;
                if(currentBackground % NUM_OF_BACKGROUNDS == 0)
                    GameObject.levelSpeed += 5;
                currentScreen = LEVEL;
                initScreen = true;
                // initGame sets enemyCounter again when Start is pressed on the level screen.
                enemyCounter = level > 5 ? enemyPerLevel >> 1 : 0;
                starCraft = 0;
                stop();
                TheCanvas.sound_reset();
            }
        }
        // Runs after every path, so energy lost this step shows as an explosion before the next
        // call ends the game.
        if(energy <= 0)
            GameObject.setExplosion(bouncy);
    }

    public static void keyPressedDemoOver(int key)
    {
    }

    /**
     * Any key leaves the logo screen: the logo image is released, the menu background loaded
     * (errors ignored), the animation thread stopped and the main menu drawn in full.
     */
    private static void keyPressedSplashScreen2(int key)
    {
        gfxGameLogo = null;
        try
        {
            gfxMenuBackground = Image.createImage("/gfx/menu_bg.png");
        }
        catch(Exception exception) { }
        stop();
        initScreen = true;
        currentScreen = MAIN_MENU;
        canvas.repaint();
    }

    /**
     * Any key shortens the first splash; paintSplash sees 0 at its next paint and switches to the
     * logo screen.
     */
    private static void keyPressedSplashScreen(int key)
    {
        splashTimer = 0;
    }

    /**
     * Select shows the chosen list and Back returns to the menu; with only two modes, Up and Down
     * both toggle the choice.
     */
    private static void keyPressedHighScoreSelection(int key)
    {
        if(key == SOFTKEY_LEFT)
        {
            currentScreen = HIGH_SCORE;
            initScreen = true;
            canvas.repaint();
        } else
        if(key == SOFTKEY_RIGHT)
        {
            currentScreen = MAIN_MENU;
            initScreen = true;
            canvas.repaint();
        } else
        if(key == DOWN)
        {
            highScoreMode = highScoreMode != SURVIVAL ? SURVIVAL : TIME_ATTACK;
            canvas.repaint();
        } else
        if(key == UP)
        {
            highScoreMode = highScoreMode != SURVIVAL ? SURVIVAL : TIME_ATTACK;
            canvas.repaint();
        }
    }

    /**
     * Select goes to the level screen, which shows Get Ready and calls initGame on Start; Up and
     * Down toggle between the two modes.
     */
    private static void keyPressedGameModeSelection(int key)
    {
        if(key == SOFTKEY_LEFT)
        {
            currentScreen = LEVEL;
            initScreen = true;
            canvas.repaint();
        } else
        if(key == SOFTKEY_RIGHT)
        {
            currentScreen = MAIN_MENU;
            initScreen = true;
            canvas.repaint();
        } else
        if(key == DOWN)
        {
            gameMode = gameMode != SURVIVAL ? SURVIVAL : TIME_ATTACK;
            canvas.repaint();
        } else
        if(key == UP)
        {
            gameMode = gameMode != SURVIVAL ? SURVIVAL : TIME_ATTACK;
            canvas.repaint();
        }
    }

    /**
     * Only the left soft key, the Main line, leaves the score screen.
     */
    private static void keyPressedPoints(int key)
    {
        if(key == SOFTKEY_LEFT)
        {
            currentScreen = MAIN_MENU;
            initScreen = true;
            canvas.repaint();
        }
    }

    /**
     * Handles name entry on the letter grid: the left soft key adds the highlighted character or,
     * on OK, inserts the score and saves the list; the right soft key deletes; arrows move the
     * highlight.
     */
    private static void keyPressedEnterName(int key)
    {
        if(key == SOFTKEY_LEFT)
        {
            // Identity check against the OK label; curLitteral holds that same object only when a
            // Down move set it from getString.
            if(curLitteral == getString(LABEL_OK))
            {
                int pointArray[] = new int[POSTS_IN_HIGHSCORE_LIST];
                String nameArray[] = new String[POSTS_IN_HIGHSCORE_LIST];
                // Inserts points into the descending list, reached only from exitGame with points
                // above the last entry. Walking i from 5 down, it copies entry i-1 aside and stops
                // at the first slot whose upper neighbour is at least points, then shifts the
                // copied entries down one place. With 150, 100, 80, 50, 20 and 60 points: i = 5
                // fails (60 > 50), i = 4 succeeds (60 <= 80), giving 150, 100, 80, 60, 50.
                if(gameMode == SURVIVAL)
                {
                    int i = POSTS_IN_HIGHSCORE_LIST;
                    do
                    {
                        if(i <= 1)
                            break;
                        pointArray[i - 1] = highScorePointsSurvival[i - 1];
                        nameArray[i - 1] = highScoreNamesSurvival[i - 1];
                        // <= places a tie below the equal entry already in the list.
                        if(points <= highScorePointsSurvival[i - 2])
                        {
                            highScorePointsSurvival[i - 1] = points;
                            highScoreNamesSurvival[i - 1] = tmpName;
                            for(int j = i; j < POSTS_IN_HIGHSCORE_LIST; j++)
                            {
                                highScorePointsSurvival[j] = pointArray[j - 1];
                                highScoreNamesSurvival[j] = nameArray[j - 1];
                            }

                            break;
                        }
                        // When the walk reaches i = 2 and points also beat entry 0, the score
                        // takes the top slot: 200 points on the list above gives 200, 150, 100,
                        // 80, 50.
                        if(i - 1 == 1)
                        {
                            pointArray[i - 2] = highScorePointsSurvival[i - 2];
                            nameArray[i - 2] = highScoreNamesSurvival[i - 2];
                            highScorePointsSurvival[i - 2] = points;
                            highScoreNamesSurvival[i - 2] = tmpName;
                            for(int j = i - 1; j < POSTS_IN_HIGHSCORE_LIST; j++)
                            {
                                highScorePointsSurvival[j] = pointArray[j - 1];
                                highScoreNamesSurvival[j] = nameArray[j - 1];
                            }

                            break;
                        }
                        i--;
                    } while(true);
                } else
                {
                    // Same insertion for the time-attack list.
                    int i = POSTS_IN_HIGHSCORE_LIST;
                    do
                    {
                        if(i <= 1)
                            break;
                        pointArray[i - 1] = highScorePointsTimeAttack[i - 1];
                        nameArray[i - 1] = highScoreNamesTimeAttack[i - 1];
                        if(points <= highScorePointsTimeAttack[i - 2])
                        {
                            highScorePointsTimeAttack[i - 1] = points;
                            highScoreNamesTimeAttack[i - 1] = tmpName;
                            for(int j = i; j < POSTS_IN_HIGHSCORE_LIST; j++)
                            {
                                highScorePointsTimeAttack[j] = pointArray[j - 1];
                                highScoreNamesTimeAttack[j] = nameArray[j - 1];
                            }

                            break;
                        }
                        if(i - 1 == 1)
                        {
                            pointArray[i - 2] = highScorePointsTimeAttack[i - 2];
                            nameArray[i - 2] = highScoreNamesTimeAttack[i - 2];
                            highScorePointsTimeAttack[i - 2] = points;
                            highScoreNamesTimeAttack[i - 2] = tmpName;
                            for(int j = i - 1; j < POSTS_IN_HIGHSCORE_LIST; j++)
                            {
                                highScorePointsTimeAttack[j] = pointArray[j - 1];
                                highScoreNamesTimeAttack[j] = nameArray[j - 1];
                            }

                            break;
                        }
                        i--;
                    } while(true);
                }
                // The changed list is written to its record, and the high-score screen opens on
                // the mode just played, with only the Main button since hideClear is still set.
                addScore(gameMode);
                highScoreMode = gameMode;
                currentScreen = HIGH_SCORE;
                initScreen = true;
                canvas.repaint();
            } else
            if(tmpName.length() < 6)
            {
                // The name is limited to 6 characters; further presses are ignored. "_" stands for
                // a space.
                if(curLitteral.equals("_"))
                    tmpName = tmpName + " ";
                else
                    tmpName = tmpName + curLitteral;
                canvas.repaint();
            }
        } else
        if(key == SOFTKEY_RIGHT)
        {
            // Removes the last character; with an empty name nothing changes.
            if(!tmpName.equals(""))
                tmpName = tmpName.substring(0, tmpName.length() - 1);
            canvas.repaint();
        } else
        {
            // The grid reads A to I, J to R, then S to Z and "_", with OK centred under W in a
            // fourth row; the moves below follow that layout.
            prevLitteral = curLitteral;
            // curLitteral must be non-empty here; initScreenEnterName sets it to "A" when the
            // screen is first painted.
            char firstChar = curLitteral.charAt(0);
            // Nine cells per row, so adding or subtracting 9 moves one row.
            byte i = 9;
            switch(key)
            {
            // Up from OK goes to W, the letter above it; "_" goes up to R; J..Z go up one row; the
            // top row stays put.
            case UP:
                if(curLitteral == getString(LABEL_OK))
                    curLitteral = "W";
                else
                    if(firstChar >= 'J' && firstChar <= 'Z')
                        curLitteral = "" + (char)(firstChar - i);
                    else
                        if(firstChar == '_')
                            curLitteral = "R";
                break;

            // Down adds 9 in the first two rows (Q becomes Z), R drops to "_", and the third row,
            // S to Z and "_", drops to OK; Down on OK does nothing.
            case DOWN:
                if(curLitteral == getString(LABEL_OK));
                else
                    if(firstChar >= 'A' && firstChar <= 'Q')
                        curLitteral = "" + (char)(firstChar + i);
                    else
                        if(firstChar == 'R')
                            curLitteral = "_";
                        else
                            if(firstChar >= 'S' && firstChar <= 'Z' || firstChar == '_')
                                curLitteral = getString(LABEL_OK);
                break;

            // Left wraps at a row start: A to I, J to R, S to "_"; "_" goes back to Z, and any
            // other letter moves one left.
            case LEFT:
                if(curLitteral == getString(LABEL_OK));
                else
                    if(firstChar == 'A' || firstChar == 'J')
                        curLitteral = "" + (char)(firstChar + (i - 1));
                    else
                        if(firstChar == 'S')
                            curLitteral = "_";
                        else
                            if(firstChar == '_')
                                curLitteral = "Z";
                            else
                                curLitteral = "" + (char)(firstChar - 1);
                break;

            case RIGHT:
                if(curLitteral == getString(LABEL_OK));
                else
                    if(firstChar == 'I' || firstChar == 'R')
                        curLitteral = "" + (char)(firstChar - (i - 1));
                    else
                        if(firstChar == 'Z')
                            curLitteral = "_";
                        else
                            if(firstChar == '_')
                                curLitteral = "S";
                            else
                                curLitteral = "" + (char)(firstChar + 1);
                break;
            }
            // Repaint only when the highlight moved, so keys at a grid edge draw nothing.
            if(curLitteral.compareTo(prevLitteral) != 0)
                canvas.repaint();
        }
    }

    /**
     * Yes resets the list on show, the one in highScoreMode, and saves it; any key, including No,
     * returns to the list with a full redraw.
     */
    private static void keyPressedConfirmClear(int key)
    {
        if(key == SOFTKEY_LEFT)
            resetHighScore();
        initScreen = true;
        currentScreen = HIGH_SCORE;
        canvas.repaint();
    }

    /**
     * Clear is offered only when the list was not reached from name entry; the right key goes back
     * to the mode choice or, after name entry, to the main menu, and clears hideClear.
     */
    private static void keyPressedHighScore(int key)
    {
        if(!hideClear && key == SOFTKEY_LEFT)
        {
            currentScreen = CONFIRM_CLEAR;
            canvas.repaint();
        } else
        if(key == SOFTKEY_RIGHT)
        {
            if(!hideClear)
                currentScreen = HIGH_SCORE_SELECTION;
            else
                currentScreen = MAIN_MENU;
            hideClear = false;
            initScreen = true;
            canvas.repaint();
        }
    }

    /**
     * Next advances up to page 8; Main returns to the menu and rewinds to page 0 for the next
     * visit.
     */
    private static void keyPressedInstructions(int key)
    {
        if(key == SOFTKEY_LEFT)
        {
            if(currentInstructionsScreen != 8)
                currentInstructionsScreen++;
            canvas.repaint();
        } else
        if(key == SOFTKEY_RIGHT)
        {
            currentInstructionsScreen = 0;
            currentScreen = MAIN_MENU;
            initScreen = true;
            canvas.repaint();
        }
    }

    /**
     * Edits the copies tmpSound and tmpVibrate; values become live and are saved only when the
     * screen is left with the right soft key.
     */
    private static void keyPressedSettings(int key)
    {
        // The left soft key, the right arrow and the left arrow all flip the selected setting, so
        // left and right behave alike on an on/off value.
        if(key == SOFTKEY_LEFT || key == RIGHT)
        {
            if(selectedSettingOption == TEXT_SOUNDS)
                tmpSound = !tmpSound;
            else
            if(selectedSettingOption == TEXT_VIBRATIONS)
                tmpVibrate = !tmpVibrate;
            canvas.repaint();
        } else
        if(key == LEFT)
        {
            if(selectedSettingOption == TEXT_SOUNDS)
                tmpSound = !tmpSound;
            else
            if(selectedSettingOption == TEXT_VIBRATIONS)
                tmpVibrate = !tmpVibrate;
            canvas.repaint();
        } else
        if(key == SOFTKEY_RIGHT)
        {
            // Only a changed value is applied and written, which avoids a store write when nothing
            // changed.
            if(tmpSound != TheCanvas.sound || tmpVibrate != vibrate)
            {
                TheCanvas.sound = tmpSound;
                vibrate = tmpVibrate;
                saveSettings();
            }
            currentScreen = MAIN_MENU;
            initScreen = true;
            canvas.repaint();
        } else
        if(key == DOWN)
        {
            // With only two rows, Down and Up both switch the selection.
            if(selectedSettingOption == TEXT_SOUNDS)
                selectedSettingOption = TEXT_VIBRATIONS;
            else
            if(selectedSettingOption == TEXT_VIBRATIONS)
                selectedSettingOption = TEXT_SOUNDS;
            canvas.repaint();
        } else
        if(key == UP)
        {
            if(selectedSettingOption == TEXT_SOUNDS)
                selectedSettingOption = TEXT_VIBRATIONS;
            else
            if(selectedSettingOption == TEXT_VIBRATIONS)
                selectedSettingOption = TEXT_SOUNDS;
            canvas.repaint();
        }
    }

    /**
     * Start runs initGame before game = true and start(), so the new objects exist before the
     * first cycle runs.
     */
    private static void keyPressedLevel(int key)
    {
        if(key == SOFTKEY_LEFT)
        {
            initGame();
            game = true;
            start();
        }
    }

    /**
     * The left soft key acts on the highlighted option and any other key moves the highlight;
     * options are matched by identity with getString results.
     */
    private void keyPressedMainMenu(int key)
    {
        if(key == SOFTKEY_LEFT)
        {
            // Resuming restarts the threads without initGame, keeping the paused state. The star
            // sound restarts looping while starCraft is active.
            if(selectedMenuOption == getString(LABEL_CONTINUE))
            {
                game = true;
                if(starCraft > 0)
                    TheCanvas.sound_play(TheCanvas.SOUND_STAR, true);
                start();
                canvas.repaint();
            } else
            if(selectedMenuOption == getString(LABEL_NEW_GAME))
            {
                initNewGame = true;
                currentScreen = GAME_MODE_SELECTION;
                initScreen = true;
                canvas.repaint();
            } else
            if(selectedMenuOption == getString(LABEL_INSTRUCTIONS))
            {
                currentScreen = INSTRUCTIONS;
                initScreen = true;
                canvas.repaint();
            } else
            if(selectedMenuOption == getString(LABEL_HIGHSCORE))
            {
                currentScreen = HIGH_SCORE_SELECTION;
                initScreen = true;
                canvas.repaint();
            } else
            if(selectedMenuOption == getString(LABEL_SETTINGS))
            {
                currentScreen = SETTINGS;
                initScreen = true;
                canvas.repaint();
            } else
            if(selectedMenuOption == getString(LABEL_EXIT))
                destroyApp(true);
        } else
        {
            // Finds the highlighted option; if it is not in the array, idx ends at 6, so Up picks
            // the last option and Down the second.
            int idx = 0;
            for(; idx < menuOptions.length; idx++)
            {
                if(selectedMenuOption.equals(menuOptions[idx]))
                    break;
            }

            if(key == UP)
            {
                // Up from the first option wraps to Exit; with slot 0 empty, Up from slot 1 lands
                // on 0 and wraps too.
                if(--idx < 0 || idx == 0 && menuOptions[0] == null)
                    idx = menuOptions.length - 1;
                selectedMenuOption = menuOptions[idx];
                canvas.repaint();
            } else
            if(key == DOWN)
            {
                // Down from the last option wraps: 5 + 1 = 6 and 6 % 6 = 0.
                int next = ++idx % menuOptions.length;
                // skip the empty "continue" slot when there is no game to continue
                if(next == 0 && menuOptions[0] == null)
                    next++;
                selectedMenuOption = menuOptions[next];
                canvas.repaint();
            }
        }
    }

    /**
     * Routes a key to the handler of the current screen; screens without a branch, such as
     * DEMO_OVER, ignore keys.
     */
    public void keyPressedScreen(int key)
    {
        if(currentScreen == MAIN_MENU)
            keyPressedMainMenu(key);
        else
        if(currentScreen == LEVEL)
            keyPressedLevel(key);
        else
        if(currentScreen == INSTRUCTIONS)
            keyPressedInstructions(key);
        else
        if(currentScreen == HIGH_SCORE)
            keyPressedHighScore(key);
        else
        if(currentScreen == CONFIRM_CLEAR)
            keyPressedConfirmClear(key);
        else
        if(currentScreen == SETTINGS)
            keyPressedSettings(key);
        else
        if(currentScreen == POINTS)
            keyPressedPoints(key);
        else
        if(currentScreen == ENTER_NAME)
            keyPressedEnterName(key);
        else
        if(currentScreen == SPLASH)
            keyPressedSplashScreen(key);
        else
        if(currentScreen == SPLASH_2)
            keyPressedSplashScreen2(key);
        else
        if(currentScreen == GAME_MODE_SELECTION)
            keyPressedGameModeSelection(key);
        else
        if(currentScreen == HIGH_SCORE_SELECTION)
            keyPressedHighScoreSelection(key);
    }

    /**
     * Erases the left soft-key button by redrawing the menu background inside the rectangle
     * createLeftOption uses for the same label.
     */
    private static void hideLeftOption(Graphics g, String buttonLabel)
    {
        int optionButtonWidth = gfxFrameCorner.getWidth();
        int optionButtonHeight = gfxFrameCorner.getHeight();
        int y = origoY + gameHeight;
        int horizontalSpace = 3;
        int textBoxWidth = horizontalSpace + FONT.stringWidth(buttonLabel) + horizontalSpace - 1;
        int textBoxHeight = FONT_HEIGHT + 2;
        int width = optionButtonWidth + textBoxWidth + optionButtonWidth;
        int height = textBoxHeight + optionButtonHeight;
        if(gameWidth > canvasWidth)
            g.setClip(1, y - height, width, height);
        else
            g.setClip(origoX + 1, y - height, width, height);
        g.drawImage(gfxMenuBackground, origoX, origoY, 0);
    }

    /**
     * Draws a soft-key button in the bottom-right corner of the game area: corner and edge images,
     * a brown box and the label. The box is the label width plus 5 pixels wide and FONT_HEIGHT + 2
     * high, with one corner size added on each side and on top.
     */
    public static void createRightOption(Graphics g, String buttonLabel)
    {
        int optionButtonWidth = gfxFrameCorner.getWidth();
        int optionButtonHeight = gfxFrameCorner.getHeight();
        int y = origoY + gameHeight;
        int horizontalSpace = 3;
        int textBoxWidth = horizontalSpace + FONT.stringWidth(buttonLabel) + horizontalSpace - 1;
        int textBoxHeight = FONT_HEIGHT + 2;
        int textX = 0;
        int textY = y - FONT_HEIGHT;
        int width = optionButtonWidth + textBoxWidth + optionButtonWidth;
        int height = textBoxHeight + optionButtonHeight;
        // The right edge sits at origoX + gameWidth - 1 when the game area fits on the canvas, and
        // at canvasWidth - 1 otherwise.
        int x = gameWidth <= canvasWidth ? origoX + gameWidth - 1 - width : canvasWidth - 1 - width;
        y -= height;
        textX = x + optionButtonWidth + horizontalSpace;
        g.setClip(x, y, width, height);
        g.drawImage(gfxFrameCorner, x, y, 0);
        g.drawImage(gfxFrameVer, (x + optionButtonWidth) - gfxFrameVer.getWidth(), y + optionButtonHeight, 0);
        g.drawImage(gfxFrameHor, x + optionButtonWidth, (y + optionButtonHeight) - gfxFrameHor.getHeight(), 0);
        g.drawImage(gfxFrameCorner, (x + width) - optionButtonWidth, y, 0);
        g.drawImage(gfxFrameVer, (x + width) - optionButtonWidth, y + optionButtonHeight, 0);
        g.setColor(DARK_BROWN);
        g.fillRect(x + optionButtonWidth, y + optionButtonHeight, textBoxWidth, textBoxHeight);
        g.setColor(BROWN);
        g.fillRect((x + optionButtonWidth) + 1, (y + optionButtonHeight) + 1, textBoxWidth - 1, textBoxHeight - 1);
        g.setColor(COLOR_TEXT);
        g.drawString(buttonLabel, textX, textY, Graphics.TOP | Graphics.LEFT);
    }

    public static void createLeftOption(Graphics g, String buttonLabel)
    {
        int optionButtonWidth = gfxFrameCorner.getWidth();
        int optionButtonHeight = gfxFrameCorner.getHeight();
        int y = origoY + gameHeight;
        int horizontalSpace = 3;
        int textBoxWidth = horizontalSpace + FONT.stringWidth(buttonLabel) + horizontalSpace - 1;
        int textBoxHeight = FONT_HEIGHT + 2;
        int textX = 0;
        int textY = y - FONT_HEIGHT;
        int width = optionButtonWidth + textBoxWidth + optionButtonWidth;
        int height = textBoxHeight + optionButtonHeight;
        // Left edge one pixel in from the game area, or from the canvas when the game area is
        // wider.
        int x = gameWidth <= canvasWidth ? origoX + 1 : 1;
        y -= height;
        textX = x + optionButtonWidth + horizontalSpace;
        g.setClip(x, y, width, height);
        g.drawImage(gfxFrameCorner, x, y, 0);
        g.drawImage(gfxFrameVer, (x + optionButtonWidth) - gfxFrameVer.getWidth(), y + optionButtonHeight, 0);
        g.drawImage(gfxFrameHor, x + optionButtonWidth, (y + optionButtonHeight) - gfxFrameHor.getHeight(), 0);
        g.drawImage(gfxFrameCorner, (x + width) - optionButtonWidth, y, 0);
        g.drawImage(gfxFrameVer, (x + width) - optionButtonWidth, y + optionButtonHeight, 0);
        g.setColor(DARK_BROWN);
        g.fillRect(x + optionButtonWidth, y + optionButtonHeight, textBoxWidth, textBoxHeight);
        g.setColor(BROWN);
        g.fillRect((x + optionButtonWidth) + 1, (y + optionButtonHeight) + 1, textBoxWidth - 1, textBoxHeight - 1);
        g.setColor(COLOR_TEXT);
        g.drawString(buttonLabel, textX, textY, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws a framed box whose inner area is x, y, width, height: corners sit one corner size
     * outside it, edges run between them, and the inside is filled dark brown with a brown inset,
     * leaving a one-pixel dark line at top and left.
     */
    private static void createFrame(Graphics g, int x, int y, int width, int height)
    {
        int tmpX = 0;
        int tmpY = 0;
        int tmpWidth = 0;
        int tmpHeight = 0;
        int frameCornerWidth = gfxFrameCorner.getWidth();
        int frameCornerHeight = gfxFrameCorner.getHeight();
        tmpX = x - frameCornerWidth;
        tmpY = y - frameCornerHeight;
        tmpWidth = width + (frameCornerWidth << 1);
        tmpHeight = height + (frameCornerHeight << 1);
        g.setClip(tmpX, tmpY, tmpWidth, tmpHeight);
        g.drawImage(gfxFrameCorner, tmpX, tmpY, 0);
        g.drawImage(gfxFrameVer, (tmpX + frameCornerWidth) - gfxFrameVer.getWidth(), tmpY + frameCornerHeight, 0);
        g.drawImage(gfxFrameHor, tmpX + frameCornerWidth, (tmpY + frameCornerHeight) - gfxFrameHor.getHeight(), 0);
        g.drawImage(gfxFrameCorner, (tmpX + tmpWidth) - frameCornerWidth, tmpY, 0);
        g.drawImage(gfxFrameVer, (tmpX + tmpWidth) - frameCornerWidth, tmpY + frameCornerHeight, 0);
        g.drawImage(gfxFrameCorner, tmpX, (tmpY + tmpHeight) - frameCornerHeight, 0);
        g.drawImage(gfxFrameHor, tmpX + frameCornerWidth, (tmpY + tmpHeight) - frameCornerHeight, 0);
        g.drawImage(gfxFrameCorner, (tmpX + tmpWidth) - frameCornerWidth, (tmpY + tmpHeight) - frameCornerHeight, 0);
        g.setColor(DARK_BROWN);
        g.fillRect(tmpX + frameCornerWidth, tmpY + frameCornerHeight, width, height);
        g.setColor(BROWN);
        g.fillRect((tmpX + frameCornerWidth) + 1, (tmpY + frameCornerHeight) + 1, width - 1, height - 1);
    }

    /**
     * Outline effect: the string in COLOR_OUTLINE at four one-pixel offsets, then in
     * COLOR_SELECTED on top; the colour is left at COLOR_TEXT for the next plain draw.
     */
    private static void drawSelectedString(Graphics g, String string, int x, int y, int align)
    {
        g.setColor(COLOR_OUTLINE);
        g.drawString(string, x - 1, y, align);
        g.drawString(string, x, y - 1, align);
        g.drawString(string, x + 1, y, align);
        g.drawString(string, x, y + 1, align);
        g.setColor(COLOR_SELECTED);
        g.drawString(string, x, y, align);
        g.setColor(COLOR_TEXT);
    }

    /**
     * Redraws only the inside of a frame drawn by createFrameWithText with the same labels and
     * moveUp, so a change of highlight leaves the border alone. Labels match selected by identity,
     * and a null label takes no row.
     */
    private static void updateFrameWithText(Graphics g, String labels[], String selected, boolean moveUp)
    {
        int frameSideSpace = 9;
        int len = labels.length;
        if(labels[0] == null)
            len--;
        // Small fonts, 10 pixels or less, get 2 pixels between rows; larger ones get 1.
        byte spaceBetweenMenuItems = FONT_HEIGHT <= 10 ? (byte)2 : (byte)1;
        // moveUp keeps the frame above the soft-key buttons by treating one button height,
        // FONT_HEIGHT + 2 plus a corner, as the bottom.
        int bottom = moveUp ? origoY + gameHeight - (FONT_HEIGHT + 2 + gfxFrameCorner.getHeight()) : origoY + gameHeight;
        int tmpWidth = gameWidth - (frameSideSpace << 1);
        // With FONT_HEIGHT 10 and five labels: 5 * (10 + 2) + 4 = 64 pixels.
        int tmpHeight = len * (FONT_HEIGHT + spaceBetweenMenuItems) + 4;
        if(tmpWidth > MAX_MENY_WIDTH)
            tmpWidth = MAX_MENY_WIDTH;
        int tmpX = gameCenter - (tmpWidth >> 1);
        // Centres the box vertically between origoY and bottom; the same formula in
        // createFrameWithText keeps both at one position.
        int tmpY = origoY + ((bottom - origoY - tmpHeight) >> 1) + 1;
        g.setClip(tmpX, tmpY, tmpWidth, tmpHeight);
        g.setColor(DARK_BROWN);
        g.fillRect(tmpX, tmpY, tmpWidth, tmpHeight);
        g.setColor(BROWN);
        g.fillRect(tmpX + 1, tmpY + 1, tmpWidth - 1, tmpHeight - 1);
        g.setColor(COLOR_TEXT);
        tmpY += 4;
        for(int l = 0; l < labels.length; l++)
        {
            if(labels[l] != null)
            {
                if(labels[l] == selected)
                    drawSelectedString(g, labels[l], gameCenter, tmpY, Graphics.TOP | Graphics.HCENTER);
                else
                    g.drawString(labels[l], gameCenter, tmpY, Graphics.TOP | Graphics.HCENTER);
            } else
            {
                // A null label cancels the step below, so the following labels move up into its
                // place.
                tmpY -= FONT_HEIGHT + spaceBetweenMenuItems;
            }
            tmpY += FONT_HEIGHT + spaceBetweenMenuItems;
        }

    }

    /**
     * Draws a framed, vertically centred list of labels with the selected one highlighted;
     * updateFrameWithText must use the same layout to redraw it.
     */
    private static void createFrameWithText(Graphics g, String labels[], String selected, boolean moveUp)
    {
        int frameSideSpace = 9;
        int len = labels.length;
        if(labels[0] == null)
            len--;
        byte spaceBetweenMenuItems = FONT_HEIGHT <= 10 ? (byte)2 : (byte)1;
        int bottom = moveUp ? origoY + gameHeight - (FONT_HEIGHT + 2 + gfxFrameCorner.getHeight()) : origoY + gameHeight;
        int tmpHeight1 = len * (FONT_HEIGHT + spaceBetweenMenuItems) + 4;
        int tmpWidth1 = gameWidth - (frameSideSpace << 1);
        if(tmpWidth1 > MAX_MENY_WIDTH)
            tmpWidth1 = MAX_MENY_WIDTH;
        int tmpX1 = gameCenter - (tmpWidth1 >> 1);
        int tmpY1 = origoY + ((bottom - origoY - tmpHeight1) >> 1) + 1;
        createFrame(g, tmpX1, tmpY1, tmpWidth1, tmpHeight1);
        g.setColor(COLOR_TEXT);
        tmpY1 += 4;
        for(int l = 0; l < labels.length; l++)
        {
            if(labels[l] != null)
            {
                if(labels[l] == selected)
                    drawSelectedString(g, labels[l], gameCenter, tmpY1, Graphics.TOP | Graphics.HCENTER);
                else
                    g.drawString(labels[l], gameCenter, tmpY1, Graphics.TOP | Graphics.HCENTER);
            } else
            {
                tmpY1 -= FONT_HEIGHT + spaceBetweenMenuItems;
            }
            tmpY1 += FONT_HEIGHT + spaceBetweenMenuItems;
        }
    }

    /**
     * Redraws the text area of a frame drawn by createFrameWithTextAndSign with the same label
     * count and moveUp. Its starting row equals that method's textY, and the fill starts 2 pixels
     * above it, so the sign and border stay untouched.
     */
    private static void updateFrameWithTextAndSign(Graphics g, String labels[], String selected, boolean moveUp)
    {
        int frameSideSpace = 9;
        int frameTopSpace = 2;
        int len = labels.length;
        if(labels[0] == null)
            len--;
        byte spaceBetweenMenuItems = FONT_HEIGHT <= 10 ? (byte)2 : (byte)1;
        int bottom = moveUp ? origoY + gameHeight - (FONT_HEIGHT + 2 + gfxFrameCorner.getHeight()) : origoY + gameHeight;
        int tmpHeight1 = len * (FONT_HEIGHT + spaceBetweenMenuItems) + frameTopSpace;
        int totalHeight = tmpHeight1 + (frameTopSpace + gfxFrameCorner.getHeight()) + FONT_HEIGHT;
        // Centre of sign plus frame, then down by the sign height, the frame padding and 2 more
        // pixels, giving the first text row.
        int tmpY1 = origoY + ((bottom - origoY - totalHeight) >> 1) + FONT_HEIGHT + (frameTopSpace + gfxFrameCorner.getHeight()) + frameTopSpace;
        int tmpWidth1 = gameWidth - (frameSideSpace << 1);
        if(tmpWidth1 > MAX_MENY_WIDTH)
            tmpWidth1 = MAX_MENY_WIDTH;
        int tmpX1 = gameCenter - (tmpWidth1 >> 1);
        g.setClip(tmpX1, tmpY1 - frameTopSpace, tmpWidth1, tmpHeight1);
        g.setColor(DARK_BROWN);
        g.fillRect(tmpX1, tmpY1 - frameTopSpace, tmpWidth1, tmpHeight1);
        g.setColor(BROWN);
        g.fillRect(tmpX1 + 1, tmpY1 - frameTopSpace, tmpWidth1 - 1, tmpHeight1);
        g.setColor(COLOR_TEXT);
        for(int l = 0; l < labels.length; l++)
        {
            if(labels[l] != null)
            {
                if(labels[l] == selected)
                    drawSelectedString(g, labels[l], gameCenter, tmpY1, Graphics.TOP | Graphics.HCENTER);
                else
                    g.drawString(labels[l], gameCenter, tmpY1, Graphics.TOP | Graphics.HCENTER);
            } else
            {
                tmpY1 -= FONT_HEIGHT + spaceBetweenMenuItems;
            }
            tmpY1 += FONT_HEIGHT + spaceBetweenMenuItems;
        }

    }

    /**
     * Lays out a heading sign with a framed list below it, centred together between origoY and
     * bottom, and highlights selected by identity.
     */
    private static void createFrameWithTextAndSign(Graphics g, String labels[], String selected, boolean moveUp, String heading)
    {
        int frameSideSpace = 9;
        int frameTopSpace = 2;
        int len = labels.length;
        if(labels[0] == null)
            len--;
        byte spaceBetweenMenuItems = FONT_HEIGHT <= 10 ? (byte)2 : (byte)1;
        int bottom = moveUp ? origoY + gameHeight - (FONT_HEIGHT + 2 + gfxFrameCorner.getHeight()) : origoY + gameHeight;
        int textHeight = len * (FONT_HEIGHT + spaceBetweenMenuItems) + frameTopSpace;
        int tmpHeight1 = textHeight + (frameTopSpace + gfxFrameCorner.getHeight());
        int totalHeight = tmpHeight1 + FONT_HEIGHT;
        // The block is centred as a whole: with origoY 0, bottom 180 and a total height of 60, the
        // sign starts at 60. The frame starts FONT_HEIGHT lower, and the text starts 2 + corner
        // height + 2 below the frame.
        int signY = origoY + ((bottom - origoY - totalHeight) >> 1);
        int tmpY1 = signY + FONT_HEIGHT;
        int textY = tmpY1 + (frameTopSpace + gfxFrameCorner.getHeight()) + frameTopSpace;
        int tmpWidth1 = gameWidth - (frameSideSpace << 1);
        if(tmpWidth1 > MAX_MENY_WIDTH)
            tmpWidth1 = MAX_MENY_WIDTH;
        int tmpX1 = gameCenter - (tmpWidth1 >> 1);
        createFrame(g, tmpX1, tmpY1, tmpWidth1, tmpHeight1);
        createSign(g, signY, heading);
        // Clip to the text area so long labels cannot draw over the frame.
        g.setClip(tmpX1, textY, tmpWidth1, textHeight);
        g.setColor(COLOR_TEXT);
        for(int l = 0; l < labels.length; l++)
        {
            if(labels[l] != null)
            {
                if(labels[l] == selected)
                    drawSelectedString(g, labels[l], gameCenter, textY, Graphics.TOP | Graphics.HCENTER);
                else
                    g.drawString(labels[l], gameCenter, textY, Graphics.TOP | Graphics.HCENTER);
            } else
            {
                textY -= FONT_HEIGHT + spaceBetweenMenuItems;
            }
            textY += FONT_HEIGHT + spaceBetweenMenuItems;
        }

    }

    /**
     * Boxed heading centred on gameCenter: text width plus 5 pixels wide, FONT_HEIGHT + 2 high,
     * framed by createFrame with offsetY as the inner top.
     */
    private static void createSign(Graphics g, int offsetY, String sign)
    {
        int x = 0;
        int y = offsetY;
        int horizontalSpace = 3;
        int tmpWidth = 0;
        int tmpHeight = 0;
        tmpWidth = horizontalSpace + FONT.stringWidth(sign) + horizontalSpace - 1;
        tmpHeight = FONT_HEIGHT + 2;
        x = gameCenter - (tmpWidth >> 1);
        createFrame(g, x, y, tmpWidth, tmpHeight);
        g.setColor(COLOR_TEXT);
        g.drawString(sign, x + horizontalSpace, y + 2, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws the fixed parts of name entry and resets the highlight to A: a heading sign, a frame
     * holding the banner with the name field, four rows of letters and OK, plus Select and Delete
     * buttons, all centred above the buttons.
     */
    private static void initScreenEnterName(Graphics g)
    {
        g.setColor(BLACK);
        g.fillRect(0, 0, canvasWidth, canvasHeight);
        g.setClip(origoX, origoY, gameWidth, gameHeight);
        g.drawImage(gfxMenuBackground, origoX, origoY, 0);
        curLitteral = "A";
        prevLitteral = "";
        int bannerSpace = 8;
        int letterSpace = 12;
        int bannerHeight = gfxBanner.getHeight();
        int frameSideSpace = 9;
        int rows = 4;
        // Row height is FONT_HEIGHT + 3 for small fonts and + 2 otherwise; with FONT_HEIGHT 10 the
        // four rows take 52 pixels.
        int rowHeight = FONT_HEIGHT <= 10 ? FONT_HEIGHT + 3 : FONT_HEIGHT + 2;
        int bottom = origoY + gameHeight - (FONT_HEIGHT + 2 + gfxFrameCorner.getHeight());
        // Frame height is the rows plus 2-pixel gaps, the banner height and one corner height;
        // paintEnterName repeats this sum.
        int frameHeight = rows * rowHeight + 2 + 2 + bannerHeight + 2 + gfxFrameCorner.getHeight();
        int totalHeight = frameHeight + FONT_HEIGHT;
        int signY = origoY + ((bottom - origoY - totalHeight) >> 1);
        int frameY = signY + FONT_HEIGHT;
        int bannerY = frameY + 2 + gfxFrameCorner.getHeight() + 2;
        int letterY = bannerY + bannerHeight + 2;
        int frameWidth = gameWidth - (frameSideSpace << 1);
        if(frameWidth > MAX_MENY_WIDTH)
            frameWidth = MAX_MENY_WIDTH;
        int frameX = gameCenter - (frameWidth >> 1);
        int bannerLeftWidth = 25;
        int bannerRightWidth = 25;
        // The name field is the frame width less 8 pixels each side and the two 25-pixel banner
        // ends: a 130-pixel frame leaves 64 pixels.
        int nameWidth = frameX + frameWidth - bannerSpace - bannerRightWidth - (frameX + bannerSpace + bannerLeftWidth);
        createFrame(g, frameX, frameY, frameWidth, frameHeight);
        createSign(g, signY, getString(LABEL_HIGHSCORE));
        createLeftOption(g, getString(LABEL_SELECT));
        createRightOption(g, getString(LABEL_DELETE));
        // left end of the banner plus the name field, then the right end
        g.setClip(frameX + bannerSpace, bannerY, bannerLeftWidth + nameWidth, bannerHeight);
        g.drawImage(gfxBanner, frameX + bannerSpace, bannerY, Graphics.TOP | Graphics.LEFT);
        g.setClip(frameX + frameWidth - bannerSpace - bannerRightWidth, bannerY, bannerRightWidth, bannerHeight);
        g.drawImage(gfxBanner, frameX + frameWidth - bannerSpace, bannerY, Graphics.TOP | Graphics.RIGHT);
        g.setClip(frameX, frameY, frameWidth, frameHeight);
        g.setColor(COLOR_TEXT);
        char c = 'A';
        int lettersPerRow = 9;
        int anchor = Graphics.TOP | Graphics.HCENTER;
        // Each row starts at gameCenter - 48, four 12-pixel cells left of centre, so column 4 sits
        // on gameCenter. After Z, "_" takes the next cell and OK a new row at gameCenter, under W;
        // setting c to "_", which comes after Z, ends both loops.
        while(c < 'Z')
        {
            int x = gameCenter - letterSpace * 4;
            for(int col = 0; col < lettersPerRow && c <= 'Z'; col++)
            {
                g.drawString("" + c, x, letterY, anchor);
                c++;
                if(c > 'Z')
                {
                    int underscoreX = x + letterSpace;
                    c = '_';
                    g.drawString("" + c, underscoreX, letterY, anchor);
                    letterY += rowHeight;
                    x = gameCenter;
                    g.drawString(getString(LABEL_OK), x, letterY, anchor);
                }
                x += letterSpace;
            }
            letterY += rowHeight;
        }
        initScreen = false;
    }

    private static void paintDemoOverScreen(Graphics g)
    {
    }

    /**
     * Draws the logo and prompt once and starts the animation thread, whose repaints drive the
     * blink. After that the logo is redrawn when blinkingTextTimer reaches 0 and the prompt when
     * it reaches -5, after which it restarts at 25, a cycle of 30 paints.
     */
    private static void paintSplash2(Graphics g)
    {
        if(initScreen)
        {
            g.setColor(BLACK);
            g.fillRect(0, 0, canvasWidth, canvasHeight);
            g.drawImage(gfxGameLogo, origoX, origoY, Graphics.TOP | Graphics.LEFT);
            drawSelectedString(g, getString(TEXT_PRESS_ANY_KEY), gameCenter, origoY + gameHeight - 10, Graphics.BOTTOM | Graphics.HCENTER);
            initScreen = false;
            start();
        } else
        if(blinkingTextTimer == 0)
            g.drawImage(gfxGameLogo, origoX, origoY, Graphics.TOP | Graphics.LEFT);
        else
        if(blinkingTextTimer <= -5)
        {
            drawSelectedString(g, getString(TEXT_PRESS_ANY_KEY), gameCenter, origoY + gameHeight - 10, Graphics.BOTTOM | Graphics.HCENTER);
            blinkingTextTimer = 25;
        }
        // Counts down once per paint, including the first, full one.
        blinkingTextTimer--;
    }

    private static void paintSplash(Graphics g)
    {
        if(initScreen)
        {
            g.setColor(WHITE);
            g.fillRect(0, 0, canvasWidth, canvasHeight);
            // The image is released right after drawing, so this screen can be drawn in full only
            // once.
            g.drawImage(gfxDayDream, gameCenter, origoY + gameHeight - 2, Graphics.BOTTOM | Graphics.HCENTER);
            gfxDayDream = null;
            initScreen = false;
            // The animation loop skips cycle on splash screens and only repaints, which counts
            // splashTimer down: 40 paints, about 2 s.
            start();
        }
        // Time up or a key pressed: stop this thread, then the logo screen's first paint starts a
        // new one.
        if(splashTimer <= 0)
        {
            stop();
            initScreen = true;
            currentScreen = SPLASH_2;
            canvas.repaint();
        } else
        {
            splashTimer--;
        }
    }

    /**
     * Shown after a game over whose score enters no list: a Game Over sign above the score and a
     * highlighted Main line, drawn once per visit.
     */
    private static void paintPoints(Graphics g)
    {
        if(initScreen)
        {
            g.setColor(BLACK);
            g.fillRect(0, 0, canvasWidth, canvasHeight);
            g.setClip(origoX, origoY, gameWidth, gameHeight);
            g.drawImage(gfxMenuBackground, origoX, origoY, 0);
            String score = getString(TEXT_SCORE) + points;
            createFrameWithTextAndSign(g, new String[] {score, getString(LABEL_MAIN)}, getString(LABEL_MAIN), false, getString(TEXT_GAME_OVER));
            initScreen = false;
        }
    }

    /**
     * On entry plays the high-score sound and draws the screen; each paint then redraws the name
     * field and only the grid cells of the previous and current highlight.
     */
    private static void paintEnterName(Graphics g)
    {
        if(initScreen)
        {
            TheCanvas.sound_play(TheCanvas.SOUND_HIGH_SCORE, false);
            initScreenEnterName(g);
        }
        int bannerSpace = 8;
        int letterSpace = 12;
        int bannerHeight = gfxBanner.getHeight();
        int frameSideSpace = 9;
        int rows = 4;
        int rowHeight = FONT_HEIGHT <= 10 ? FONT_HEIGHT + 3 : FONT_HEIGHT + 2;
        int bottom = origoY + gameHeight - (FONT_HEIGHT + 2 + gfxFrameCorner.getHeight());
        int totalHeight = rows * rowHeight + 2 + 2 + bannerHeight + 2 + gfxFrameCorner.getHeight() + FONT_HEIGHT;
        // Repeats the layout of initScreenEnterName; the formulas must stay equal, or the redrawn
        // cells drift off the grid.
        int bannerY = origoY + ((bottom - origoY - totalHeight) >> 1) + FONT_HEIGHT + 2 + gfxFrameCorner.getHeight() + 2;
        int letterY = bannerY + bannerHeight + 2;
        int frameWidth = gameWidth - (frameSideSpace << 1);
        if(frameWidth > MAX_MENY_WIDTH)
            frameWidth = MAX_MENY_WIDTH;
        int frameX = gameCenter - (frameWidth >> 1);
        int bannerLeftWidth = 25;
        int bannerRightWidth = 25;
        // Name field: a 20-pixel-high light brown box between the banner ends, 3 pixels below the
        // banner top, refilled each paint with the name centred in it.
        int nameY = bannerY + 3;
        int nameHeight = 20;
        int nameTextY = nameY + (nameHeight >> 1) - (FONT_HEIGHT >> 1);
        int nameX = frameX + bannerSpace + bannerLeftWidth;
        int nameWidth = frameX + frameWidth - bannerSpace - bannerRightWidth - nameX;
        g.setColor(LIGHT_BROWN);
        g.fillRect(nameX, nameY, nameWidth, nameHeight);
        g.setColor(COLOR_TEXT);
        g.drawString(tmpName, nameX + (nameWidth >> 1), nameTextY, Graphics.TOP | Graphics.HCENTER);
        char c = 'A';
        int lettersPerRow = 9;
        int anchor = Graphics.TOP | Graphics.HCENTER;
        while(c < 'Z')
        {
            int x = gameCenter - letterSpace * 4;
            for(int col = 0; col < lettersPerRow && c <= 'Z'; col++)
            {
                // redraw the previously selected letter unselected, then highlight the current one
                if(prevLitteral.compareTo("" + c) == 0)
                {
                    g.setColor(BROWN);
                    g.fillRect(x - (letterSpace >> 1), letterY - 1, letterSpace, rowHeight);
                    g.setColor(COLOR_TEXT);
                    g.drawString("" + c, x, letterY, anchor);
                }
                if(curLitteral.compareTo("" + c) == 0)
                    drawSelectedString(g, "" + c, x, letterY, anchor);
                c++;
                if(c > 'Z')
                {
                    int underscoreX = x + letterSpace;
                    c = '_';
                    if(prevLitteral.compareTo("" + c) == 0)
                    {
                        g.setColor(BROWN);
                        g.fillRect(underscoreX - (letterSpace >> 1), letterY - 1, letterSpace, rowHeight);
                        g.setColor(COLOR_TEXT);
                        g.drawString("" + c, underscoreX, letterY, anchor);
                    }
                    if(curLitteral.compareTo("" + c) == 0)
                        drawSelectedString(g, "" + c, underscoreX, letterY, anchor);
                    letterY += rowHeight;
                    x = gameCenter;
                    String ok = getString(LABEL_OK);
                    if(prevLitteral.equals(ok))
                    {
                        g.setColor(BROWN);
                        g.fillRect(x - letterSpace, letterY, letterSpace << 1, rowHeight - 1);
                        g.setColor(COLOR_TEXT);
                        g.drawString(ok, x, letterY - 1, anchor);
                    }
                    if(curLitteral.equals(ok))
                        drawSelectedString(g, ok, x, letterY, anchor);
                }
                x += letterSpace;
            }
            letterY += rowHeight;
        }
    }

    /**
     * Shows the list for highScoreMode under a sign, with five rows of rank, name and points in
     * the space above the buttons. The frame and buttons are drawn once per visit; the rows are
     * drawn on every paint.
     */
    private static void paintHighScore(Graphics g)
    {
        int horizontalSpace = 4;
        int frameSideSpace = 9;
        int rows = 5;
        // Same spacing rule as the menu frames: 2 pixels for fonts of 10 pixels or less, else 1.
        int spaceBetweenRows = FONT_HEIGHT <= 10 ? 2 : 1;
        int bottom = origoY + gameHeight - (FONT_HEIGHT + 2 + gfxFrameCorner.getHeight());
        int listHeight = rows * (FONT_HEIGHT + spaceBetweenRows) + 2;
        int frameHeight = listHeight + (2 + gfxFrameCorner.getHeight());
        int totalHeight = frameHeight + FONT_HEIGHT;
        int signY = origoY + ((bottom - origoY - totalHeight) >> 1);
        int frameY = signY + FONT_HEIGHT;
        int textY = frameY + (2 + gfxFrameCorner.getHeight()) + 2;
        int frameWidth = gameWidth - (frameSideSpace << 1);
        if(frameWidth > MAX_MENY_WIDTH)
            frameWidth = MAX_MENY_WIDTH;
        int frameX = gameCenter - (frameWidth >> 1);
        if(initScreen)
        {
            g.setColor(BLACK);
            g.fillRect(0, 0, canvasWidth, canvasHeight);
            g.setClip(origoX, origoY, gameWidth, gameHeight);
            g.drawImage(gfxMenuBackground, origoX, origoY, 0);
            createFrame(g, frameX, frameY, frameWidth, frameHeight);
            createSign(g, signY, getString(LABEL_HIGHSCORE));
            if(hideClear)
            {
                createRightOption(g, getString(LABEL_MAIN));
            } else
            {
                createLeftOption(g, getString(LABEL_CLEAR));
                createRightOption(g, getString(LABEL_BACK));
            }
            initScreen = false;
        }
        // Rows are clipped to the list area so long names stop at the frame.
        g.setClip(frameX, textY, frameWidth, listHeight);
        for(int i = 0; i < POSTS_IN_HIGHSCORE_LIST; i++)
        {
            if(highScoreMode == SURVIVAL)
            {
                g.drawString("" + (i + 1) + ". " + highScoreNamesSurvival[i], frameX + horizontalSpace, textY, Graphics.TOP | Graphics.LEFT);
                g.drawString("" + highScorePointsSurvival[i], frameX + frameWidth - horizontalSpace, textY, Graphics.TOP | Graphics.RIGHT);
            } else
            {
                g.drawString("" + (i + 1) + ". " + highScoreNamesTimeAttack[i], frameX + horizontalSpace, textY, Graphics.TOP | Graphics.LEFT);
                g.drawString("" + highScorePointsTimeAttack[i], frameX + frameWidth - horizontalSpace, textY, Graphics.TOP | Graphics.RIGHT);
            }
            textY += FONT_HEIGHT + spaceBetweenRows;
        }
    }

    /**
     * Draws one of nine pages: page 0 lists the keys, pages 1 to 8 show one or two sprites with a
     * name and short text each under a heading sign. The frame, sign and buttons are drawn on
     * entry; the sign text and page contents on every paint.
     */
    private static void paintInstructions(Graphics g)
    {
        // The sign width comes from the TEXT_POWERDOWNS heading, so every page's heading box has
        // the same size.
        int signWidth = 3 + FONT.stringWidth(getString(TEXT_POWERDOWNS)) + 3 - 1;
        int signHeight = FONT_HEIGHT + 2;
        int horizontalSpace = 4;
        int frameSideSpace = 9;
        int bottom = origoY + gameHeight - (FONT_HEIGHT + 2 + gfxFrameCorner.getHeight());
        // The frame holds two rows, each as tall as the cannon ball sprite, plus padding.
        int frameHeight = (gfxCannonBall.getHeight() << 1) + 2 + (2 + gfxFrameCorner.getHeight());
        int totalHeight = frameHeight + FONT_HEIGHT;
        int signY = origoY + ((bottom - origoY - totalHeight) >> 1);
        int frameY = signY + FONT_HEIGHT;
        int textY = frameY + (2 + gfxFrameCorner.getHeight()) + 2;
        int frameWidth = gameWidth - (frameSideSpace << 1);
        if(frameWidth > MAX_MENY_WIDTH)
            frameWidth = MAX_MENY_WIDTH;
        int frameX = gameCenter - (frameWidth >> 1);
        int signX = gameCenter - (signWidth >> 1);
        if(initScreen)
        {
            g.setColor(BLACK);
            g.fillRect(0, 0, canvasWidth, canvasHeight);
            g.setClip(origoX, origoY, gameWidth, gameHeight);
            g.drawImage(gfxMenuBackground, origoX, origoY, 0);
            createFrame(g, frameX, frameY, frameWidth, frameHeight);
            createFrame(g, signX, signY, signWidth, signHeight);
            createLeftOption(g, getString(LABEL_NEXT));
            createRightOption(g, getString(LABEL_MAIN));
            initScreen = false;
        }
        Image image1 = null;
        Image image2 = null;
        int frames1 = 1;
        int frames2 = 1;
        // Centre lines of the two rows; sprites are drawn vertically centred on them, names above
        // and texts below.
        int centerY1 = textY - 1 + (gfxCannonBall.getHeight() >> 1);
        int centerY2 = centerY1 + gfxCannonBall.getHeight();
        int imageX = frameX + horizontalSpace;
        String name1 = null;
        String text1 = null;
        String name2 = null;
        String text2 = null;
        // Clears the page inside the frame before drawing the new contents, sparing the top 8
        // pixels.
        g.setClip(frameX, frameY + 8, frameWidth, frameHeight - 8);
        g.setColor(DARK_BROWN);
        g.fillRect(frameX, frameY, frameWidth, frameHeight);
        g.setColor(BROWN);
        g.fillRect(frameX + 1, frameY + 1, frameWidth - 1, frameHeight - 1);
        String heading;
        if(currentInstructionsScreen == 0)
        {
            heading = getString(TEXT_KEYS);
        } else
        if(currentInstructionsScreen == 1)
        {
            heading = getString(TEXT_POWERDOWNS);
            image1 = gfxMedicine;
            name1 = getString(INSTR_BAD_MEDICINE);
            text1 = getString(INSTR_BAD_MEDICINE_TEXT);
            image2 = gfxAnvil;
            name2 = getString(INSTR_ANVIL);
            text2 = getString(INSTR_ANVIL_TEXT);
        } else
        if(currentInstructionsScreen == 2)
        {
            heading = getString(TEXT_POWERDOWNS);
            image1 = gfxMushroom;
            name1 = getString(INSTR_MUSHROOM);
            text1 = getString(INSTR_MUSHROOM_TEXT);
            image2 = gfxIcecube;
            name2 = getString(INSTR_ICECUBE);
            text2 = getString(INSTR_ICECUBE_TEXT);
        } else
        if(currentInstructionsScreen == 3)
        {
            heading = getString(TEXT_POWERDOWNS);
            image1 = gfxMagnet;
            name1 = getString(INSTR_MAGNET);
            text1 = getString(INSTR_MAGNET_TEXT);
        } else
        if(currentInstructionsScreen == 4)
        {
            heading = getString(TEXT_POWERUPS);
            image1 = gfxCoins;
            frames1 = 8;
            name1 = getString(INSTR_COIN);
            text1 = getString(INSTR_COIN_TEXT);
            image2 = gfxApple;
            name2 = getString(INSTR_APPLE);
            text2 = getString(INSTR_APPLE_TEXT);
        } else
        if(currentInstructionsScreen == 5)
        {
            heading = getString(TEXT_POWERUPS);
            image1 = gfxStar;
            name1 = getString(INSTR_STAR);
            text1 = getString(INSTR_STAR_TEXT);
            image2 = gfxDynamite;
            name2 = getString(INSTR_DYNAMITE);
            text2 = getString(INSTR_DYNAMITE_TEXT);
        } else
        if(currentInstructionsScreen == 6)
        {
            heading = getString(TEXT_ENEMIES);
            image1 = gfxBall;
            name1 = getString(INSTR_EVIL_BALL);
            text1 = getString(INSTR_EVIL_BALL_TEXT);
            image2 = gfxCrazyBall;
            name2 = getString(INSTR_CRAZY_BALL);
            text2 = getString(INSTR_CRAZY_BALL_TEXT);
        } else
        if(currentInstructionsScreen == 7)
        {
            heading = getString(TEXT_ENEMIES);
            image1 = gfxMagnetBall;
            frames1 = 8;
            name1 = getString(INSTR_MAGNET_BALL);
            text1 = getString(INSTR_MAGNET_BALL_TEXT);
            image2 = gfxSunBall;
            frames2 = 4;
            name2 = getString(INSTR_SUN_BALL);
            text2 = getString(INSTR_SUN_BALL_TEXT);
        } else
        {
            // last page: no "next" button
            hideLeftOption(g, getString(LABEL_NEXT));
            g.setClip(frameX, frameY, frameWidth, frameHeight);
            heading = getString(TEXT_ENEMIES);
            image1 = gfxBombBall;
            name1 = getString(INSTR_BOMB);
            text1 = getString(INSTR_BOMB_TEXT);
            image2 = gfxCannonBall;
            frames2 = 8;
            name2 = getString(INSTR_CANNONBALL);
            text2 = getString(INSTR_CANNONBALL_TEXT);
        }
        g.setClip(signX, signY, signWidth, signHeight);
        g.setColor(DARK_BROWN);
        g.fillRect(signX + 1, signY + 1, signWidth, signHeight);
        g.setColor(BROWN);
        g.fillRect(signX + 1, signY + 1, signWidth - 1, signHeight - 1);
        g.setColor(COLOR_TEXT);
        g.drawString(heading, signX + (signWidth >> 1) + 1, signY + 2, Graphics.TOP | Graphics.HCENTER);
        if(currentInstructionsScreen != 0)
        {
            // A strip with several frames is clipped to its first cell: coins, magnet ball and
            // cannon ball have 8 cells, and sun balls 4.
            int width1 = image1.getWidth() / frames1;
            int height1 = image1.getHeight();
            g.setClip(imageX, centerY1 - (image1.getHeight() >> 1), width1, height1);
            g.drawImage(image1, imageX, centerY1, Graphics.LEFT | Graphics.VCENTER);
            if(image1 == gfxBall)
            {
                // The evil eyes are a two-cell strip; the clip shows one cell, and shifting the
                // image left by half its width puts the second cell on the ball.
                g.setClip(imageX + 2, centerY1 - 1 - (gfxEyesEvil.getHeight() >> 1), gfxEyesEvil.getWidth() >> 1, gfxEyesEvil.getHeight());
                g.drawImage(gfxEyesEvil, imageX + 2 - (gfxEyesEvil.getWidth() >> 1), centerY1 - 1, Graphics.LEFT | Graphics.VCENTER);
                g.setClip(frameX, frameY, frameWidth, frameHeight);
            }
            g.setClip(frameX, frameY, frameWidth, frameHeight);
            g.drawString(name1, imageX + width1 + 3, centerY1 - FONT_HEIGHT, Graphics.LEFT | Graphics.TOP);
            g.drawString(text1, imageX + width1 + 3, centerY1 + 1, Graphics.LEFT | Graphics.TOP);
            if(image2 != null)
            {
                int width2 = image2.getWidth() / frames2;
                int height2 = image2.getHeight();
                g.setClip(imageX, centerY2 - (image2.getHeight() >> 1), width2, height2);
                g.drawImage(image2, imageX, centerY2, Graphics.LEFT | Graphics.VCENTER);
                if(image2 == gfxCrazyBall)
                {
                    // The crazy eyes are a three-cell strip; shifting left by one cell shows the
                    // second cell.
                    g.setClip(imageX, centerY2 - 2 - (gfxEyesCrazy.getHeight() >> 1), gfxEyesCrazy.getWidth() / 3, gfxEyesCrazy.getHeight());
                    g.drawImage(gfxEyesCrazy, imageX - gfxEyesCrazy.getWidth() / 3, centerY2 - 2, Graphics.LEFT | Graphics.VCENTER);
                    g.setClip(frameX, frameY, frameWidth, frameHeight);
                }
                g.setClip(frameX, frameY, frameWidth, frameHeight);
                g.drawString(name2, imageX + width2 + 3, centerY2 - FONT_HEIGHT, Graphics.LEFT | Graphics.TOP);
                g.drawString(text2, imageX + width2 + 3, centerY2 + 1, Graphics.LEFT | Graphics.TOP);
            }
        } else
        {
            g.setClip(frameX, frameY, frameWidth, frameHeight);
            g.drawString("\u5ba2\u670d\u7535\u8bdd:000-00000000", 25, 70, 20);
            g.drawString("E-mail:support@publisher", 25, 83, 20);
            g.drawString(".example", 25, 96, 20);
            g.drawString("1,4,7 - " + getString(TEXT_MOVE_LEFT), frameX + (frameWidth >> 1), 112, Graphics.TOP | Graphics.HCENTER);
            g.drawString("3,6,9 - " + getString(TEXT_MOVE_RIGHT), frameX + (frameWidth >> 1), 125, Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * Drawn in full on every paint, with no initScreen check; selected is null, so no line is
     * highlighted.
     */
    private static void paintConfirmClear(Graphics g)
    {
        g.setColor(BLACK);
        g.fillRect(0, 0, canvasWidth, canvasHeight);
        g.setClip(origoX, origoY, gameWidth, gameHeight);
        g.drawImage(gfxMenuBackground, origoX, origoY, 0);
        createFrameWithTextAndSign(g, new String[] {getString(TEXT_CLEAR_HIGH_SCORE)}, null, true, getString(LABEL_CONFIRM));
        createLeftOption(g, getString(LABEL_YES));
        createRightOption(g, getString(LABEL_NO));
    }

    /**
     * On entry copies the live settings into the edit copies, draws the two rows under a sign and
     * sets the selection to the sound row; each paint then redraws the rows from the copies.
     */
    private static void paintSettings(Graphics g)
    {
        if(initScreen)
        {
            g.setColor(BLACK);
            g.fillRect(0, 0, canvasWidth, canvasHeight);
            g.setClip(origoX, origoY, gameWidth, gameHeight);
            g.drawImage(gfxMenuBackground, origoX, origoY, 0);
            tmpVibrate = vibrate;
            tmpSound = TheCanvas.sound;
            String labels[] = {
                tmpSound ? getString(TEXT_SOUNDS) + getString(TEXT_ON) : getString(TEXT_SOUNDS) + getString(TEXT_OFF),
                tmpVibrate ? getString(TEXT_VIBRATIONS) + getString(TEXT_ON) : getString(TEXT_VIBRATIONS) + getString(TEXT_OFF)
            };
            createFrameWithTextAndSign(g, labels, labels[0], true, getString(LABEL_SETTINGS));
            selectedSettingOption = TEXT_SOUNDS;
            createLeftOption(g, getString(LABEL_CHANGE));
            createRightOption(g, getString(LABEL_MAIN));
            initScreen = false;
        }
        int selectedIndex;
        if(selectedSettingOption == TEXT_SOUNDS)
            selectedIndex = 0;
        else
            selectedIndex = 1;
        // Labels are rebuilt on each paint from the edit copies; the selected entry is taken from
        // this same array, so the identity match in updateFrameWithTextAndSign finds it.
        String labels[] = {
            tmpSound ? getString(TEXT_SOUNDS) + getString(TEXT_ON) : getString(TEXT_SOUNDS) + getString(TEXT_OFF),
            tmpVibrate ? getString(TEXT_VIBRATIONS) + getString(TEXT_ON) : getString(TEXT_VIBRATIONS) + getString(TEXT_OFF)
        };
        updateFrameWithTextAndSign(g, labels, labels[selectedIndex], true);
    }

    /**
     * Drawn once per visit: Get Ready and Start for a new game, or, after a cleared level, a line
     * with level - 1, since cycle has already raised level.
     */
    private static void paintLevel(Graphics g)
    {
        if(initScreen)
        {
            g.setColor(BLACK);
            g.fillRect(0, 0, canvasWidth, canvasHeight);
            g.setClip(origoX, origoY, gameWidth, gameHeight);
            g.drawImage(gfxMenuBackground, origoX, origoY, 0);
            if(initNewGame)
            {
                createFrameWithText(g, new String[] {getString(TEXT_GET_READY), getString(LABEL_START)}, getString(LABEL_START), false);
            } else
            {
                String cleared = getString(TEXT_LEVEL) + (level - 1) + getString(TEXT_CLEARED);
                createFrameWithText(g, new String[] {cleared, getString(TEXT_GET_READY), getString(LABEL_START)}, getString(LABEL_START), false);
            }
            initScreen = false;
        }
    }

    private static void paintGameModeHighScoreSelection(Graphics g)
    {
        String selected;
        String heading;
        // One method serves two screens: mode choice for a new game (gameMode) and list choice
        // (highScoreMode), with the matching heading.
        if(currentScreen == GAME_MODE_SELECTION)
        {
            selected = gameMode == SURVIVAL ? getString(LABEL_SURVIVAL) : getString(LABEL_TIME_ATTACK);
            heading = getString(LABEL_SELECT) + " " + getString(LABEL_GAME_MODE);
        } else
        {
            selected = highScoreMode == SURVIVAL ? getString(LABEL_SURVIVAL) : getString(LABEL_TIME_ATTACK);
            heading = getString(LABEL_SELECT) + " " + getString(LABEL_HIGHSCORE);
        }
        if(initScreen)
        {
            g.setColor(BLACK);
            g.fillRect(0, 0, canvasWidth, canvasHeight);
            g.setClip(origoX, origoY, gameWidth, gameHeight);
            g.drawImage(gfxMenuBackground, origoX, origoY, 0);
            createFrameWithTextAndSign(g, new String[] {getString(LABEL_SURVIVAL), getString(LABEL_TIME_ATTACK)}, selected, true, heading);
            createLeftOption(g, getString(LABEL_SELECT));
            createRightOption(g, getString(LABEL_BACK));
            initScreen = false;
        }
        // Labels and selected both come from getString, so they are the same objects and the
        // highlight is found by identity.
        updateFrameWithTextAndSign(g, new String[] {getString(LABEL_SURVIVAL), getString(LABEL_TIME_ATTACK)}, selected, true);
    }

    /**
     * The first paint after entering the menu clears the pending new-game flag, rebuilds the
     * options, draws the frame and Select button and clears TheCanvas.sound_thread. Every paint
     * then redraws the inner list so the highlight follows selectedMenuOption.
     */
    private static void paintMainMenu(Graphics g)
    {
        if(initScreen)
        {
            initNewGame = false;
            g.setColor(BLACK);
            g.fillRect(0, 0, canvasWidth, canvasHeight);
            g.setClip(origoX, origoY, gameWidth, gameHeight);
            g.drawImage(gfxMenuBackground, origoX, origoY, 0);
            updateMenuOptions();
            createFrameWithText(g, menuOptions, selectedMenuOption, true);
            createLeftOption(g, getString(LABEL_SELECT));
            initScreen = false;
            // A sound thread loops only while it is TheCanvas.sound_thread, so clearing the field
            // ends it.
            TheCanvas.sound_thread = null;
        }
        updateFrameWithText(g, menuOptions, selectedMenuOption, true);
    }

    /**
     * Calls the paint method of the current screen; screens without a branch, such as DEMO_OVER,
     * draw nothing here.
     */
    public static void paintScreen(Graphics g)
    {
        if(currentScreen == MAIN_MENU)
            paintMainMenu(g);
        else
        if(currentScreen == LEVEL)
            paintLevel(g);
        else
        if(currentScreen == INSTRUCTIONS)
            paintInstructions(g);
        else
        if(currentScreen == HIGH_SCORE)
            paintHighScore(g);
        else
        if(currentScreen == SETTINGS)
            paintSettings(g);
        else
        if(currentScreen == POINTS)
            paintPoints(g);
        else
        if(currentScreen == ENTER_NAME)
            paintEnterName(g);
        else
        if(currentScreen == SPLASH)
            paintSplash(g);
        else
        if(currentScreen == SPLASH_2)
            paintSplash2(g);
        else
        if(currentScreen == CONFIRM_CLEAR)
            paintConfirmClear(g);
        else
        if(currentScreen == GAME_MODE_SELECTION)
            paintGameModeHighScoreSelection(g);
        else
        if(currentScreen == HIGH_SCORE_SELECTION)
            paintGameModeHighScoreSelection(g);
    }

    /**
     * Rebuilds the menu labels, leaving slot 0 null when there is no game to continue, which hides
     * Continue.
     */
    private static void updateMenuOptions()
    {
        if(!gameOver)
            menuOptions[0] = getString(LABEL_CONTINUE);
        else
            menuOptions[0] = null;
        menuOptions[1] = getString(LABEL_NEW_GAME);
        menuOptions[2] = getString(LABEL_INSTRUCTIONS);
        menuOptions[3] = getString(LABEL_HIGHSCORE);
        menuOptions[4] = getString(LABEL_SETTINGS);
        menuOptions[5] = getString(LABEL_EXIT);
    }

    /**
     * Returns the entry for id, the same String object on each call, which lets callers compare
     * labels with ==. An id outside the table prints a message and throws
     * IllegalArgumentException.
     */
    private static String getString(short id)
    {
        if(id >= 0 && id < strings.length)
            return strings[id];
        System.out.println("Exception in method getString");
        throw new IllegalArgumentException("index=" + id + " is out of bounds. max=" + (strings.length - 1));
    }

    /**
     * Builds the display table, one entry per id, assigned through the id constants, so entries
     * need not follow declaration order.
     */
    private static String[] stringsEnglish()
    {
        String texts[] = new String[NUM_OF_IDS];
        texts[LABEL_BACK] = "\u8fd4\u56de";
        texts[LABEL_CHANGE] = "\u6539\u53d8";
        texts[LABEL_CLEAR] = "\u6e05\u9664";
        texts[LABEL_CONFIRM] = "\u786e\u8ba4";
        texts[LABEL_CONTINUE] = "\u7ee7\u7eed\u6e38\u620f";
        texts[LABEL_DELETE] = "\u5220\u9664";
        texts[LABEL_EXIT] = "\u9000\u51fa\u6e38\u620f";
        texts[LABEL_GAME_MODE] = "\u6e38\u620f\u6a21\u5f0f";
        texts[LABEL_HIGHSCORE] = "\u6700\u9ad8\u5206";
        texts[LABEL_INSTRUCTIONS] = "\u6e38\u620f\u5e2e\u52a9";
        texts[LABEL_MAIN] = "\u83dc\u5355";
        texts[LABEL_MENU] = "\u4e3b\u83dc\u5355";
        texts[LABEL_NEXT] = "\u5f80\u4e0b";
        texts[LABEL_NEW_GAME] = "\u65b0\u6e38\u620f";
        texts[LABEL_NO] = "\u5426";
        texts[LABEL_OK] = "\u786e\u5b9a";
        texts[LABEL_SELECT] = "\u9009\u62e9";
        texts[LABEL_SETTINGS] = "\u6e38\u620f\u8bbe\u7f6e";
        texts[LABEL_START] = "\u5f00\u59cb\u6e38\u620f";
        texts[LABEL_SURVIVAL] = "\u5e78\u5b58\u8005";
        texts[LABEL_TIME_ATTACK] = "\u65f6\u95f4\u5f97\u5206";
        texts[LABEL_YES] = "\u662f";
        texts[TEXT_CLEARED] = " \u5b8c\u6210\u4e86";
        texts[TEXT_ENEMIES] = "\u6ce8\u610f\u654c\u4eba";
        texts[TEXT_CLEAR_HIGH_SCORE] = "\u6e05\u9664\u5f97\u5206\u699c?";
        texts[TEXT_GAME_OVER] = "\u6e38\u620f\u7ed3\u675f";
        texts[TEXT_GET_READY] = "\u51c6\u5907...\u5f00\u59cb\uff01";
        texts[TEXT_KEYS] = "\u6e38\u620f\u64cd\u4f5c";
        texts[TEXT_INSTRUCTIONS] = "\u5566, \u5566";
        texts[TEXT_LEVEL] = "\u7ea7\u522b ";
        texts[TEXT_MOVE_LEFT] = "\u5411\u5de6\u8df3";
        texts[TEXT_MOVE_RIGHT] = "\u5411\u53f3\u8df3";
        texts[TEXT_MUSIC] = "\u97f3\u4e50: ";
        texts[TEXT_OFF] = "\u5173";
        texts[TEXT_ON] = "\u5f00";
        texts[TEXT_POWERDOWNS] = "\u6e38\u620f\u5de5\u5177";
        texts[TEXT_POWERUPS] = "\u589e\u52a0\u5206\u503c";
        texts[TEXT_PRESS_ANY_KEY] = "\u6309\u4efb\u610f\u952e";
        texts[TEXT_SCORE] = "\u5f97\u5206: ";
        texts[TEXT_SOUNDS] = "\u58f0\u97f3: ";
        texts[TEXT_VIBRATIONS] = "\u632f\u52a8: ";
        texts[TEXT_DIFFICULTY] = "\u96be\u5ea6: ";
        texts[TEXT_EASY] = "\u521d\u7ea7";
        texts[TEXT_MEDIUM] = "\u4e2d\u7ea7";
        texts[TEXT_HARD] = "\u9ad8\u7ea7";
        texts[TEXT_YOU_GOT] = "\u4f60\u8d62\u4e86";
        texts[INSTR_BAD_MEDICINE] = "\u9b54\u6c34";
        texts[INSTR_BAD_MEDICINE_TEXT] = "\u8ff7\u5931\u65b9\u5411\u611f";
        texts[INSTR_ANVIL] = "\u94c1\u9489";
        texts[INSTR_ANVIL_TEXT] = "\u6301\u7eed\u77ed\u8df3\u8dc3";
        texts[INSTR_MUSHROOM] = "\u9b54\u83c7";
        texts[INSTR_MUSHROOM_TEXT] = "\u8ba9\u4f60\u75af\u72c2";
        texts[INSTR_ICECUBE] = "\u51b0\u51bb";
        texts[INSTR_ICECUBE_TEXT] = "\u51bb\u7ed3\u7a7a\u4e2d";
        texts[INSTR_MAGNET] = "\u78c1\u94c1";
        texts[INSTR_MAGNET_TEXT] = "\u6446\u8131\u5f15\u529b";
        texts[INSTR_COIN] = "\u91d1\u5e01";
        texts[INSTR_COIN_TEXT] = "\u589e\u52a0\u5206\u6570";
        texts[INSTR_APPLE] = "\u82f9\u679c";
        texts[INSTR_APPLE_TEXT] = "\u589e\u52a0\u80fd\u91cf";
        texts[INSTR_STAR] = "\u661f\u661f";
        texts[INSTR_STAR_TEXT] = "\u65e0\u654c\u5f62\u6001";
        texts[INSTR_DYNAMITE] = "\u624b\u96f7";
        texts[INSTR_DYNAMITE_TEXT] = "\u70b8\u6bc1\u654c\u4eba";
        texts[INSTR_EVIL_BALL] = "\u90aa\u7403";
        texts[INSTR_EVIL_BALL_TEXT] = "\u6ce8\u610f\u8eb2\u5f00";
        texts[INSTR_CRAZY_BALL] = "\u75af\u72c2\u9b54\u7403";
        texts[INSTR_CRAZY_BALL_TEXT] = "\u5c0f\u5fc3\u8eb2\u5f00";
        texts[INSTR_MAGNET_BALL] = "\u8ddf\u8e2a\u7403";
        texts[INSTR_MAGNET_BALL_TEXT] = "\u53cd\u590d\u8eb2\u5f00";
        texts[INSTR_SUN_BALL] = "\u592a\u9633";
        texts[INSTR_SUN_BALL_TEXT] = "\u8eb2\u5f00\u5149\u8292";
        texts[INSTR_BOMB] = "\u70b8\u5f39";
        texts[INSTR_BOMB_TEXT] = "\u522b\u88ab\u70b8\u5230";
        texts[INSTR_CANNONBALL] = "\u91cd\u578b\u70ae\u5f39";
        texts[INSTR_CANNONBALL_TEXT] = "\u522b\u88ab\u538b\u5230";
        return texts;
    }

    /**
     * Uses neither argument and installs the single table from stringsEnglish; the constructor
     * calls it before anything reads a string.
     */
    private static void initDictionary(String locale, String encoding)
    {
        strings = stringsEnglish();
    }

    /**
     * Loads every sprite from /gfx in one try block: a failed load skips all later ones, leaving
     * them null, and the error is discarded. Menu and level backgrounds are loaded elsewhere when
     * needed.
     */
    private static void initImages()
    {
        try
        {
            gfxAnvil = Image.createImage("/gfx/anvil.png");
            gfxApple = Image.createImage("/gfx/apple.png");
            gfxBall = Image.createImage("/gfx/ball.png");
            gfxBanner = Image.createImage("/gfx/banner.png");
            gfxBombBall = Image.createImage("/gfx/bombball.png");
            gfxBouncy = Image.createImage("/gfx/bouncy.png");
            gfxCannonBall = Image.createImage("/gfx/cannonball.png");
            gfxCoins = Image.createImage("/gfx/coins.png");
            gfxCrazyBall = Image.createImage("/gfx/ball_crazy.png");
            gfxDayDream = Image.createImage("/gfx/daydream.png");
            gfxDynamite = Image.createImage("/gfx/dynamite.png");
            gfxEnergyBar = Image.createImage("/gfx/energybar.png");
            gfxExplosion = Image.createImage("/gfx/explosion.png");
            gfxExplosionSparks = Image.createImage("/gfx/explosion_sparks.png");
            gfxEyesBouncy = Image.createImage("/gfx/eyes_bouncy.png");
            gfxEyesBouncyCrazy = Image.createImage("/gfx/eyes_bouncy_crazy.png");
            gfxEyesBouncyEvil = Image.createImage("/gfx/eyes_bouncy_evil.png");
            gfxEyesCrazy = Image.createImage("/gfx/eyes_crazy.png");
            gfxEyesEvil = Image.createImage("/gfx/eyes_evil.png");
            gfxEyesNormal = Image.createImage("/gfx/eyes_normal.png");
            gfxFrameCorner = Image.createImage("/gfx/frame_corner.png");
            gfxFrameHor = Image.createImage("/gfx/frame_horizontal.png");
            gfxFrameVer = Image.createImage("/gfx/frame_vertical.png");
            gfxGameLogo = Image.createImage("/gfx/gameSplash.png");
            gfxIcecube = Image.createImage("/gfx/icecube.png");
            gfxMagnet = Image.createImage("/gfx/magnet.png");
            gfxMagnetBall = Image.createImage("/gfx/magnetball.png");
            gfxMedicine = Image.createImage("/gfx/medicine.png");
            gfxMushroom = Image.createImage("/gfx/mushroom.png");
            gfxNumbers = Image.createImage("/gfx/numbers.png");
            gfxStar = Image.createImage("/gfx/star.png");
            gfxSunBall = Image.createImage("/gfx/sunballs.png");
        }
        catch(Exception _ex) { }
    }

    /**
     * Ends through destroyApp, which already saves and calls notifyDestroyed, then drops the
     * static instance.
     */
    public static void quitApp()
    {
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }

    /**
     * Saves the game (or deletes the stored one after a game over) and the settings, resets sound
     * and ends the MIDlet; the menu's Exit also calls it.
     */
    public void destroyApp(boolean unconditional)
    {
        saveGame();
        saveSettings();
        TheCanvas.sound_reset();
        notifyDestroyed();
    }

    /**
     * Nothing is done here; an active game is paused from hideNotify.
     */
    public void pauseApp()
    {
    }

    /**
     * Highlights Continue when a game is in progress and New Game otherwise, then makes the canvas
     * current.
     */
    public void mas_startAppienwpkdoz()
    {
        if(gameOver)
            selectedMenuOption = getString(LABEL_NEW_GAME);
        else
            selectedMenuOption = getString(LABEL_CONTINUE);
        Display.getDisplay(this).setCurrent(canvas);
    }

    /**
     * Body of both worker threads. A sound thread runs the first loop and an animation thread the
     * second; each loop runs only while its thread is still the one stored in the matching field,
     * so clearing or replacing that field ends it.
     */
    public void run()
    {
        Thread thisThread = Thread.currentThread();
        // The sound loop runs only with sound on and off the splash screens, calling sound_tick
        // about every 400 ms; the animation thread is never TheCanvas.sound_thread, so it skips
        // this loop.
        if(TheCanvas.sound && currentScreen != SPLASH && currentScreen != SPLASH_2)
        {
            while(thisThread == TheCanvas.sound_thread)
            {
                long startTime = System.currentTimeMillis();
                TheCanvas.sound_tick();
                synchronized(this)
                {
                    long elapsed = System.currentTimeMillis() - startTime;
                    try
                    {
                        // Waits out the rest of the 400 ms slot, or just yields when the tick took
                        // longer.
                        if(elapsed < 400L)
                            wait(400L - elapsed);
                        else
                            Thread.yield();
                    }
                    catch(InterruptedException _ex) { }
                }
            }
        }
        // Animation loop: while this thread is still animationThread, run one cycle, repaint, then
        // wait out the rest of the 50 ms frame.
        while(thisThread == animationThread)
        {
            long startTime = System.currentTimeMillis();
            // Splash screens need only repaints for their timers; the game is stepped on every
            // other screen.
            if(currentScreen != SPLASH && currentScreen != SPLASH_2)
                cycle();
            canvas.repaint();
            // wait needs this instance's monitor, hence the synchronized block.
            synchronized(this)
            {
                long elapsed = System.currentTimeMillis() - startTime;
                try
                {
                    if(elapsed < MILLIS_PER_UPDATE)
                        wait(MILLIS_PER_UPDATE - elapsed);
                    else
                        Thread.yield();
                }
                catch(InterruptedException _ex) { }
            }
        }
        // One last repaint after the loop ends, so the screen shows the final state.
        canvas.repaint();
    }

    /**
     * Builds the app in dependency order: canvas, strings, images, layout values that need image
     * sizes, settings, a saved game, high scores, and finally the first splash screen.
     */
    public BouncyMIDlet()
    {
        // instance must be set before TheCanvas is built with it and before start() or quitApp use
        // it.
        instance = this;
        canvas = new TheCanvas(instance);
        GameObject.nothing();
        // Strings must be in place before any getString call below.
        initDictionary(System.getProperty("microedition.locale"), System.getProperty("microedition.encoding"));
        // Images load before the layout lines below, which read the widths of gfxBouncy and
        // gfxEnergyBar.
        initImages();
        // canvasWidth, origoX and gameWidth are read here, not set; this class never assigns them.
        canvasCenter = canvasWidth >> 1;
        gameCenter = origoX + (gameWidth >> 1);
        // When the game area is wider than the canvas, bouncy is bounded by the canvas edges;
        // otherwise by origoX and origoX + 128 - 12.
        if(gameWidth > canvasWidth)
        {
            leftBorder = 0;
            rightBorder = canvasWidth - gfxBouncy.getWidth();
        } else
        {
            leftBorder = origoX;
            rightBorder = origoX + 128 - 12;
        }
        // The energy bar is centred on gameCenter, which must be computed first.
        energyBar_y = origoY + 2;
        energyBar_x = gameCenter - (gfxEnergyBar.getWidth() >> 1);
        // Settings load before tmpSound is copied, so the edit copy starts from the stored value.
        getSettings();
        tmpSound = TheCanvas.sound;
        // A saved game is restored, deleting its record, and marked as in progress so the menu
        // offers Continue.
        if(savedGameExists())
        {
            loadSavedGame();
            gameOver = false;
        }
        // Each missing list is seeded with defaults and written, survival first so that it gets
        // record 1; resetHighScore acts on highScoreMode, which is set just before each call.
        if(!savedHighScoreExists(SURVIVAL))
        {
            highScoreMode = SURVIVAL;
            resetHighScore();
        }
        if(!savedHighScoreExists(TIME_ATTACK))
        {
            highScoreMode = TIME_ATTACK;
            resetHighScore();
        }
        // Both lists are read back from the store, whether just seeded or stored earlier.
        getHighScoreFromRMS();
        // The list shown first matches the mode of a restored game, or survival by default.
        highScoreMode = gameMode;
        initScreen = true;
        // The first paint shows the splash screen, which starts the animation thread.
        currentScreen = SPLASH;
    }
}
