package com.facebook.appevents.a.adapter.tapjoy;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;

/**
 * Tapjoy platform adapter; only base initialization is done here.
 */
public class AdAdapterTapjoy extends AdPlatformAdapter {
}
