/*
 * Starts the Pangle SDK for this ad platform. The banner, interstitial and video adapters check
 * TTAdSdk.isInitSuccess and load nothing until this initialization has succeeded.
 */
package com.facebook.appevents.a.adapter.pangle;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;

public class AdAdapterPangle extends AdPlatformAdapter {
    private TTAdConfig buildConfig()
    {
        // idList comes from the base class and is passed to the SDK as the app id.
        return (new TTAdConfig.Builder())
                .appId(idList)
                //是否支持多进程，true支持
                .supportMultiProcess(false)
                //是否允许sdk展示通知栏提示
                .allowShowNotify(true)
                .coppa(0) //是否是面向儿童的广告，0 为非面向儿童
                .debug(false) //测试阶段打开，可以通过日志排查问题
                .build();
    }

    @Override
    public void init(Activity activity, int adPlatform, String appId) {
        super.init(activity, adPlatform, appId);
        // Both callbacks are empty, so the outcome is seen only through isInitSuccess in the
        // adapters' preload calls; after a failure, every preload returns early.
        TTAdSdk.init(activity, buildConfig(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
    }

    /**
     * Sends a config that sets only the debug flag, which switches SDK logging on or off at
     * runtime.
     */
    public static void turnOnPangleDebugModeLog(boolean isOpen) {
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .debug(isOpen)
                .build());
    }
}
