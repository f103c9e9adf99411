package com.facebook.appevents.a.adapter.criteo.bidding;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;

/**
 * Criteo platform adapter; only base initialization is done here.
 */
public class AdPlatformAdapterCriteo extends AdPlatformAdapter {
}
