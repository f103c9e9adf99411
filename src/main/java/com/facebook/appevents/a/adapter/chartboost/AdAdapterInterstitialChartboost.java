package com.facebook.appevents.a.adapter.chartboost;

import com.facebook.appevents.a.adapter.ironSource.AdAdapterInterstitialIronSource;

/**
 * Chartboost interstitial placeholder: no SDK of this network is here, so it behaves as the ironSource one
 * (preload reports continue, show reports closed, never ready).
 */
public class AdAdapterInterstitialChartboost extends AdAdapterInterstitialIronSource {
}
