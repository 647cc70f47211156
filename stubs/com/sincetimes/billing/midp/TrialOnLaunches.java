/*
 * Stand-in for the billing service's trial check, which no registry serves. It answers unpaid,
 * so the MIDlet ends at launch. Only a test's own call to setPaid may change that.
 */
package com.sincetimes.billing.midp;

import javax.microedition.midlet.MIDlet;

public class TrialOnLaunches
{
    private static boolean paid = false;

    public static boolean checkOnLaunchesBilling(final MIDlet midlet)
    {
        return paid;
    }

    public static void setPaid(final boolean isPaid)
    {
        paid = isPaid;
    }
}
