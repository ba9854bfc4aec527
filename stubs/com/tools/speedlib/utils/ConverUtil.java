/*
 * Stand-in for the speed-test library's ConverUtil, which no registry here serves: the two calls
 * that this app makes, written from their callers.
 */
package com.tools.speedlib.utils;

import java.util.Locale;

public class ConverUtil {

    /** The top of the gauge's scale, in bytes per second. */
    private static final long FULL_SCALE = 10L * 1024 * 1024;

    /** Bytes per second as {value, unit}, the unit B/s, KB/s or MB/s. */
    public static String[] fomartSpeed(long speed) {
        if (speed < 1024) {
            return new String[]{String.valueOf(speed), "B/s"};
        }
        if (speed < 1024 * 1024) {
            return new String[]{String.format(Locale.US, "%.1f", speed / 1024.0), "KB/s"};
        }
        return new String[]{String.format(Locale.US, "%.1f", speed / (1024.0 * 1024)), "MB/s"};
    }

    /** Where a speed stands on the gauge, 0 to 100. */
    public static int getSpeedPercent(long speed) {
        return (int) (Math.min(speed, FULL_SCALE) * 100 / FULL_SCALE);
    }
}
