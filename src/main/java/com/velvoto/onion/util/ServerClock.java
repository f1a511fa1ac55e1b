/*
 * Adds the shared static offset to the device's wall clock; for example, a device time of 10000 ms
 * with offset 1500 gives 11500.
 */
package com.velvoto.onion.util;

/**
 * Server time: the device clock plus the offset that TimeService measures with NTP.
 */
public final class ServerClock {
    /**
     * Server minus device time in milliseconds; 0 until synced.
     */
    public static long offset;

    private ServerClock() {
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis() + offset;
    }
}
