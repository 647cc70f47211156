/*
 * Stand-in for the phone maker's FullCanvas (device UI API), which no registry serves. It is a
 * plain MIDP Canvas that switches full-screen mode on, so the game gets the whole screen of
 * MicroEmulator's device and the soft keys reach keyPressed.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Commands may be added here, unlike the real FullCanvas, whose addCommand throws
 * IllegalStateException.
 */
public abstract class FullCanvas extends Canvas
{
    protected FullCanvas()
    {
        setFullScreenMode(true);
    }
}
