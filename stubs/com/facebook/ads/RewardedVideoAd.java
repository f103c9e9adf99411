/*
 * Stand-in for Facebook Audience Network's RewardedVideoAd (an ad service, not here): a load is
 * answered on the main looper; showing a loaded ad runs impression, completed (when the viewer
 * watches to the end), closed; destroy drops what is still pending.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {

    private static volatile boolean viewerLeavesEarly = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded = false;
    private boolean destroyed = false;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /**
     * For tests: true makes the viewer of the next shows leave before the end, so no
     * onRewardedVideoCompleted comes before onRewardedVideoClosed; false, the default, watches to
     * the end.
     */
    public static void setViewerLeavesEarly(boolean leavesEarly) {
        viewerLeavesEarly = leavesEarly;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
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
                        listener.onAdLoaded(RewardedVideoAd.this);
                    }
                } else if (listener != null) {
                    listener.onError(RewardedVideoAd.this, error);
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
        boolean watchesToEnd = !viewerLeavesEarly;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoggingImpression(RewardedVideoAd.this);
                }
            }
        });
        if (watchesToEnd) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoCompleted();
                    }
                }
            });
        }
        // Closed is posted straight away in this stub. In the SDK it comes only when the user
        // closes the video.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoClosed();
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

    public static class RewardedVideoLoadAdConfig {
        private final RewardedVideoAdListener listener;
        private final String bidPayload;

        private RewardedVideoLoadAdConfig(RewardedVideoAdListener listener, String bidPayload) {
            this.listener = listener;
            this.bidPayload = bidPayload;
        }
    }

    public static class RewardedVideoAdLoadConfigBuilder {
        private RewardedVideoAdListener listener;
        private String bidPayload;

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoAdLoadConfigBuilder withBid(String bidPayload) {
            this.bidPayload = bidPayload;
            return this;
        }

        /** Media is never fetched here, so caching cannot fail and this has no effect. */
        public RewardedVideoAdLoadConfigBuilder withFailOnCacheFailureEnabled(
                boolean failOnCacheFailure) {
            return this;
        }

        /** Every experience is shown the same way here: impression, completed, closed. */
        public RewardedVideoAdLoadConfigBuilder withAdExperience(
                AdExperienceType adExperienceType) {
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(listener, bidPayload);
        }
    }
}
