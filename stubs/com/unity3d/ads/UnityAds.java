/*
 * Stand-in for the Unity Ads SDK's UnityAds (an ad service, not here): the static SDK that is
 * initialized with a game id, loads ads per placement and shows them, telling every added
 * listener on the main thread.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class UnityAds {

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }

    public enum PlacementState {
        READY,
        NOT_AVAILABLE,
        DISABLED,
        WAITING,
        NO_FILL
    }

    public enum UnityAdsError {
        SHOW_ERROR
    }

    public enum UnityAdsInitializationError {
        INVALID_ARGUMENT
    }

    private static boolean debugMode = false;
    private static boolean initialized = false;
    private static final List<IUnityAdsListener> listeners = new ArrayList<IUnityAdsListener>();
    private static final Set<String> readyPlacements = new HashSet<String>();
    private static boolean noFill = false;
    private static boolean watchToEnd = true;

    private UnityAds() {
    }

    public static void setDebugMode(boolean value) {
        // Only stored here; in the Unity Ads SDK this turns on its debug logging.
        debugMode = value;
    }

    public static boolean getDebugMode() {
        return debugMode;
    }

    /**
     * An empty game id fails with INVALID_ARGUMENT; any other completes, after which isInitialized
     * is true. There is no ad server here, so test mode and per-placement loading change nothing:
     * placements load only through load().
     */
    public static void initialize(Context context, final String gameId, boolean testMode,
            boolean enablePerPlacementLoad, final IUnityAdsInitializationListener listener) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (gameId == null || gameId.length() == 0) {
                    if (listener != null) {
                        listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT,
                                "initialization failed: the game id is empty");
                    }
                    return;
                }
                initialized = true;
                if (listener != null) {
                    listener.onInitializationComplete();
                }
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * The listener gets the events of every placement until reset().
     */
    public static void addListener(IUnityAdsListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Fills a non-empty placement once the SDK is initialized: the placement becomes ready,
     * onUnityAdsAdLoaded is called and every listener gets onUnityAdsReady. An empty placement
     * id, an SDK not yet initialized or setNoFill(true) gives onUnityAdsFailedToLoad.
     */
    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (!initialized || placementId == null || placementId.length() == 0 || noFill) {
                    if (listener != null) {
                        listener.onUnityAdsFailedToLoad(placementId);
                    }
                    return;
                }
                readyPlacements.add(placementId);
                if (listener != null) {
                    listener.onUnityAdsAdLoaded(placementId);
                }
                for (IUnityAdsListener l : listenersNow()) {
                    // Extended listeners never get onUnityAdsPlacementStateChanged from this stub,
                    // unlike the Unity Ads SDK, which reports placement state changes to them.
                    l.onUnityAdsReady(placementId);
                }
            }
        });
    }

    /**
     * True after a successful load of the placement, until it is shown.
     */
    public static boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    /**
     * Shows a ready placement: every listener gets onUnityAdsStart, then onUnityAdsFinish with
     * COMPLETED, or SKIPPED when the viewer leaves early (see setWatchToEnd). The placement is no
     * longer ready afterwards. A placement that isn't ready gives every listener
     * onUnityAdsError(SHOW_ERROR, ...).
     */
    public static void show(Activity activity, final String placementId) {
        if (!readyPlacements.remove(placementId)) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    for (IUnityAdsListener l : listenersNow()) {
                        l.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
                    }
                }
            });
            return;
        }
        final FinishState result = watchToEnd ? FinishState.COMPLETED : FinishState.SKIPPED;
        postToMain(new Runnable() {
            @Override
            public void run() {
                for (IUnityAdsListener l : listenersNow()) {
                    l.onUnityAdsStart(placementId);
                }
            }
        });
        postToMain(new Runnable() {
            @Override
            public void run() {
                for (IUnityAdsListener l : listenersNow()) {
                    l.onUnityAdsFinish(placementId, result);
                }
            }
        });
    }

    /**
     * For tests: while true, every load answers onUnityAdsFailedToLoad instead of filling.
     * Default false.
     */
    public static void setNoFill(boolean value) {
        noFill = value;
    }

    /**
     * For tests: while false, the viewer leaves each ad early, so it finishes SKIPPED instead of
     * COMPLETED. Default true.
     */
    public static void setWatchToEnd(boolean value) {
        watchToEnd = value;
    }

    /**
     * For tests: puts the SDK back as the process started it: not initialized, no listeners, no
     * ready placements, debug mode off and both test switches at their defaults.
     */
    public static void reset() {
        debugMode = false;
        initialized = false;
        listeners.clear();
        readyPlacements.clear();
        noFill = false;
        watchToEnd = true;
    }

    private static List<IUnityAdsListener> listenersNow() {
        return new ArrayList<IUnityAdsListener>(listeners);
    }

    private static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
