/*
 * Adapts one interstitial instance to the AdAdapter lifecycle. preload asks p0.c_2.a to load the
 * instance in adId, and the SDK callbacks for that id become onSdkAdLoaded, onSdkAdLoadError,
 * onSdkAdShowing, onSdkAdClicked and onSdkAdClosed. show checks readiness with p0.c_2.a.d before
 * showing, and its early exits report onSdkAdClosed.
 */
package com.facebook.appevents.a.adapter.iron_source;

import com.facebook.appevents.a.adapter.AdAdapter;

import e.i.e.c0;
import e.i.e.h2.c_2;
import e.i.e.h2.d_2;
import e.i.e.j2.g_2;
import e.i.e.p0;
import e.m.c.e_2;

public class AdAdapterInterstitialIronSource extends AdAdapter implements g_2 {
    @Override
    public void onInterstitialAdReady(String adId) {
        if (e_2.a) {
        }
        this.onSdkAdLoaded();
    }

    @Override
    public void onInterstitialAdLoadFailed(String adId, c_2 error) {
        int errCode = error.b;
        if (e_2.a) {
        }
        // The first flag is true only when error.b equals 1158; error.a is passed on with it.
        this.onSdkAdLoadError(errCode == 1158, error.a);
    }

    @Override
    public void onInterstitialAdClicked(String adId) {
        if (e_2.a) {
        }
        this.onSdkAdClicked();
        // A click is reported first, then the game is paused.
        this.onPauseGameByAd();
    }

    @Override
    public void preload() {
        // Returning before onSdkAdStartLoading means a refused preload enters no loading state and
        // sends no request.
        if (!this.isAdCanPreload()) {
            if (e_2.a) {
            }
            return;
        }
        this.onSdkAdStartLoading();
        String instanceId = this.adId;
        if (e_2.a) {
        }
        p0.c_2.a.a(this.activity, instanceId, (String) null);
    }

    public void onInterstitialAdOpened(String adId) {
        // Pausing comes before onSdkAdShowing, so the game is already paused when showing is
        // reported.
        this.onPauseGameByAd();
        this.onSdkAdShowing();
        if (e_2.a) {
        }
    }

    @Override
    public void onInterstitialAdClosed(String adId) {
        if (e_2.a) {
        }
        this.onSdkAdClosed();
    }

    public void onInterstitialAdShowFailed(String adId, c_2 error) {
        int errCode = error.b;
        if (e_2.a) {
        }
        // A failed show ends the same way as a normal close; the error code read above is not
        // passed on.
        this.onSdkAdClosed();
    }

    public void show() {
        if (!this.isAdCanShow()) {
            if (e_2.a) {
            }
            this.onSdkAdClosed();
            return;
        }
        String adId = this.adId;
        // An instance that is not ready is closed at once and no show is tried.
        if (!p0.c_2.a.d(adId)) {
            if (e_2.a) {
            }
            this.onSdkAdClosed();
            return;
        }
        String instanceId = this.adId;
        p0 sdk = p0.c_2.a;
        sdk.g.a(d_2.a_2.API, new StringBuilder().append("showISDemandOnlyInterstitial() instanceId=").append(instanceId).toString(), 1);
        try {
            // When sdk.C is false, only a log entry is written; when sdk.V is null, an error with
            // code 508 goes to c0.b.b for this instance.
            if (!sdk.C) {
                sdk.g.a(d_2.a_2.API, "Interstitial was initialized in mediation mode. Use showInterstitial instead", 3);
            } else if (sdk.V == null) {
                sdk.g.a(d_2.a_2.API, "Interstitial video was not initiated", 3);
                c0.b.b(instanceId, new c_2(508, "Interstitial video was not initiated"));
            } else {
                sdk.V.b(instanceId);
            }
        } catch (Exception ex) {
            // Any exception is logged and turned into an error for the same instance, so show
            // never throws to its caller.
            sdk.g.a(d_2.a_2.API, "showISDemandOnlyInterstitial", ex);
            c_2 error = e.h.a.a.c.h.g_2.a("showISDemandOnlyInterstitial can't be called before the Interstitial ad unit initialization completed successfully", "Interstitial");
            c0.b.b(instanceId, error);
        }
    }
}
