package com.facebook.appevents.a.adapter.criteo.bidding;

import com.facebook.appevents.a.adapter.ironSource.AdAdapterInterstitialIronSource;

/**
 * Criteo bidding interstitial placeholder: no SDK of this network is here, so it behaves as the ironSource one
 * (preload reports continue, show reports closed, never ready).
 */
public class AdAdapterInterstitialCriteoBid extends AdAdapterInterstitialIronSource {
}
