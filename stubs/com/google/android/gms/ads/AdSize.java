/*
 * Stand-in for the Google Mobile Ads SDK's AdSize (an ad service, not here): a banner's size in
 * density-independent pixels.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The height in physical pixels on this display: dp times the display density.
     */
    public int getHeightInPixels(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(height * density);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
