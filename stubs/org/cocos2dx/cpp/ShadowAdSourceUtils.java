/*
 * Stand-in for the game's C++ side of AdSourceUtils (see NativeCalls).
 */
package org.cocos2dx.cpp;

import com.facebook.appevents.b.AdSourceUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AdSourceUtils.class)
public class ShadowAdSourceUtils {

    @Implementation
    protected static void nativeCallS2S() {
        NativeCalls.record("AdSourceUtils", "nativeCallS2S");
    }

    @Implementation
    protected static void nativeSendLog() {
        NativeCalls.record("AdSourceUtils", "nativeSendLog");
    }

    @Implementation
    protected static void receiveFacebookApi(String inAttr) {
        NativeCalls.record("AdSourceUtils", "receiveFacebookApi", inAttr);
    }

    @Implementation
    protected static void receiveGoogleReferrerApi(String inReferrer) {
        NativeCalls.record("AdSourceUtils", "receiveGoogleReferrerApi", inReferrer);
    }

    @Implementation
    protected static void receiveGoogleReferrerBroadcast(String inReferrer) {
        NativeCalls.record("AdSourceUtils", "receiveGoogleReferrerBroadcast", inReferrer);
    }
}
