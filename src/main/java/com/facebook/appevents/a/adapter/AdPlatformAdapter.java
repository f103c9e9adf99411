/*
 * Represents one ad network as a whole, as opposed to a single ad slot. create turns a platform
 * code into a network-specific subclass, and init stores the activity, platform code and id list.
 * addAdAdapter collects per-slot AdAdapter objects, keyed by adapterKey, in a map built by the
 * constructor. The lifecycle and back-press hooks are empty in the base class, and
 * getAdPlatformForAdType derives a platform code from an AdAdapter type code.
 */
package com.facebook.appevents.a.adapter;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.facebook.appevents.a.adapter.admob.AdAdapterAdmob;
import com.facebook.appevents.a.adapter.applovin.AdAdapterApplovin;
import com.facebook.appevents.a.adapter.chartboost.AdAdapterChartboost;
import com.facebook.appevents.a.adapter.criteo.bidding.AdPlatformAdapterCriteo;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterFacebookBid;
import com.facebook.appevents.a.adapter.ironSource.AdAdapterIronSource;
import com.facebook.appevents.a.adapter.tapjoy.AdAdapterTapjoy;
import com.facebook.appevents.a.adapter.unity.AdAdapterUnity;
import com.facebook.appevents.a.adapter.vungle.AdAdapterVungle;

import java.util.HashMap;
import java.util.Map;

public class AdPlatformAdapter {

    public static final int AdPlatform_Admob = 0;
    public static final int AdPlatform_Facebook = 1;
    public static final int AdPlatform_Chartboost = 2;
    public static final int AdPlatform_Applovin = 3;
    public static final int AdPlatform_Vungle = 4;
    public static final int AdPlatform_Unity = 5;
    public static final int AdPlatform_Bulldog = 6;
    public static final int AdPlatform_IronSource = 7;

    public static final int AdPlatform_Tapjoy = 8;

    public static final int AdPlatform_Facebook_Bid = 9;

    public static final int AdPlatform_Criteo = 10;

    protected Activity activity;
    protected int adPlatform;
    protected String idList;
    /**
     * This map is never null because the constructor creates it; it holds one AdAdapter per
     * adapterKey.
     */
    protected Map<String, AdAdapter> mapAdapter;

    /**
     * Logs the code under the bidding tag and always returns a new, non-null instance. Codes
     * without a case, such as Facebook (1) or Bulldog (6), get a plain AdPlatformAdapter. Unity
     * needs KitKat or later; otherwise it also gets the plain class.
     */
    public static AdPlatformAdapter create(int adPlatform) {
        Log.i("bidding", "initing ad platform : " + adPlatform);
        AdPlatformAdapter adapter;
        switch (adPlatform) {
            case AdPlatform_Admob: {
                adapter = new AdAdapterAdmob();
            }
            break;
            case AdPlatform_Chartboost: {
                adapter = new AdAdapterChartboost();
            }
            break;
            case AdPlatform_Applovin: {
                adapter = new AdAdapterApplovin();
            }
            break;
            case AdPlatform_Vungle: {
                adapter = new AdAdapterVungle();
            }
            break;
            case AdPlatform_Unity:
                adapter = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ? new AdAdapterUnity() : new AdPlatformAdapter();
                break;
            case AdPlatform_IronSource:
                adapter = new AdAdapterIronSource();
                break;
            case AdPlatform_Tapjoy: {
                adapter = new AdAdapterTapjoy();
            }
            break;

            case AdPlatform_Facebook_Bid:
                adapter = new AdAdapterFacebookBid();
                break;
            case AdPlatform_Criteo:
                adapter = new AdPlatformAdapterCriteo();
                break;
            default: {
                adapter = new AdPlatformAdapter();
            }
            break;
        }

        return adapter;
    }

    public AdPlatformAdapter() {
        mapAdapter = new HashMap<>();
    }

    public void init(Activity activity, int adPlatform, String adIdList) {
        this.activity = activity;
        this.adPlatform = adPlatform;
        this.idList = adIdList;
    }

    /**
     * The config string is ignored in the base class, so this overload behaves exactly like the
     * three-argument init.
     */
    public void init(Activity activity, int adPlatform, String adIdList, String config) {
        init(activity, adPlatform, adIdList);
    }

    /**
     * The first registration wins: a second adapter under an existing key is silently dropped and
     * the first one stays.
     */
    public void addAdAdapter(String adapterKey, AdAdapter adapter) {
        if (!mapAdapter.containsKey(adapterKey)) {
            mapAdapter.put(adapterKey, adapter);
        }
    }


    public void onStart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * This works because AdAdapter codes end in the platform code: 105 % 100 = 5 (Unity), 309 %
     * 100 = 9 (Facebook_Bid), 401 % 100 = 1 (Facebook). Applovin video is the exception: 306 % 100
     * would give 6 (Bulldog), so it is mapped to 3 explicitly.
     */
    public static int getAdPlatformForAdType(int adType) {
        if (adType == AdAdapter.AdType_Video_Applovin) {
            return AdPlatform_Applovin;
        } else {
            return adType % 100;
        }
    }

    /**
     * Returns the string passed to init unchanged, or null before init has run.
     */
    public String getIdList() {
        return idList;
    }
}
