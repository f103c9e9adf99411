/*
 * Static entry point that stores the activity, initializes the background and virtual-key helpers,
 * and forwards lifecycle calls, the listener and shortcut creation to them; init must run before
 * the other calls.
 */
package com.belvalix.function;

import android.app.Activity;

public class Function {

    public static Activity mActivity;

    public static void init(Activity act){
        mActivity = act;
        Background.init(act);
        VirtualKey.init(act);
    }

    public static void onStop(){
        Background.onStop();
    }

    public static void onResume(){
        Background.onResume();
    }

    public static void setBackgroundListener(BackgroundListener backgroundListener){
        Background.setBackgroundListener(backgroundListener);
    }

    public static void createShortCut(int resId, int iconId) {
        Shortcut.createShortCut(mActivity, resId, iconId);
    }
}
