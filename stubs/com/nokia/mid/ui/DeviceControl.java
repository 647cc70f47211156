/*
 * Stand-in for the phone maker's DeviceControl (device API), which no registry serves. The
 * emulator has no vibra motor, so a request is written as one line to standard output.
 */
package com.nokia.mid.ui;

public class DeviceControl
{
    /**
     * Any level or duration is accepted, while the device API rejects out-of-range values.
     */
    public static void startVibra(final int level, final long duration)
    {
        System.out.println("vibra " + level + " " + duration + "ms");
    }
}
