/*
 * Checks how the static Function hooks turn activity lifecycle events into native messages, using
 * the activity manager's reported top task to tell a real trip to the background from an ad
 * covering the game. Each test starts the app again through TestSupport, which also clears the
 * recorded native calls, so the assertions see only what that test triggers. The other tests cover
 * the immersive flags being reapplied on focus and the broadcast that adds a launcher shortcut.
 */
package com.belvalix.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belvalix.AppActivity;
import com.belvalix.R;
import com.belvalix.TestSupport;

import java.util.Collections;
import java.util.List;

import org.cocos2dx.cpp.NativeCalls;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FunctionTest {

    private AppActivity activity;

    @Before
    public void start() {
        activity = TestSupport.startApp();
    }

    /**
     * Makes the activity manager report one running task whose top activity has this class name.
     * Function.onStop and onResume consult that task. The tests vary only the class name, so the
     * package part has no meaning here.
     */
    private void topActivity(String className) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("any", className);
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    @Test
    public void leavingTheGameAndComingBackReachesNativeCode() {
        // With the launcher on top the game has left the screen, so onStop must send
        // enterBackground. With the game back on top, onResume sends enterForeground. The order of
        // the two entries is part of the check.
        topActivity("com.android.launcher3.Launcher");
        Function.onStop();
        topActivity(AppActivity.class.getName());
        Function.onResume();
        assertEquals("[platform.nativeSendMessage2Cpp(enterBackground, ), platform.nativeSendMessage2Cpp(enterForeground, )]",
                NativeCalls.all().toString());
    }

    @Test
    public void adActivityOnTopIsNotBackgroundAndOtherTopIsNoForeground() {
        // An ad activity on top counts as the game still running, so onStop sends nothing.
        topActivity("com.google.android.gms.ads.AdActivity");
        Function.onStop();
        assertTrue(NativeCalls.all().isEmpty());

        topActivity("com.android.launcher3.Launcher");
        Function.onStop();
        // The launcher is still on top, so onResume finds another app in front and sends no
        // enterForeground, which leaves only the background message.
        Function.onResume();
        assertEquals("[platform.nativeSendMessage2Cpp(enterBackground, )]", NativeCalls.all().toString());
    }

    @Test
    public void focusReappliesImmersiveFullScreen() {
        View decor = activity.getWindow().getDecorView();
        // Clearing the flags first proves that onWindowFocusChanged sets them again rather than
        // them surviving from startup. Only the three checked bits are masked, so other flags
        // don't matter.
        decor.setSystemUiVisibility(0);
        activity.onWindowFocusChanged(true);
        int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        assertEquals(flags, decor.getSystemUiVisibility() & flags);
    }

    @Test
    public void shortcutIsCreatedOncePerInstall() {
        // Expects exactly one INSTALL_SHORTCUT broadcast, with the shortcut named from the
        // app_name string resource.
        Function.createShortCut(R.string.app_name, R.drawable.icon);
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.get(0).getAction());
        assertEquals("Belvalix", sent.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
    }
}
