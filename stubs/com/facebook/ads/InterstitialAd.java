/*
 * Stand-in for Facebook Audience Network's InterstitialAd (an ad service, not here): a load is
 * answered on the main looper; showing a loaded ad runs displayed, impression, dismissed; destroy
 * drops what is still pending.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.EnumSet;

public class InterstitialAd implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded = false;
    private boolean destroyed = false;

    /**
     * The context is ignored here, unlike the SDK, which needs it to open the full-screen ad.
     */
    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        if (destroyed) {
            return;
        }
        loaded = false;
        listener = config.listener;
        final AdError error = AdSettings.loadError(placementId, config.bidPayload);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    loaded = true;
                    if (listener != null) {
                        listener.onAdLoaded(InterstitialAd.this);
                    }
                } else if (listener != null) {
                    listener.onError(InterstitialAd.this, error);
                }
            }
        });
    }

    /** Shows a loaded ad once; returns false and does nothing when no ad is loaded. */
    public boolean show() {
        if (!loaded || destroyed) {
            return false;
        }
        loaded = false;
        // Dismissed is posted straight after displayed and impression, with no viewer closing the
        // ad, unlike the SDK, where it comes only when the interstitial is closed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialDisplayed(InterstitialAd.this);
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoggingImpression(InterstitialAd.this);
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        handler.removeCallbacksAndMessages(null);
    }

    public static class InterstitialLoadAdConfig {
        private final InterstitialAdListener listener;
        private final String bidPayload;

        private InterstitialLoadAdConfig(InterstitialAdListener listener, String bidPayload) {
            this.listener = listener;
            this.bidPayload = bidPayload;
        }
    }

    public static class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;
        private String bidPayload;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        /** Media is never fetched here, so no flag has any effect. */
        public InterstitialAdLoadConfigBuilder withCacheFlags(EnumSet<CacheFlag> cacheFlags) {
            return this;
        }

        public InterstitialAdLoadConfigBuilder withBid(String bidPayload) {
            this.bidPayload = bidPayload;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener, bidPayload);
        }
    }
}
