/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxHelper (the engine is a host program, not here):
 * with no GL thread, a runnable meant for it runs at once on the caller's thread.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {

    /**
     * Runs at once on the caller's thread; the engine queues it for the GL thread.
     */
    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
