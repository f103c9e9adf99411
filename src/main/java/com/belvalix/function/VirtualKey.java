/*
 * Hides the system bars by ORing immersive flags into the decor view's current visibility, so bits
 * set elsewhere are kept, with each flag group added only on API levels that define it.
 * onWindowFocusChanged reapplies the flags when focus returns, and onCreateView stores a new
 * activity before applying them; a stored activity is needed before enterFullScreen runs.
 */
package com.belvalix.function;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;

public class VirtualKey {

    private static Activity mActivity;

    public static void init(Activity act){
        mActivity = act;
    }

    @SuppressLint("NewApi")
    public static void enterFullScreen() {
        // Below HONEYCOMB the view is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            View v;
            v = mActivity.getWindow( ).getDecorView( );

            int visibility = v.getSystemUiVisibility();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                visibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                visibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            v.setSystemUiVisibility( visibility );
        }
    }

    public static void onWindowFocusChanged(boolean hasFocus){
        if (hasFocus) {
            enterFullScreen();
        }
    }

    public static void onCreateView(Activity act){
        mActivity = act;
        enterFullScreen();
    }
}
