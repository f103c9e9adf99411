/*
 * Refuses this native ad type. preload reports a load failure at once with no-fill false and the
 * text "Discard ad type". The native click, show, close and ad-choice hooks do nothing, and the
 * content JSON is empty. The inner NativeAdView is a plain view that keeps its click listener so
 * onClick can fire it directly, and it does not consume touches.
 */
package com.facebook.appevents.a.adapter.facebook;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.appevents.a.adapter.AdAdapter;

public class AdAdapterNativeFacebook extends AdAdapter {

    public AdAdapterNativeFacebook() {
    }

    @Override
    public void preload() {

        // No-fill false reports an error rather than empty inventory. No load starts, so
        // onSdkAdStartLoading is never called.
        onSdkAdLoadError(false,"Discard ad type");
    }

    @Override
    public void nativeAdClicked() {
    }

    @Override
    public void nativeAdShow() {
    }

    @Override
    public void nativeAdClosed() {
    }

    @Override
    public void nativeAdChoiceClicked() {

    }



    /**
     * As a non-static inner class, it can only be created through an AdAdapterNativeFacebook
     * instance.
     */
    public class NativeAdView extends View {
        public NativeAdView(Context context) {
            super(context);
        }

        public NativeAdView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        private OnClickListener mClickListener;

        @Override
        public void setOnClickListener(OnClickListener l) {
            // getParent() is null until the view is attached, so setting a listener on a detached
            // view throws NullPointerException. Attach the view first.
            getParent().requestDisallowInterceptTouchEvent(true);

            mClickListener = l;
            super.setOnClickListener(l);
        }

        /**
         * Fires the stored listener without a touch, and does nothing if no listener has been set.
         */
        public void onClick() {
            if (mClickListener != null) {
                mClickListener.onClick(this);
            }
        }

        /** 不消费触摸事件，始终返回false*/
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The base handling still runs for each event that arrives, but its result is
            // discarded.
            super.onTouchEvent(event);
            return false;
        }
    }

    private static void log(String str_method, String str_log) {
        Log.i("zglog", AdAdapterNativeFacebook.class.getSimpleName()+" " + str_method + " " + str_log);
    }


    @Override
    public String getNatvieAdContentJson() {


        // Always empty, since no native ad content is ever loaded.
        return "";
    }
}
