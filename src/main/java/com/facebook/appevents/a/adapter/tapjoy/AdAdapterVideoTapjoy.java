package com.facebook.appevents.a.adapter.tapjoy;

import com.facebook.appevents.a.adapter.ironSource.AdAdapterVideoIronSource;

/**
 * Tapjoy rewarded video placeholder: no SDK of this network is here, so it behaves as the ironSource one
 * (preload reports continue, show reports closed, never ready).
 */
public class AdAdapterVideoTapjoy extends AdAdapterVideoIronSource {
}
