/*
 * Holds one activity and two registries: platform adapters by platform id, and ad adapters by the
 * game's adapter key. init must come first, because both init methods hand the stored activity to
 * the new adapter. A platform should be initialised before its ad adapters so they are also
 * registered with it. Each lifecycle call reaches every platform adapter first, then every ad
 * adapter.
 */
package com.facebook.appevents.a;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's way into the ad mediation: keeps the activity, the platform adapters by platform id
 * and the ad adapters by adapter key, and hands them the activity's lifecycle.
 */
public class AdUtils {

    private static Activity activity;
    /**
     * Initialising the same id again replaces the entry, and the old adapter gets no further
     * lifecycle calls.
     */
    private static final Map<Integer, AdPlatformAdapter> mapPlatformAdapter = new HashMap<>();
    private static final Map<String, AdAdapter> mapAdAdapter = new HashMap<>();

    public static void init(Activity act) {
        activity = act;
    }

    public static void initAdPlatform(int adPlatform, String idList) {
        AdPlatformAdapter adapter = AdPlatformAdapter.create(adPlatform);
        adapter.init(activity, adPlatform, idList);
        mapPlatformAdapter.put(adPlatform, adapter);
    }

    /** Null when the platform was not initialised. */
    public static AdPlatformAdapter getAdPlatformAdapter(int adPlatform) {
        return mapPlatformAdapter.get(adPlatform);
    }

    public static void initAdAdapter(String adapterKey, int adType, String adId) {
        AdAdapter adapter = AdAdapter.create(adType);
        adapter.init(activity, adapterKey, adId, adType);
        // When that platform was never initialised, the ad adapter is kept only in mapAdAdapter
        // and is not registered with any platform.
        AdPlatformAdapter platformAdapter = getAdPlatformAdapter(AdPlatformAdapter.getAdPlatformForAdType(adType));
        if (platformAdapter != null) {
            platformAdapter.addAdAdapter(adapterKey, adapter);
        }
        // A repeated key replaces the earlier adapter.
        mapAdAdapter.put(adapterKey, adapter);
    }

    public static AdAdapter getAdAdapter(String adapterKey) {
        return mapAdAdapter.get(adapterKey);
    }

    public static void onStart() {
        for (AdPlatformAdapter adapter : mapPlatformAdapter.values()) adapter.onStart();
        for (AdAdapter adapter : mapAdAdapter.values()) adapter.onStart();
    }

    public static void onResume() {
        for (AdPlatformAdapter adapter : mapPlatformAdapter.values()) adapter.onResume();
        for (AdAdapter adapter : mapAdAdapter.values()) adapter.onResume();
    }

    public static void onPause() {
        for (AdPlatformAdapter adapter : mapPlatformAdapter.values()) adapter.onPause();
        for (AdAdapter adapter : mapAdAdapter.values()) adapter.onPause();
    }

    public static void onStop() {
        for (AdPlatformAdapter adapter : mapPlatformAdapter.values()) adapter.onStop();
        for (AdAdapter adapter : mapAdAdapter.values()) adapter.onStop();
    }

    public static void onDestroy() {
        for (AdPlatformAdapter adapter : mapPlatformAdapter.values()) adapter.onDestroy();
        for (AdAdapter adapter : mapAdAdapter.values()) adapter.onDestroy();
    }

    /** True when a platform or an ad consumed the back press. */
    public static boolean onBackPressed() {
        boolean consumed = false;
        // Uses |= rather than ||, so every adapter still sees the back press after one of them has
        // consumed it.
        for (AdPlatformAdapter adapter : mapPlatformAdapter.values()) consumed |= adapter.onBackPressed();
        for (AdAdapter adapter : mapAdAdapter.values()) consumed |= adapter.onBackPressed();
        return consumed;
    }
}
