/*
 * Stand-in for the game's C++ side of a.a.a.platform (see NativeCalls).
 */
package org.cocos2dx.cpp;

import a.a.a.platform;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(platform.class)
public class ShadowPlatform {

    @Implementation
    protected static void nativeSendMessage2Cpp(String name, String value) {
        NativeCalls.record("platform", "nativeSendMessage2Cpp", name, value);
    }
}
