/*
 * Base for banner adapters; it builds a bottom-anchored view tree over the activity content and
 * leaves filling it to subclasses. init creates a full-screen adLayout holding adViewLayout, adds
 * it with addContentView and hides it. When a background image is configured, adViewLayout also
 * holds adViewBgLayout, which subclasses use as the banner container instead. show runs swap and
 * then showCurrentAd, so a subclass first promotes its preloaded ad and then displays it; preload
 * simply delegates to preloadCacheAd.
 */
package com.facebook.appevents.a.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.facebook.appevents.a.cfg.AdBannerCfg;

public abstract class AdAdapterBanner extends AdAdapter {
	public LinearLayout adLayout = null;
	public LinearLayout adViewLayout = null;
	public LinearLayout adViewBgLayout = null;
	
	public LinearLayout createAdBackViewLayout() {
		float h = AdBannerCfg.getBannerPixHeight(activity);
		
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		LinearLayout.LayoutParams adViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(adViewLayoutParams);
		// Height and width are set on the params object after it is attached, and the view reads
		// them at layout. With a banner height of 50 px the box is 53 by 422 px, since (int)
		// truncates 422.675.
		adViewLayoutParams.height = (int)(h*1.06);
		adViewLayoutParams.width = (int)(h*8.4535);
		
		layout.setBackgroundResource(AdBannerCfg.getBackgroundImageResource2());
        return layout;
	}
	
	public LinearLayout createAdLayout() {
        adLayout = new LinearLayout(activity);
        adLayout.setGravity(Gravity.BOTTOM);
        return adLayout;
	}
	
	public LinearLayout createAdViewLayout() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		LinearLayout.LayoutParams adViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		adViewLayoutParams.setMargins(0, 0, 0, AdBannerCfg.getBannerBottomMargin());
		adViewLayoutParams.height = (int)AdBannerCfg.getBannerPixHeight(activity);

		// The background-image variant makes the strip 25% taller and scales the bottom margin the
		// same way, less one pixel. For example, a 50 px height and 20 px margin become 62 and 24.
		if (this.isBannerWithBackgroundImage()) {
			layout.setBackgroundResource(AdBannerCfg.getBackgroundImageResource());
			
			adViewBgLayout = createAdBackViewLayout();
			layout.addView(adViewBgLayout);
			
			adViewLayoutParams.height = (int) (AdBannerCfg.getBannerPixHeight(activity)*1.25);
			adViewLayoutParams.setMargins(0, 0, 0, (int) (AdBannerCfg.getBannerBottomMargin()*1.25-1));
		} else {
			layout.setBackgroundColor(Color.BLACK);
		}
		layout.setClickable(true);
		layout.setLayoutParams(adViewLayoutParams);
		
        return layout;
	}

	@Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
		super.init(activity, adapterKey, adId, adType);
		
		// super.init runs first so that activity is set before the layouts are built with it. The
		// tree stays GONE until a subclass makes it visible.
		adLayout = createAdLayout();
		adViewLayout = createAdViewLayout();
		adLayout.addView(adViewLayout);
		
		this.activity.addContentView(adLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		adLayout.setVisibility(View.GONE);
	}
	
	public boolean isBannerWithBackgroundImage() {
		// A value of -1 means no background image resource is configured.
		return AdBannerCfg.getBackgroundImageResource()!=-1;
	}
	
	public abstract void swap();
	public abstract void preloadCacheAd();
	public abstract void showCurrentAd();
	
	public void preload() {
        preloadCacheAd();
	}
	
	public void show() {
        swap();
        showCurrentAd();
	}
}
