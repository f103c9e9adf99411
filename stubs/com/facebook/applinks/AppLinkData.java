/*
 * Stand-in for the Facebook SDK's AppLinkData (a sign-in/ads service, not here): there is no
 * deferred app link unless a test sets one; the answer is posted to the main looper.
 */
package com.facebook.applinks;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AppLinkData {

    private static AppLinkData deferred;

    private final Bundle argumentBundle;

    public AppLinkData(Bundle argumentBundle) {
        this.argumentBundle = argumentBundle;
    }

    /** For tests: the link the next fetch answers with (null for none). */
    public static void setDeferredAppLinkData(AppLinkData appLinkData) {
        deferred = appLinkData;
    }

    public static void fetchDeferredAppLinkData(Context context, final CompletionHandler handler) {
        final AppLinkData answer = deferred;
        // This stub posts the answer to the main looper, whereas the Facebook SDK calls the
        // handler on a background thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onDeferredAppLinkDataFetched(answer);
            }
        });
    }

    public Bundle getArgumentBundle() {
        return argumentBundle;
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
