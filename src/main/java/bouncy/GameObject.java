/*
 * Models the hero, the enemy balls and the falling items as one class: the type chosen at
 * construction selects an init routine, update() runs the matching per-tick routine, and paint
 * draws the sprite with its shadow, sparks and eyes. Positions, speeds and vertical power are kept
 * in fixed point with 64 units per pixel (SHIFT 6). getXPosition and getYPosition turn them into
 * screen pixels scaled by gameWidth/128. Objects read and write shared state in BouncyMIDlet, such
 * as the freeze, starCraft and hit timers, the enemy1/enemy2 slots, energy and points, so one
 * object's update changes how others behave. setExplosion turns any object into a timed explosion,
 * and destroyEnemy later replaces that object in its slot.
 */
package bouncy;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameObject {

	// datamembers
	public static final byte SHIFT = 6;
	/**
	 * Per-tick fall acceleration of the hero in fixed-point units; updateBouncy restores it when
	 * the anvil's highGravity timer runs out.
	 */
	private static final int BOUNCY_GRAVITY = 120;

	/**
	 * Added to the walkSpeed of every enemy kind in initEnemy, so raising it speeds up only
	 * enemies created afterwards.
	 */
	public static int levelSpeed = 0;
	/**
	 * Animation delay factor: paint reloads delayCounter with delay*128, while updateSparks
	 * reloads it with delay itself.
	 */
	private int delay = 1;

	public int xPos = 0;		// position of sprite
	public int yPos = 0;

	public int name = 0;			// visuell representation of object

	//set variables of the gameobject
	public int speed = 0;			// horizontal speed, negative value means going left

	public int hitSpeed = 0;		// speed if character is hit by enemy
	public int walkSpeed = 0;		// horizontal walking speed
	/**
	 * Subtracted from power on every gravity() or reversedGravity() step; 0, as for the cannon
	 * ball, leaves power unchanged so the object flies level.
	 */
	public int gravity = 0;
	/**
	 * Vertical velocity in fixed-point units: under gravity() a positive value moves the object up
	 * (yPos -= power); items instead add it to yPos each tick as a constant fall speed.
	 */
	public int power = 0;			// power changes depending on type to a value
	/**
	 * Base pull of a magnet ball toward the hero; zeroed after a hit, an explosion, or once
	 * magnetballCounter reaches MAGNET_BALL_MAX_TIMES.
	 */
	public int magnetPower = 0;

	/**
	 * Static, so every magnet ball shares one count; creating a magnet ball resets it to 0.
	 */
	public static int magnetballCounter = 0;	// counts how often release the magnet power
	public static final int MAGNET_BALL_MAX_TIMES = 4 ;	// defines maximum times
	
	// radius of the gameobject
	public int radie;

	/**
	 * HERO, ENEMY or ITEM; picks the init routine in the constructor and the update routine in
	 * update().
	 */
	private int type = 0;

	/**
	 * Subtracted from BouncyMIDlet.energy on each collision with the hero while no star is active.
	 */
	private int damage = 0;				// damage which effect on bouncy
	/**
	 * Power given back on each landing; cannon balls keep 0, so they never bounce.
	 */
	private int jumpPower = 0;			// power of a jump when landing on the ground

	// for linear animations
	public Image image;
	// sparks for bomb/dynamite
	private Image spark = null;

	/**
	 * Current frame, 0 to 3, in the four-frame spark strip.
	 */
	public int sparksAnimCounter = 0;

	/**
	 * Width of one frame: the image width divided by numOfImages.
	 */
	public int imageWidth;
	public int imageHeight;
	/**
	 * Number of frames laid side by side in image; 1 means paint skips frame animation.
	 */
	private int numOfImages;

	// single onetime or permanent linear animation for eyes and sparks
	public int animCounter = 0;
	/**
	 * Countdown to the next frame, shared by the frame animation in paint and by updateSparks.
	 */
	public int delayCounter = 0;

	// eyes of gameobject
	private Image eyes = null;
	/**
	 * Set by initEyes and cleared by setExplosion; paint draws eyes only while true.
	 */
	public boolean hasEyes = false;
	/**
	 * Largest sideways eye shift in pixels that updateEyes allows.
	 */
	public int eyesXRange = 0;		// x direction range for eye
	public int eyesYRange = 0;		// y direction range for eye
	/**
	 * Width of one frame of the eye strip, set by initEyes.
	 */
	public int eyesWidth = 0;		// width of eyes for correct rendering
	/**
	 * 0 or 1; crazy eyes toggle it each paint to alternate between two frames.
	 */
	public int eOffset = 0;			// evil eyes modulo for animation
	/**
	 * Paints left showing the first eye frame; set to 4 on the hero when an enemy hits it.
	 */
	public int blinkDelay = 0;		// time to blink

	// flags which holds the status of the gameobject
	public boolean destroy = false;	// indicate to destroy the object
	/**
	 * destroyEnemy decrements this before it replaces the object.
	 */
	public int destroyTimer = 0;	// time for eg. explosion image stay
	/**
	 * For enemies updateEnemy sets this from the direction: true when speed is 0 or positive.
	 */
	public boolean reversedAnimation;	// animcounter counts reverse
	// y-position of tiles ground for enemie flying horizontal
	private static final int tmpGround = (BouncyMIDlet.ground_y + 3) << SHIFT;
	/**
	 * Landing level in fixed-point yPos units; the shared start value is three pixels below
	 * BouncyMIDlet.ground_y and is captured once when the class is initialised, then the init
	 * routine adds a per-kind offset and the constructor subtracts the image height.
	 */
	private int ground = GameObject.tmpGround;	
	/**
	 * Screen row where shadows are drawn, 164 pixels below the top of the play area.
	 */
	private static final int shadow_y = BouncyMIDlet.origoY + 164;

	// values for type of the gameobject
	public static final byte HERO = 0;
	public static final byte ENEMY = 1;
	public static final byte ITEM = 2;

	// values for name of the gameobject
	public static final byte BOUNCY = 0;
	/**
	 * Names 1 to 6 are handled by initEnemy and 7 to 15 by initItem; any other name leaves image
	 * null, so the getWidth call after the switch throws NullPointerException.
	 */
	public static final byte BALL = 1;
	public static final byte BOMB = 2;
	public static final byte CRAZY_BALL = 3;	// jumps from high to low
	public static final byte CANNON_BALL = 4;	// horizontal flying mean speed ball
	public static final byte MAGNET_BALL = 5;
	public static final byte SUN_BALL = 6;
	public static final byte MEDICINE = 7;
	public static final byte ICE = 8;
	public static final byte MAGNET = 9;
	public static final byte MUSHROOM = 10;
	public static final byte ANVIL = 11;
	public static final byte DYNAMITE = 12;
	public static final byte COIN = 13;
	public static final byte STAR = 14;
	public static final byte APPLE = 15;

	//tiles origo from where to render
	private static final int ORIGO_X = BouncyMIDlet.origoX;
	/**
	 * Top-left corner of the play area in screen pixels, captured when the class is initialised;
	 * used for clipping and in getYPosition.
	 */
	private static final int ORIGO_Y = BouncyMIDlet.origoY;

	/**
	 * @param type
	 * @param name
	 */
	public GameObject(int type, int name) {
		super();
		this.type = type;
		this.name = name;
		destroy = false;

		// Each init routine sets image, imageWidth and imageHeight, which the ground adjustment
		// and setRadie below depend on, so they have to run first.
		switch (type) {
		case HERO:
			initBouncy();
			break;
		case ENEMY:
			initEnemy();
			break;
		case ITEM:
			initItem();
			break;
		}

		// Subtracts the sprite height so ground becomes the yPos of the sprite's top when its
		// bottom rests on the landing level.
		ground -= (imageHeight<<SHIFT);
		setRadie();

	}
	
	public static void nothing(){}



	/*********************************************************************/
	/** init routines *****************************************************/
	private void initBouncy() {

		// A single frame; the eyes are a separate image drawn over it by updateEyes.
		image = BouncyMIDlet.gfxBouncy;
		numOfImages = 1;
		imageWidth = image.getWidth() / numOfImages;
		imageHeight = image.getHeight();

		initEyes(BouncyMIDlet.gfxEyesBouncy);

		// Centres the hero horizontally and starts it at the top of the play area, so it falls
		// onto the ground during the first ticks.
		setXPosition(BouncyMIDlet.gameCenter - (imageWidth >> 1));
		setYPosition(BouncyMIDlet.origoY);

		// physic vars
		jumpPower = 990;
		power = 0;
		hitSpeed = 400;
		// With gravity 120, a landing power of 990 rises 990+870+...+30 = 4590 units, about 72
		// pixels, over 9 ticks before the hero falls again.
		gravity = BOUNCY_GRAVITY;
		walkSpeed = 360;
		// 256 units lowers the landing level by 4 pixels.
		ground += 256;
	}

	private void initEnemy() {

		power = 0;
		// Each new enemy clears the dynamite flag, so explosions touching the hero hurt again
		// until dynamite is picked up once more.
		BouncyMIDlet.dynamite = false;

		switch (name) {
		case BALL:

			image = BouncyMIDlet.gfxBall;
			numOfImages = 1;
			// While a star is active, new plain balls get friendly eyes, matching the eye swap the
			// STAR pickup applies to balls already on screen.
			if (BouncyMIDlet.starCraft > 0) {
				initEyes(BouncyMIDlet.gfxEyesNormal);
			} else {
				initEyes(BouncyMIDlet.gfxEyesEvil);
			}
			damage = 3;
			// Base speed plus a random spread plus levelSpeed; speed starts equal to it and is
			// negated further down for spawns on the right.
			walkSpeed = 205 + BouncyMIDlet.random(20) + levelSpeed;
			speed = walkSpeed;
			hitSpeed = 400;
			jumpPower = 600 + BouncyMIDlet.random(20);
			gravity = 50 + BouncyMIDlet.random(10);
			ground += 256;
			break;
		case BOMB:
			image = BouncyMIDlet.gfxBombBall;
			numOfImages = 1;
			delay = 2;
			spark = BouncyMIDlet.gfxExplosionSparks;
			damage = 6;
			walkSpeed = 205 + BouncyMIDlet.random(20) + levelSpeed;
			speed = walkSpeed;
			hitSpeed = 400;
			jumpPower = 600 + BouncyMIDlet.random(20);
			gravity = 50 + BouncyMIDlet.random(10);
			ground += 320;
			break;
		// No jumpPower is set here, so it stays 0 until updateEnemy picks 900 or 360 for the crazy
		// ball.
		case CRAZY_BALL:
			image = BouncyMIDlet.gfxCrazyBall;
			numOfImages = 1;
			initEyes(BouncyMIDlet.gfxEyesCrazy);
			damage = 3;
			walkSpeed = 195 + BouncyMIDlet.random(20) + levelSpeed;
			speed = walkSpeed;
			hitSpeed = 400;
			gravity = 80 + BouncyMIDlet.random(20);
			ground += 256;
			break;
		// Without gravity or jumpPower, gravity() leaves the cannon ball at its starting height,
		// so it flies level while its 8 frames roll.
		case CANNON_BALL:
			image = BouncyMIDlet.gfxCannonBall;
			numOfImages = 8;
			delay = 2;
			damage = 8;
			walkSpeed = 170 + levelSpeed;
			speed = walkSpeed;
			hitSpeed = walkSpeed;
			// 640 units puts the cannon ball 10 pixels lower than the shared level; sun balls sit
			// 8, bombs 5 and the other balls 4 pixels lower.
			ground += 640;
			break;
		case MAGNET_BALL:
			magnetballCounter = 0;
			image = BouncyMIDlet.gfxMagnetBall;
			numOfImages = 8;
			delay = 1;
			damage = 3;
			walkSpeed = 205 + BouncyMIDlet.random(20) + levelSpeed;
			speed = walkSpeed;
			hitSpeed = 400;
			jumpPower = 600 + BouncyMIDlet.random(20);
			gravity = 50 + BouncyMIDlet.random(10);
			magnetPower = 50;	// depends on distance to bouncy
			ground += 256;
			break;
		case SUN_BALL:
			image = BouncyMIDlet.gfxSunBall;
			numOfImages = 4;
			// delay 0 makes paint advance a frame on every call.
			delay = 0;
			damage = 5;
			walkSpeed = 110 + BouncyMIDlet.random(10) + levelSpeed;
			speed = walkSpeed;
			jumpPower = 120 + BouncyMIDlet.random(20);
			// Very low gravity makes the sun ball take slow, shallow hops.
			gravity = 3;
			ground += 512;
			break;
		}
		imageWidth = image.getWidth() / numOfImages;
		imageHeight = image.getHeight();
		// random(1) == 0 spawns the enemy beyond the left border moving right; otherwise it spawns
		// beyond the right border with speed negated.
		if (BouncyMIDlet.random(1) == 0) {

			// If the other enemy is still close to this border, the new one is placed farther out
			// so the two do not overlap on entry, and cannon balls get the widest gap; the != this
			// tests skip a slot this object already occupies.
			if (BouncyMIDlet.enemy1 != null && BouncyMIDlet.enemy1 != this) {
				// re-entry on left side
				if (BouncyMIDlet.enemy1.getXPosition() > BouncyMIDlet.leftBorder - 35 && BouncyMIDlet.enemy1.getXPosition() < BouncyMIDlet.leftBorder + 5) {
					if (name == CANNON_BALL) { setXPosition(BouncyMIDlet.leftBorder - 70 - BouncyMIDlet.random(20));
					} else { setXPosition(BouncyMIDlet.leftBorder - 30 - BouncyMIDlet.random(5));}
				} else {
					if (name == CANNON_BALL) setXPosition(BouncyMIDlet.leftBorder - 35);
					else setXPosition(BouncyMIDlet.leftBorder - 20 - BouncyMIDlet.random(5));
				}
			} else if (BouncyMIDlet.enemy2 != null && BouncyMIDlet.enemy2 != this) {
				if (BouncyMIDlet.enemy2.getXPosition() > BouncyMIDlet.leftBorder - 40 && BouncyMIDlet.enemy2.getXPosition() < BouncyMIDlet.leftBorder + 5) {
					if (name == CANNON_BALL) {setXPosition(BouncyMIDlet.leftBorder - 70 - BouncyMIDlet.random(20));
					} else {setXPosition(BouncyMIDlet.leftBorder - 30 - BouncyMIDlet.random(5));}
				} else {
					if (name == CANNON_BALL) setXPosition(BouncyMIDlet.leftBorder - 40);
					else setXPosition(BouncyMIDlet.leftBorder - 20 - BouncyMIDlet.random(5));
				}
				
			} 
			else {
				if (name == CANNON_BALL) setXPosition(BouncyMIDlet.leftBorder - 40);
				else setXPosition(BouncyMIDlet.leftBorder - 20 - BouncyMIDlet.random(5));
			}
		} else {
			speed = -speed;
			if (BouncyMIDlet.enemy1 != null && BouncyMIDlet.enemy1 != this) {
				if (BouncyMIDlet.enemy1.getXPosition() < BouncyMIDlet.rightBorder + 20 && BouncyMIDlet.enemy1.getXPosition() > BouncyMIDlet.rightBorder - 5) {
					if (name == CANNON_BALL) {setXPosition(BouncyMIDlet.rightBorder + 70 + BouncyMIDlet.random(15));
					} else {setXPosition(BouncyMIDlet.rightBorder + 30 + BouncyMIDlet.random(5));}
				} else {
					if (name == CANNON_BALL) setXPosition(BouncyMIDlet.rightBorder + 20);
					else setXPosition(BouncyMIDlet.rightBorder + 10 + BouncyMIDlet.random(5));
				}
			} 
			else if (BouncyMIDlet.enemy2 != null && BouncyMIDlet.enemy2 != this) {
				if (BouncyMIDlet.enemy2.getXPosition() < BouncyMIDlet.rightBorder + 15 && BouncyMIDlet.enemy2.getXPosition() > BouncyMIDlet.rightBorder - 5) {
					if (name == CANNON_BALL)setXPosition(BouncyMIDlet.rightBorder + 65 + BouncyMIDlet.random(15));
					else setXPosition(BouncyMIDlet.rightBorder + 30 + BouncyMIDlet.random(5));
				} else {
					if (name == CANNON_BALL) setXPosition(BouncyMIDlet.rightBorder + 15);
					else setXPosition(BouncyMIDlet.rightBorder + 10 + BouncyMIDlet.random(5));
				}
			} else {
				if (name == CANNON_BALL) setXPosition(BouncyMIDlet.rightBorder + 15);
				else setXPosition(BouncyMIDlet.rightBorder + 10 + BouncyMIDlet.random(5));
			}
			
		}
		setYPosition(ground - (imageHeight << SHIFT));
	}

	private void initItem() {

		// Items do not use gravity(): updateItem drops them by this power, 140 units or about 2.2
		// pixels, every tick.
		power = 140;

		switch (name) {
		case ICE:
			image = BouncyMIDlet.gfxIcecube;
			numOfImages = 1;
			break;
		case MEDICINE:
			image = BouncyMIDlet.gfxMedicine;
			numOfImages = 1;
			break;

		case MAGNET:
			image = BouncyMIDlet.gfxMagnet;
			numOfImages = 1;
			break;
		case MUSHROOM:
			image = BouncyMIDlet.gfxMushroom;
			numOfImages = 1;
			break;
		case ANVIL:
			image = BouncyMIDlet.gfxAnvil;
			numOfImages = 1;
			break;
		case DYNAMITE:
			image = BouncyMIDlet.gfxDynamite;
			numOfImages = 1;
			delay = 2;

			spark = BouncyMIDlet.gfxExplosionSparks;
			break;
		case COIN:
			image = BouncyMIDlet.gfxCoins;
			numOfImages = 8;
			delay = 2;
			break;
		case STAR:
			image = BouncyMIDlet.gfxStar;
			numOfImages = 1;
			break;
		case APPLE:
			image = BouncyMIDlet.gfxApple;
			numOfImages = 1;
			break;
		}
		imageWidth = image.getWidth() / numOfImages;
		imageHeight = image.getHeight();
		// Column offset from random(128 - imageWidth) past the play area's left edge; the item
		// starts just above the top edge.
		setXPosition(ORIGO_X + BouncyMIDlet.random(128 - imageWidth));
		setYPosition(ORIGO_Y - imageHeight);

	}

	/*********************************************************************/
	/** update routines ***************************************************/

	public void update() {

		// An unknown type matches no case, so the object does nothing on update.
		switch (type) {
		case HERO:
			updateBouncy();
			break;
		case ENEMY:
			updateEnemy();
			break;
		case ITEM:
			updateItem();
			break;
		}
	}

	private void updateBouncy() {
		// While frozen the hero neither moves nor counts down its other effect timers; each tick
		// only uses up one freeze tick.
		if (BouncyMIDlet.freeze > 0) {
			BouncyMIDlet.freeze--;
			return;
		}

		// On the last reversed tick power is cleared, so normal gravity restarts from rest instead
		// of carrying the reversed velocity.
		if (BouncyMIDlet.reversedGravity > 0) {
			reversedGravity();
			BouncyMIDlet.reversedGravity--;
			if (BouncyMIDlet.reversedGravity == 0) power = 0;
		} else gravity();

		// The anvil sets gravity to 400; when the timer reaches 0 the normal value comes back.
		if (BouncyMIDlet.highGravity > 0) {
			BouncyMIDlet.highGravity--;
			if (BouncyMIDlet.highGravity == 0) gravity = BOUNCY_GRAVITY;
		}

		if (BouncyMIDlet.irrationalBehavour > 0) {
			BouncyMIDlet.irrationalBehavour--;
			if (BouncyMIDlet.irrationalBehavour == 0) initEyes(BouncyMIDlet.gfxEyesBouncy);
			else {
				// Each tick takes a value from random(walkSpeed); only values more than walkSpeed
				// - 50 replace speed, even ones moving right and odd ones moving left. With
				// walkSpeed 360, 340 sets speed 340, 341 sets -341, and 200 leaves speed
				// unchanged.
				int random = BouncyMIDlet.random(walkSpeed);
				if (random > walkSpeed - 50 && random % 2 == 0) speed = random;
				else if (random > walkSpeed - 50 && random % 2 == 1) speed = -random;
			}
		}

		if (BouncyMIDlet.reversedSpeed > 0) {
			BouncyMIDlet.reversedSpeed--;
			if (BouncyMIDlet.reversedSpeed == 0) initEyes(BouncyMIDlet.gfxEyesBouncy);
		}

		if (BouncyMIDlet.starCraft > 0) {
			BouncyMIDlet.starCraft--;
			// When the star ends, the hero and any plain-ball enemies get their usual eyes back
			// and the sound is reset.
			if (BouncyMIDlet.starCraft == 0) {
				BouncyMIDlet.bouncy.initEyes(BouncyMIDlet.gfxEyesBouncy);
				if (BouncyMIDlet.enemy1.name == BALL) BouncyMIDlet.enemy1.initEyes(BouncyMIDlet.gfxEyesEvil);
				if (BouncyMIDlet.enemy2.name == BALL) BouncyMIDlet.enemy2.initEyes(BouncyMIDlet.gfxEyesEvil);
				TheCanvas.sound_reset();
			}
		}

		// Counts down the knockback window in which move() ignores reversed controls.
		if (BouncyMIDlet.hit > 0) {
			BouncyMIDlet.hit--;
		}

		// slowdown hero when not walking
		if (speed > 0 && BouncyMIDlet.gameKeyId == BouncyMIDlet.NO_ACTION) {
			// Without input speed decays by 50 per tick toward 0 and is clamped there: 360 reaches
			// 10 after 7 ticks and 0 on the 8th.
			speed = speed - 50 <= 0 ? 0 : speed - 50;
		} else if (speed < 0 && BouncyMIDlet.gameKeyId == BouncyMIDlet.NO_ACTION) {
			speed = speed + 50 >= 0 ? 0 : speed + 50;
		}
		move();

		// Keeps the hero between the borders; the right test scales rightBorder by gameWidth/128,
		// like getXPosition does.
		if (getXPosition() < BouncyMIDlet.leftBorder) {
			setXPosition(BouncyMIDlet.leftBorder);
		} else if (getXPosition() > BouncyMIDlet.rightBorder * BouncyMIDlet.gameWidth >> 7) {
			setXPosition(BouncyMIDlet.rightBorder);
		}

	} //updateBouncy()

	private void updateEnemy() {

		// Enemies always use normal gravity, whatever the hero's effect timers are.
		gravity();

		// slows down
		if (walkSpeed != 0) {
			// Only a speed beyond plus or minus walkSpeed is pulled back by 50 per tick; normal
			// cruising speed is left alone, and walkSpeed 0 (after an explosion) skips this.
			if (speed > walkSpeed)
				speed -= 50;
			else if (speed < -walkSpeed) speed += 50;
		}
		if (speed < 0) {
			reversedAnimation = false;
		} else {
			reversedAnimation = true;
		}

		// magnet ball is pulled towards bouncy when near
		int dx = (xPos >> 6) - (BouncyMIDlet.bouncy.xPos >> 6);
		// dx is the unscaled pixel distance, positive when this ball is right of the hero; the
		// pull only acts within 41 pixels on either side.
		int range = 42;
		if (name == MAGNET_BALL && dx > 0 && dx < range && magnetballCounter < MAGNET_BALL_MAX_TIMES) {
			// Java evaluates this as ((magnetPower / dx) * dx) + 1: magnetPower rounded down to a
			// multiple of dx, plus 1. With 50 and dx 7 that gives 49 + 1 = 50, with dx 10 it gives
			// 51. Subtracting it steers the ball left toward the hero.
			int newSpeed = speed - (magnetPower / dx * dx + 1);
			if (newSpeed > walkSpeed) {
				speed = walkSpeed;
			} else {
				speed = newSpeed;
			}
			// Guarantees at least 20 units per tick toward the hero, so the pull never leaves the
			// ball stalled.
			if (speed > -20 && speed <= 0) {
				speed = -20;
			}

		} else if (name == MAGNET_BALL && dx < 0 && dx > -(range) && magnetballCounter < MAGNET_BALL_MAX_TIMES) {
			// With a negative dx the product stays positive (50 / -10 = -5, times -10 = 50), so
			// adding it steers the ball right toward the hero.
			int newSpeed = speed + (magnetPower / dx * dx + 1);
			if (newSpeed > walkSpeed) {
				speed = walkSpeed;
			} else {
				speed = newSpeed;
			}
			if (speed < 20 && speed >= 0) {
				speed = 20;
			}
		} else if (name == MAGNET_BALL && magnetballCounter >= MAGNET_BALL_MAX_TIMES) {
			magnetPower = 0;
		} else if (name == CRAZY_BALL && getYPosition() <= ground) {
			if (BouncyMIDlet.random(2) == 0) jumpPower = 900;
			else jumpPower = 360;
		}
		move();

		// Enemies more than 100 pixels past either border are flagged for removal.
		if (getXPosition() < BouncyMIDlet.leftBorder - 100) {
			destroy = true;
		} else if (getXPosition() > BouncyMIDlet.rightBorder + 100) {
			destroy = true;
		}

		// collision with bouncy
		if (BouncyMIDlet.isCollision(this, BouncyMIDlet.bouncy)) {
			// explosions caused by dynamite do not hurt bouncy
			boolean dynamiteExplosion = BouncyMIDlet.dynamite && image == BouncyMIDlet.gfxExplosion;
			// The dynamite flag together with the explosion image marks enemies blown up by
			// dynamite, and touching them costs nothing.
			if (dynamiteExplosion == false) {
				if (BouncyMIDlet.starCraft > 0) {	// with star bouncy destroys the enemy
					// The image check stops a point from being scored again for an enemy that is
					// already exploding.
					if (image != BouncyMIDlet.gfxExplosion) {
						setExplosion(this);
						BouncyMIDlet.points++;
					}
				} else {
					// Without a star the enemy bounces off, the hero loses damage energy, and
					// blinkDelay 4 holds the hero's first eye frame for four paints as hit
					// feedback.
					BouncyMIDlet.changeDirection(this, BouncyMIDlet.bouncy);
					BouncyMIDlet.energy = BouncyMIDlet.energy - damage;
					BouncyMIDlet.bouncy.blinkDelay = 4;
				}
				
				if (BouncyMIDlet.vibrate) TheCanvas.vibrate();
				// Sets five ticks in which move() ignores reversed controls; resetting freeze
				// means a hit breaks an ice freeze.
				BouncyMIDlet.hit = 5;
				BouncyMIDlet.freeze = 0;

				switch (name) {
				case BOMB:
					if (image != BouncyMIDlet.gfxExplosion) setExplosion(this);
					break;
				case MAGNET_BALL:
					magnetPower = 0;
					break;
				}
			}
		} else // if is not collision with bouncy in direct confrontation, than is there a inter conflict between enemies
			if (BouncyMIDlet.level > 5 && this == BouncyMIDlet.enemy1 && BouncyMIDlet.enemy2 != null && BouncyMIDlet.isCollision(BouncyMIDlet.enemy1, BouncyMIDlet.enemy2)) {
			// Enemy-to-enemy collisions are handled only from enemy1's update and only after level
			// 5, so each pair is processed once per tick; an exploding enemy1 sets enemy2 off.
			if (image == BouncyMIDlet.gfxExplosion && BouncyMIDlet.enemy2.image != BouncyMIDlet.gfxExplosion) {
				setExplosion(BouncyMIDlet.enemy2);
			}
			BouncyMIDlet.changeDirection(BouncyMIDlet.enemy1,
					BouncyMIDlet.enemy2);
			// Gives the two enemies opposite animation directions after they bounce apart;
			// updateEnemy derives reversedAnimation from speed again on each enemy's next update.
			if (reversedAnimation) {
				reversedAnimation = false;
				BouncyMIDlet.enemy2.reversedAnimation = true;
			} else {
				reversedAnimation = true;
				BouncyMIDlet.enemy2.reversedAnimation = false;
			}
			if (name == BOMB && image != BouncyMIDlet.gfxExplosion) {
				setExplosion(this);
			}
			if (BouncyMIDlet.enemy2.name == BOMB && BouncyMIDlet.enemy2.image != BouncyMIDlet.gfxExplosion) {
				setExplosion(BouncyMIDlet.enemy2);
			}
		}

	} //updateEnemy()

	private void updateItem() {

		// Items fall at a constant rate with no acceleration.
		yPos += power;

		// test collision
		if (BouncyMIDlet.isCollision(this, BouncyMIDlet.bouncy)) {

			switch (name) {
			case ICE:
				// Ice zeroes speed and power and sets freeze, so updateBouncy returns early and
				// the hero hangs in place.
				BouncyMIDlet.freeze = 3 * BouncyMIDlet.SECOND;
				BouncyMIDlet.bouncy.speed = 0;
				BouncyMIDlet.bouncy.power = 0;
				TheCanvas.sound_play(TheCanvas.SOUND_POWER_DOWN_ICE, false);
				break;
			case MEDICINE:
				BouncyMIDlet.reversedSpeed = 5 * BouncyMIDlet.SECOND;
				BouncyMIDlet.bouncy.initEyes(BouncyMIDlet.gfxEyesBouncyCrazy);
				TheCanvas.sound_play(TheCanvas.SOUND_POWER_DOWN, false);
				break;
			case MAGNET:
				BouncyMIDlet.reversedGravity = 5 * BouncyMIDlet.SECOND;
				// Flips a rising power to negative, because reversedGravity treats negative power
				// as moving up, so the hero keeps going the same way.
				if (BouncyMIDlet.bouncy.power > 0) BouncyMIDlet.bouncy.power = -1 * BouncyMIDlet.bouncy.power;
				TheCanvas.sound_play(TheCanvas.SOUND_POWER_DOWN, false);
				break;
			case MUSHROOM:
				BouncyMIDlet.irrationalBehavour = 4 * BouncyMIDlet.SECOND;
				speed = 0;
				BouncyMIDlet.bouncy.initEyes(BouncyMIDlet.gfxEyesBouncyCrazy);
				TheCanvas.sound_play(TheCanvas.SOUND_POWER_DOWN, false);
				break;
			case ANVIL:
				BouncyMIDlet.highGravity = 3 * BouncyMIDlet.SECOND;
				BouncyMIDlet.bouncy.gravity = 400;
				TheCanvas.sound_play(TheCanvas.SOUND_POWER_DOWN, false);
				break;
			case DYNAMITE:
				// Only enemies whose x lies between one image width left of the play area and its
				// right edge are blown up; the dynamite flag then stops those explosions from
				// hurting the hero.
				if (BouncyMIDlet.enemy1 != null && BouncyMIDlet.enemy1.getXPosition() >= BouncyMIDlet.origoX - BouncyMIDlet.enemy1.imageWidth && BouncyMIDlet.enemy1.getXPosition() <= BouncyMIDlet.origoX + BouncyMIDlet.gameWidth) {
					GameObject.setExplosion(BouncyMIDlet.enemy1);
					BouncyMIDlet.enemy1.destroy = true;
					BouncyMIDlet.points++;
					BouncyMIDlet.dynamite = true;
				}
				if (BouncyMIDlet.enemy2 != null && BouncyMIDlet.enemy2.getXPosition() >= BouncyMIDlet.origoX - BouncyMIDlet.enemy2.imageWidth && BouncyMIDlet.enemy2.getXPosition() <= BouncyMIDlet.origoX + BouncyMIDlet.gameWidth) {
					GameObject.setExplosion(BouncyMIDlet.enemy2);
					BouncyMIDlet.enemy2.destroy = true;
					BouncyMIDlet.points++;
					BouncyMIDlet.dynamite = true;
				}
				break;
			case COIN:
				TheCanvas.sound_play(TheCanvas.SOUND_PICKUP_COIN, false);
				BouncyMIDlet.points += 3;
				break;
			case STAR:
				TheCanvas.sound_play(TheCanvas.SOUND_STAR, true);
				BouncyMIDlet.starCraft = 8 * BouncyMIDlet.SECOND;
				BouncyMIDlet.bouncy.initEyes(BouncyMIDlet.gfxEyesBouncyEvil);
				if (BouncyMIDlet.enemy1.name == BALL) BouncyMIDlet.enemy1.initEyes(BouncyMIDlet.gfxEyesNormal);
				if (BouncyMIDlet.enemy2.name == BALL) BouncyMIDlet.enemy2.initEyes(BouncyMIDlet.gfxEyesNormal);
				break;
			case APPLE:
				TheCanvas.sound_play(TheCanvas.SOUND_PICKUP_APPLE, false);
				BouncyMIDlet.energy = BouncyMIDlet.energy + 10;
			}
			// Clearing the shared slot ends the item after any pickup; an item that misses the
			// hero is not removed here.
			BouncyMIDlet.item = null;

		}

	}

	/*********************************************************************/
	/** core routines *****************************************************/
	public static void setExplosion(GameObject object) {
		// The guard makes repeated calls harmless, so an enemy explodes, plays its sound and
		// resets its timer only once.
		if (object.image != BouncyMIDlet.gfxExplosion) {
			object.numOfImages = 1;
			object.animCounter = 0;
			object.image = BouncyMIDlet.gfxExplosion;
			object.imageWidth = object.image.getWidth();
			object.imageHeight = object.image.getHeight();
			object.setRadie();

			object.walkSpeed = 0;
			object.speed = 0;
			object.jumpPower = 0;
			object.power = 0;
			object.gravity = 0;
			// destroyEnemy counts these five calls down before it replaces the enemy; destroy
			// marks the object for removal.
			object.destroyTimer = 5;
			object.destroy = true;
			// Moves the sprite 12 pixels left and 10 up in unscaled units when the explosion image
			// replaces it.
			object.xPos = object.xPos - 768;
			object.yPos = object.yPos - 640;
			object.hasEyes = false;		//no evilest eyes in a explosion
			object.magnetPower = 0;		
			TheCanvas.sound_play(TheCanvas.SOUND_EXPLOSION, false);
		}

		}
		

	private void gravity() {

		// Power of 0 or less means falling or resting: accelerate downward, then either move or
		// snap to ground and bounce with jumpPower. Positive power means rising: move up first,
		// then slow down.
		if (this.power <= 0) {
			this.power = this.power - gravity;
			if ((this.yPos - this.power) <= ground) {
				this.yPos -= this.power;
			} else { // stop object on ground, then jump with power
				this.yPos = ground;

				// jump high if is irrational behavor active
				if (this.name == BOUNCY && BouncyMIDlet.irrationalBehavour > 0) {
					// The irrational effect makes the hero bounce with 550 plus 250 times
					// random(2) instead of its usual jumpPower.
					this.power = 550 + 250 * BouncyMIDlet.random(2);
				} else {
					this.power = jumpPower;
				}
			} // else
		} // if
		else { // jumping
			this.yPos -= this.power;
			this.power = this.power - gravity;
		} // else ->jumping
	} //gravity

	private void reversedGravity() {

		// Mirror of gravity() using the top of the play area as the floor: negative power moves up
		// and speeds up, positive power moves down and slows.
		if (this.power < 0) {
			this.power = this.power - gravity;
			if ((this.yPos + this.power) > (ORIGO_Y << SHIFT)) {
				this.yPos += this.power;

			} else { // stop object on ground, then jump with power
				// On reaching the top edge the object bounces back down with jumpPower.
				this.setYPosition(ORIGO_Y);
				this.power = jumpPower;
			} // else
		} // if
		else { // jumping
			this.yPos += this.power;
			this.power = this.power - gravity;
		} // else ->jumping
	} //re gravity

	public void setXPosition(int x) {
		// Takes unscaled pixels; getXPosition scales by gameWidth/128, so with gameWidth 176
		// setXPosition(100) reads back as 137.
		xPos = (x << SHIFT);
	}

	public int getXPosition() {
		return (xPos * BouncyMIDlet.gameWidth) >> 13;
	}

	public int getYPosition() {
		// Scales only the offset below ORIGO_Y, so the top of the play area maps to itself.
		return (((yPos - (ORIGO_Y << SHIFT)) * BouncyMIDlet.gameWidth)
				>> 13) + ORIGO_Y;
	}

	public void setYPosition(int y) {
		yPos = (y << SHIFT);
	}

	private void setRadie() {
		// Half of the smaller image dimension.
		radie = (imageHeight > imageWidth ? imageWidth >> 1 : imageHeight >> 1);
	} //setRadie

	public void move() {
		// Reversed controls make the hero move against its speed, except during a hit, when the
		// knockback keeps its own direction.
		if (name == BOUNCY && BouncyMIDlet.reversedSpeed > 0 && BouncyMIDlet.hit == 0) {
			xPos -= speed;
		} else
			xPos += speed;
	} //move

	/**
	 * @param graphics
	 */
	public void paint(Graphics graphics) {

		// new temp values
		int xPosition = getXPosition();
		int yPosition = getYPosition();
		// cx, cy, cWidth and cHeight form the clip: the sprite's bounds cut to the play area,
		// which runs gameWidth pixels across and gameWidth down from the origin; a width or height
		// of 0 hides the sprite.
		int cx = xPosition;
		int cy = yPosition;
		int cWidth = imageWidth;
		int cHeight = imageHeight;
		
		if (xPosition < ORIGO_X) {
			// completely left
			if (xPosition + imageWidth < ORIGO_X) {
				cWidth = 0;
			} // left
			else {
				// For example, a 16-pixel sprite 5 pixels left of ORIGO_X keeps 11 visible pixels,
				// clipped from ORIGO_X.
				cWidth -= (ORIGO_X - xPosition);
				cx = ORIGO_X;
			}
		} // not in very left
		else if (xPosition + imageWidth > ORIGO_X + BouncyMIDlet.gameWidth) {
			// completely right
			if (xPosition > ORIGO_X + BouncyMIDlet.gameWidth) {
				cWidth = 0;
			} else {
				cWidth = ORIGO_X + BouncyMIDlet.gameWidth - xPosition;
			}
		} // not right => middle
		if (yPosition < ORIGO_Y) {
			// completely over
			if (yPosition + imageHeight < ORIGO_Y) {
				cHeight = 0;
			} else {
				cHeight -= (ORIGO_Y - yPosition);
				cy = ORIGO_Y;
			}
		} // not over
		else if (yPosition + imageHeight > ORIGO_Y + BouncyMIDlet.gameWidth) {
			// completely below
			if (yPosition > ORIGO_Y + BouncyMIDlet.gameWidth) {
				cHeight = 0;
			} else {
				cHeight = ORIGO_Y + BouncyMIDlet.gameWidth - yPosition;
			}
		}

		// shadow
		if (yPosition < shadow_y - 4) {
			// The shadow is a one-pixel line on shadow_y, clipped to the sprite's visible columns,
			// and drawn only while the sprite is more than 4 pixels above that row.
			graphics.setClip(cx, shadow_y, cWidth, 1);
			graphics.setColor(BouncyMIDlet.BLACK);

			int sWidth;
			if (name == CANNON_BALL) {
				sWidth = imageWidth - 6;
			} else {
				// The shadow widens as the object gets lower: 4 + 80/8 = 14 pixels at 80 pixels
				// below the top.
				sWidth = 4 + ((yPosition - ORIGO_Y) >> 3);
			}

			int shadow_x = xPosition + (imageWidth >> 1);
			graphics.drawLine(shadow_x - (sWidth >> 1), shadow_y, shadow_x + (sWidth >> 1), shadow_y);
		}

		// gameobject
		graphics.setClip(cx, cy, cWidth, cHeight);
				
		// Frames sit side by side, so shifting left by animCounter*imageWidth places the current
		// frame inside the clip; anchor 0 means top-left.
		graphics.drawImage(image, xPosition - (animCounter * imageWidth), yPosition, 0);
		
			

		// sparks
		if ((name == BOMB && image != BouncyMIDlet.gfxExplosion) || name == DYNAMITE) updateSparks(graphics);

		// animated object
		if (numOfImages != 1) {
			if (delayCounter <= 0) {
				if (reversedAnimation) {
					if (animCounter == 0) animCounter = numOfImages - 1;
					else animCounter--;
				} else {
					animCounter = ++animCounter % numOfImages;
				}
				// A cannon ball (delay 2, speed 170) reloads 256 and loses 170 per paint, so each
				// frame lasts two paints; items lose 128, so a coin with delay 2 also changes
				// every two paints. An enemy at speed 0 stops animating.
				delayCounter = delay<<7;
			}
			// speed modified delay counter
			if (type != ITEM) delayCounter-=Math.abs(speed);
			else delayCounter -= 128;

		}

		// eyes
		if (hasEyes) {
			updateEyes(graphics);
		}

	} //paint

	public void destroyEnemy() {

		// Counts destroyTimer down first; after that, the slot holding this object gets a new
		// enemy from createEnemy if the level still has enemies to send or this one exploded. An
		// object not in enemy1 is treated as enemy2.
		if (destroyTimer > 0) {
			destroyTimer--;
		} else if (BouncyMIDlet.enemyCounter < BouncyMIDlet.enemyPerLevel || image == BouncyMIDlet.gfxExplosion) {

			if (this == BouncyMIDlet.enemy1) {
				BouncyMIDlet.enemy1 = BouncyMIDlet.createEnemy();
			} else {
				BouncyMIDlet.enemy2 = BouncyMIDlet.createEnemy();
			}
			BouncyMIDlet.enemyCounter++;
		}
	} //destroy

	/**
	 * @param graphics
	 */
	// continue update spark
	private void updateSparks(Graphics graphics) {
		// The spark image is a strip of four frames, drawn at the object's right edge so that it
		// ends at the object's vertical middle.
		final int frames = 4;
		int sHeight = spark.getHeight();
		int sx = getXPosition()+imageWidth-1;
		int sy = getYPosition()+(imageHeight>>1)-sHeight;

		int scx = sx;
		int scy = sy;
		int scWidth = spark.getWidth()>>2;
		int scHeight = sHeight;
		////////////////////////////////////////////////////////
		// part of hole spark is in screen?
		if (sx+scWidth < ORIGO_X) {		// out to left
			scWidth = 0;
		}
		else if (sx < ORIGO_X) { // partly left
			scWidth -= (ORIGO_X - sx);
			scx = ORIGO_X;
		}
		else if (sx > ORIGO_X + BouncyMIDlet.gameWidth) {	// out to right
			scWidth = 0;
		}
		else if (sx + scWidth > ORIGO_X + BouncyMIDlet.gameWidth) {	// partly right
			scWidth = ORIGO_X + BouncyMIDlet.gameWidth - sx;
		}

		if (scy < ORIGO_Y - sHeight) {		// out upper
			scHeight = 0;
		}
		else if (scy < ORIGO_Y) {	// partly above
			scHeight -= (ORIGO_Y - scy);
			scy = ORIGO_Y;
		}
		else if (scy > ORIGO_Y + BouncyMIDlet.gameWidth) {		// out below
			scHeight = 0;
		}
		else if (scy + sHeight > ORIGO_Y + BouncyMIDlet.gameWidth) {	// partly below
			scHeight = ORIGO_Y + BouncyMIDlet.gameWidth-scy;
		}

		///////////////////////////////////////////////
		// do render sparks
		graphics.setClip(scx, scy, scWidth,
				scHeight);
		graphics.drawImage(spark, scx - sparksAnimCounter * scWidth, scy, 0);

		// Reuses delayCounter with a one-per-paint countdown, so delay 2 advances the spark every
		// second paint; bombs and dynamite have a single image frame, so paint's frame animation
		// leaves this counter to this method.
		if (delayCounter <= 0) {
			if (reversedAnimation) {
				if (sparksAnimCounter == 0)
					sparksAnimCounter = frames - 1;
				else
					sparksAnimCounter--;
			} else {
				sparksAnimCounter = ++sparksAnimCounter % frames;
			}
			delayCounter = delay;
		}
		delayCounter--;
	}

	/**
	 * @param newEyes
	 */
	public void initEyes(Image newEyes) {
		// Eye images are strips: the crazy variants hold three frames and the others two. The
		// ranges limit how far updateEyes moves the eyes with motion: 2 pixels sideways for the
		// hero's and normal eyes, 1 for the rest, and 3 vertically for all.
		hasEyes = true;
		eyes = newEyes;
		if (eyes == BouncyMIDlet.gfxEyesCrazy
				|| eyes == BouncyMIDlet.gfxEyesBouncyCrazy) {
			eyesWidth = eyes.getWidth() / 3;
			eyesXRange = 1;
			eyesYRange = 3;
		} else {
			eyesWidth = eyes.getWidth() / 2;
			if (eyes == BouncyMIDlet.gfxEyesBouncy
					|| eyes == BouncyMIDlet.gfxEyesNormal) {
				eyesXRange = 2;
				eyesYRange = 3;
			} else {
				eyesXRange = 1;
				eyesYRange = 3;
			}
		}
	}

	/**
	 * @param graphics
	 */
	private void updateEyes(Graphics graphics) {
		// Eyes follow motion: speed and power in whole pixels, clamped to the ranges. A ball at
		// speed 205 gives 3, capped to 2 with normal eyes; a hero leaving the ground with power
		// 990 gives 15, capped to 3, and ey - y lifts the eyes while rising.
		int x = speed >> 6;
		int y = power >> 6;
		if (x > eyesXRange) {
			x = eyesXRange;
		} else if (x < -eyesXRange) {
			x = -eyesXRange;
		}
		if (y > eyesYRange) {
			y = eyesYRange;
		} else if (y < -eyesYRange) {
			y = -eyesYRange;
		}

		// determine hole eye is x-part visible
		int eHeight = eyes.getHeight();	//eyes height

		// top-left of eyes in level plane
		int ex = getXPosition() + (imageWidth >> 1) - (eyesWidth >> 1)
				+ x;
		int ey = getYPosition() + (imageHeight >> 1) - (eHeight >> 1)
				- y;

		// correct placement if eyes right and point to left side
		if (eyes == BouncyMIDlet.gfxEyesEvil
				|| eyes == BouncyMIDlet.gfxEyesBouncyEvil) {
			// Evil eyes are drawn one pixel further left while moving left.
			if (speed < 0)
				ex--;
		}

		int ecx = ex;
		int ecy = ey;
		int ecWidth = eyesWidth;
		int ecHeight = eHeight;
		////////////////////////////////////////////////////////
		if (ex + eyesWidth < ORIGO_X) {		// out to left
			ecWidth = 0;
		}
		else if (ex < ORIGO_X) { // partly left
			ecWidth -= (ORIGO_X - ex);
			ecx = ORIGO_X;
		}
		else if (ex > ORIGO_X + BouncyMIDlet.gameWidth) {	// out to right
			ecWidth = 0;
		}
		else if (ex + eyesWidth > ORIGO_X + BouncyMIDlet.gameWidth) {	// partly right
			ecWidth = ORIGO_X + BouncyMIDlet.gameWidth - ex;
		}

		if (ecy < ORIGO_Y - eHeight) {		// out upper
			ecHeight = 0;
		}
		else if (ecy < ORIGO_Y) {	// partly above
			ecHeight -= (ORIGO_Y - ecy);
			ecy = ORIGO_Y;
		}
		else if (ecy > ORIGO_Y + BouncyMIDlet.gameHeight) {		// out below
			ecHeight = 0;
		}
		else if (ecy + eHeight > ORIGO_Y + BouncyMIDlet.gameHeight) {	// partly below
			ecHeight = ORIGO_Y + BouncyMIDlet.gameHeight-ecy;
		}

		///////////////////////////////////////////////
		// do render eyes
		graphics.setClip(ecx, ecy, ecWidth,
				ecHeight);

		// A blink starts when random(30) returns 0 and no blink is running; it then shows the
		// first frame for three paints.
		if (blinkDelay == 0 && BouncyMIDlet.random(30) == 0) {
			blinkDelay = 3;
		}
		if (blinkDelay > 0) {
			--blinkDelay;
			graphics.drawImage(eyes, ex, ey, 0);
		} else {
			// Crazy eyes alternate between the second and third frames on each paint; the other
			// eyes always show the second.
			if (eyes == BouncyMIDlet.gfxEyesCrazy
					|| eyes == BouncyMIDlet.gfxEyesBouncyCrazy) {
				eOffset = (1 - eOffset);
			} else
				eOffset = 0;
			graphics.drawImage(eyes, ex - (eyesWidth * (1 + eOffset)), ey,
					0);
		}
	}

} //gameobject
