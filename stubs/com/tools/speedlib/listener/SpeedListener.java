/*
 * Stand-in for the speed-test library's SpeedListener, which no registry here serves.
 */
package com.tools.speedlib.listener;

public interface SpeedListener {
    /** One sample: bytes per second, and the bytes that it read. */
    void speeding(long downSpeed, long bytes);

    /** The end of a run: the average of the samples in bytes per second, and all bytes read. */
    void finishSpeed(long finalSpeed, long bytes);
}
