/*
 * Video ad adapter whose preload reports continue at once, whose show reports closed at once, and
 * which never reports ready.
 */
package com.facebook.appevents.a.adapter.ironSource;

import com.facebook.appevents.a.adapter.AdAdapter;

public class AdAdapterVideoIronSource extends AdAdapter {

    @Override
    public void preload() {
        onSdkAdContinue();
    }

    @Override
    public void show() {
        onSdkAdClosed();
    }

    @Override
    public boolean isReady() {
        return false;
    }
}
