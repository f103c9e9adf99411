package com.facebook.appevents.a.adapter.applovin;

import com.facebook.appevents.a.adapter.ironSource.AdAdapterInterstitialIronSource;

/**
 * AppLovin interstitial placeholder: no SDK of this network is here, so it behaves as the ironSource one
 * (preload reports continue, show reports closed, never ready).
 */
public class AdAdapterInterstitialApplovin extends AdAdapterInterstitialIronSource {
}
