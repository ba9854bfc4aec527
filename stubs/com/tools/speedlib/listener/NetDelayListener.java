/*
 * Stand-in for the speed-test library's NetDelayListener, which no registry here serves.
 */
package com.tools.speedlib.listener;

public interface NetDelayListener {
    /** The delay to the ping host, as a number followed by "ms". */
    void result(String data);
}
