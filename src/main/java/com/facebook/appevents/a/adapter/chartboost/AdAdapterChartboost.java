package com.facebook.appevents.a.adapter.chartboost;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;

/**
 * Chartboost platform adapter; only base initialization is done here.
 */
public class AdAdapterChartboost extends AdPlatformAdapter {
}
