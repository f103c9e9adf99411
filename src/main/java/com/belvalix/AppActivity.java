/*
 * Hosts the game and passes each lifecycle step on to the static helpers and to its IAPUtils
 * instance. onCreate initialises the helpers in a fixed order. AdUtils hears pause and destroy
 * before the framework does, and hears start, resume and stop after it.
 */
package com.belvalix;

import a.a.a.platform;

import android.app.Activity;
import android.os.Bundle;

import com.belvalix.function.BackgroundListener;
import com.belvalix.function.Function;
import com.belvalix.function.VirtualKey;
import com.belvalix.iap.IAPUtils;
import com.belvalix.returned.Return;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.TestAdManager;
import com.facebook.appevents.b.AdSourceUtils;
import com.redsdk.tool.Tool;

/**
 * The game's activity: hands itself and its lifecycle to the helpers.
 */
public class AppActivity extends Activity {

    /**
     * Set in onCreate; the later callbacks use it without a null check, so they rely on onCreate
     * having run.
     */
    private IAPUtils mIAPUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tool gets its application context first, because its key store calls that take no
        // context read that stored context.
        Tool.init(this);
        TestAdManager.initApplicationDebug(this);

        Function.init(this);
        // Turns background and foreground changes into messages that platform posts to native code
        // on the GL thread.
        Function.setBackgroundListener(new BackgroundListener() {
            @Override
            public void enterBackground() {
                platform.SendMessage2Cpp("enterBackground", "");
            }

            @Override
            public void enterForeground() {
                platform.SendMessage2Cpp("enterForeground", "");
            }
        });
        Function.createShortCut(R.string.app_name, R.drawable.icon);

        Return.init(this);
        AdSourceUtils.init(this);
        AdSourceUtils.callFacebookApi_java();
        // Stores the activity that AdUtils.initAdPlatform and initAdAdapter later hand to each new
        // adapter.
        AdUtils.init(this);

        mIAPUtils = new IAPUtils(this);
        mIAPUtils.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdUtils.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Function.onResume();
        AdUtils.onResume();
        mIAPUtils.onResume();
    }

    @Override
    protected void onPause() {
        AdUtils.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Function.onStop();
        AdUtils.onStop();
    }

    @Override
    protected void onDestroy() {
        AdUtils.onDestroy();
        Return.onDestroy();
        mIAPUtils.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The framework's back handling runs only when no ad platform or ad adapter consumed the
        // press.
        if (!AdUtils.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        VirtualKey.onWindowFocusChanged(hasFocus);
    }
}
