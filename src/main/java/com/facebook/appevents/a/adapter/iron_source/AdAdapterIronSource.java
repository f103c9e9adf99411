/*
 * Serves as the platform-level adapter that receives every SDK callback and sends it to the
 * matching per-instance adapter. init calls p0.c_2.a.a with adId, once for interstitial and once
 * for rewarded video units, then sets a mediation type and stores this adapter in c0.b.a and
 * o1.b.a. Each callback looks up mapAdapter by the instance id and forwards the call unchanged. An
 * unknown id, or an adapter of the wrong kind, gets a do-nothing listener, so the event is
 * dropped. onPause and onResume pass the host lifecycle to the listeners in e.i.e.n2.c_2 and
 * switch sdk.f.k_2.
 */
package com.facebook.appevents.a.adapter.iron_source;

import android.app.Activity;
import android.content.Context;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;

import e.i.e.c0;
import e.i.e.h2.c_2;
import e.i.e.h2.d_2;
import e.i.e.j2.g_2;
import e.i.e.j2.h_2;
import e.i.e.m0;
import e.i.e.o1;
import e.i.e.p0;
import e.m.c.e_2;

public class AdAdapterIronSource extends AdPlatformAdapter implements g_2, h_2 {
    public void init(Activity activity, int numId, String adId) {
        super.init(activity, numId, adId);
        Context applicationContext = activity.getApplicationContext();
        // The two unit types go in separate calls with the same adId and a null third argument,
        // not in one array.
        m0[] adUnits = new m0[]{m0.INTERSTITIAL};
        p0.c_2.a.a(applicationContext, adId, null, adUnits);
        Context applicationContext1 = activity.getApplicationContext();
        m0[] adUnits1 = new m0[]{m0.REWARDED_VIDEO};
        p0.c_2.a.a(applicationContext1, adId, null, adUnits1);
        p0 sdk = p0.c_2.a;
        String mediationType = "RedInfinityLimited";
        // Set the mediation type, accepted only if alphanumeric and 1-64 chars long
        try {
            String message = new StringBuilder().append(sdk.a).append(":setMediationType(mediationType:").append(mediationType).append(")").toString();
            sdk.g.a(d_2.a_2.INTERNAL, message, 1);
            // For example, a value with a space or hyphen fails the pattern, so only the
            // invalid-value message is logged and sdk.r keeps its old value.
            if (sdk.a(mediationType, 1, 64) && mediationType.matches("^[a-zA-Z0-9]*$")) {
                sdk.r = mediationType;
            } else {
                sdk.g.a(d_2.a_2.INTERNAL, " mediationType value is invalid - should be alphanumeric and 1-64 chars in length", 1);
            }
        } catch (Exception e) {
            sdk.g.a(d_2.a_2.API, new StringBuilder().append(sdk.a).append(":setMediationType(mediationType:").append(mediationType).append(")").toString(), e);
        }
        // The same object goes into both fields because it implements both g_2 and h_2.
        c0.b.a = this;
        o1.b.a = this;
    }

    @Override
    public void onInterstitialAdReady(String adId) {
        // The lookup never returns null, so every forwarding call like this one needs no null
        // check.
        this.findInterstitialListener(adId).onInterstitialAdReady(adId);
    }

    @Override
    public void onInterstitialAdLoadFailed(String adId, c_2 error) {
        this.findInterstitialListener(adId).onInterstitialAdLoadFailed(adId, error);
    }

    @Override
    public void onInterstitialAdOpened(String adId) {
        this.findInterstitialListener(adId).onInterstitialAdOpened(adId);
    }

    @Override
    public void onInterstitialAdClosed(String adId) {
        this.findInterstitialListener(adId).onInterstitialAdClosed(adId);
    }

    @Override
    public void onInterstitialAdShowFailed(String adId, c_2 error) {
        this.findInterstitialListener(adId).onInterstitialAdShowFailed(adId, error);
    }

    @Override
    public void onInterstitialAdClicked(String adId) {
        this.findInterstitialListener(adId).onInterstitialAdClicked(adId);
    }

    @Override
    public void onRewardedVideoAdOpened(String adId) {
        // Rewarded video callbacks are forwarded the same way, through findRewardVideoListener.
        this.findRewardVideoListener(adId).onRewardedVideoAdOpened(adId);
    }

    @Override
    public void onRewardedVideoAdClosed(String adId) {
        this.findRewardVideoListener(adId).onRewardedVideoAdClosed(adId);
    }

    @Override
    public void onRewardedVideoAdLoadSuccess(String adId) {
        this.findRewardVideoListener(adId).onRewardedVideoAdLoadSuccess(adId);
    }

    @Override
    public void onRewardedVideoAdLoadFailed(String adId, c_2 error) {
        this.findRewardVideoListener(adId).onRewardedVideoAdLoadFailed(adId, error);
    }

    @Override
    public void onRewardedVideoAdClicked(String adId) {
        this.findRewardVideoListener(adId).onRewardedVideoAdClicked(adId);
    }

    @Override
    public void onRewardedVideoAdShowFailed(String adId, c_2 error) {
        this.findRewardVideoListener(adId).onRewardedVideoAdShowFailed(adId, error);
    }

    @Override
    public void onRewardedVideoAdRewarded(String adId) {
        this.findRewardVideoListener(adId).onRewardedVideoAdRewarded(adId);
    }

    /**
     * Returns the mapped adapter only if it implements g_2. For example, an id mapped to an
     * AdAdapterVideoIronSource gets the fallback, and its interstitial events are dropped. A key
     * present with a null value also fails instanceof and falls through.
     */
    private g_2 findInterstitialListener(String adId) {
        if (this.mapAdapter.containsKey(adId)) {
            AdAdapter adapter = this.mapAdapter.get(adId);
            if (adapter instanceof g_2) {
                return (g_2) adapter;
            }
        }
        // A new do-nothing listener is built on each miss; none of its methods pass the event on.
        return new g_2() {
            @Override
            public void onInterstitialAdReady(String adId) {
                if (e_2.a) {
                }
            }

            @Override
            public void onInterstitialAdLoadFailed(String adId, c_2 error) {
                if (e_2.a) {
                }
            }

            @Override
            public void onInterstitialAdOpened(String adId) {
                if (e_2.a) {
                }
            }

            @Override
            public void onInterstitialAdClosed(String adId) {
                if (e_2.a) {
                }
            }

            @Override
            public void onInterstitialAdShowFailed(String adId, c_2 error) {
                if (e_2.a) {
                }
            }

            @Override
            public void onInterstitialAdClicked(String adId) {
                if (e_2.a) {
                }
            }
        };
    }

    /**
     * Same rule for h_2: an id mapped to an AdAdapterInterstitialIronSource gets the fallback for
     * rewarded events.
     */
    private h_2 findRewardVideoListener(String adId) {
        if (this.mapAdapter.containsKey(adId)) {
            AdAdapter adapter = this.mapAdapter.get(adId);
            if (adapter instanceof h_2) {
                return (h_2) adapter;
            }
        }
        return new h_2() {
            @Override
            public void onRewardedVideoAdOpened(String adId) {
                if (e_2.a) {
                }
            }

            @Override
            public void onRewardedVideoAdClosed(String adId) {
                if (e_2.a) {
                }
            }

            @Override
            public void onRewardedVideoAdLoadSuccess(String adId) {
                if (e_2.a) {
                }
            }

            @Override
            public void onRewardedVideoAdLoadFailed(String adId, c_2 error) {
                if (e_2.a) {
                }
            }

            @Override
            public void onRewardedVideoAdShowFailed(String adId, c_2 error) {
                if (e_2.a) {
                }
            }

            @Override
            public void onRewardedVideoAdClicked(String adId) {
                if (e_2.a) {
                }
            }

            @Override
            public void onRewardedVideoAdRewarded(String adId) {
                if (e_2.a) {
                }
            }
        };
    }

    public void onPause() {
        super.onPause();
        p0 sdk = p0.c_2.a;
        Activity activity = this.activity;
        try {
            sdk.g.a(d_2.a_2.API, "onPause()", 1);
            e.i.e.n2.c_2 lifecycle = e.i.e.n2.c_2.a();
            // With a null activity no listener is told, but sdk.f.k_2 is still cleared below.
            if (activity != null) {
                for (e.i.e.n2.c_2.a_2 listener : lifecycle.c.values()) {
                    listener.onPause(activity);
                }
            }
            if (sdk.f != null) {
                sdk.f.k_2 = false;
            }
        } catch (Throwable t) {
            sdk.g.a(d_2.a_2.API, "onPause()", t);
        }
    }

    public void onResume() {
        super.onResume();
        p0 sdk = p0.c_2.a;
        Activity activity = this.activity;
        try {
            sdk.g.a(d_2.a_2.API, "onResume()", 1);
            e.i.e.n2.c_2 lifecycle = e.i.e.n2.c_2.a();
            if (activity != null) {
                // The activity is stored before the loop, so each listener gets this same activity
                // through lifecycle.a. A null activity leaves lifecycle.a as it was.
                lifecycle.a = activity;
                for (e.i.e.n2.c_2.a_2 listener : lifecycle.c.values()) {
                    listener.onResume(lifecycle.a);
                }
            }
            if (sdk.f != null) {
                // Mirrors onPause: resuming sets the flag back to true.
                sdk.f.k_2 = true;
            }
        } catch (Throwable t) {
            // As in onPause, any Throwable is logged and not rethrown.
            sdk.g.a(d_2.a_2.API, "onResume()", t);
        }
    }
}
