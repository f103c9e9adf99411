/*
 * Adapts one rewarded video instance to the AdAdapter lifecycle. preload clears the reward flag
 * and asks p0.c_2.a to load the instance, and the SDK callbacks become the base lifecycle calls.
 * When the ad closes, it reports either a reward or a plain close, depending on whether
 * onRewardedVideoAdRewarded came first.
 */
package com.facebook.appevents.a.adapter.iron_source;

import com.facebook.appevents.a.adapter.AdAdapter;

import e.i.e.h2.c_2;
import e.i.e.j2.h_2;
import e.i.e.p0;
import e.m.c.e_2;

public class AdAdapterVideoIronSource extends AdAdapter implements h_2 {
    /**
     * Set only by onRewardedVideoAdRewarded, cleared by preload, and read on close. A reward that
     * arrives after the close is not reported for that show.
     */
    public boolean isAdRewardGot = false;

    @Override
    public void onRewardedVideoAdLoadSuccess(String adId) {
        if (e_2.a) {
        }
        this.onSdkAdLoaded();
    }

    @Override
    public void onRewardedVideoAdLoadFailed(String adId, c_2 error) {
        int r = error.b;
        if (e_2.a) {
        }
        // The first flag is true only when error.b equals 1058.
        this.onSdkAdLoadError(r == 1058, error.a);
    }

    @Override
    public void onRewardedVideoAdClicked(String adId) {
        if (e_2.a) {
        }
        this.onSdkAdClicked();
        this.onPauseGameByAd();

    }

    @Override
    public void preload() {
        if (!this.isAdCanPreload()) {
            if (e_2.a) {
            }
            return;
        }
        // Clearing the flag before loading stops a reward from an earlier show from turning the
        // next close into a reward.
        this.isAdRewardGot = false;
        this.onSdkAdStartLoading();
        String instanceId = this.adId;
        if (e_2.a) {
        }
        p0.c_2.a.b(this.activity, instanceId, (String) null);
    }

    public void onRewardedVideoAdOpened(String adId) {
        if (e_2.a) {
        }
        this.onPauseGameByAd();
        this.onSdkAdShowing();
    }

    @Override
    public void onRewardedVideoAdClosed(String adId) {
        if (e_2.a) {
        }

        // Exactly one of the two is reported. Opened, rewarded, closed gives
        // onSdkVideoAdRewardGot; opened, closed gives onSdkAdClosed.
        if (this.isAdRewardGot) {
            this.onSdkVideoAdRewardGot();
        } else {
            this.onSdkAdClosed();
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(String adId, c_2 error) {
        int errCode = error.b;
        if (e_2.a) {
        }
        this.onSdkAdClosed();

    }

    @Override
    public void onRewardedVideoAdRewarded(String adId) {
        if (e_2.a) {
        }
        this.isAdRewardGot = true;
    }

    public void show() {
      if (!this.isAdCanShow()) {
        if (e_2.a) {
        }
        this.onSdkAdClosed();
        return;
      }
      String adId = this.adId;
      // The readiness check with e comes before the show call f; an instance that is not ready
      // closes at once.
      if (!p0.c_2.a.e(adId)) {
        if (e_2.a) {
        }
        this.onSdkAdClosed();
        return;
      }

      String instanceId = this.adId;
      p0.c_2.a.f(instanceId);
    }
}
