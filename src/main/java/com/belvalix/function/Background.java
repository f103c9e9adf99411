/*
 * Tracks whether the app has gone to the background by checking the top activity of the running
 * task when the host activity stops or resumes. init must store the activity before onStop or
 * onResume run, and setBackgroundListener must supply the listener. A shared static flag links the
 * two calls: onStop sets it, and onResume clears it and calls enterForeground only if it was set.
 */
package com.belvalix.function;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.redsdk.tool.Tool;

import java.util.List;

public class Background {

    private static Activity mActivity;
    private static boolean mIsBackground;
    private static BackgroundListener mBackgroundListener;

    public static void init(Activity act){
        mActivity = act;
    }

    /**
     * When the top activity at stop time is one of the listed ad activities, the flag stays
     * unchanged and no callback fires, so showing an ad does not count as leaving the app.
     */
    public static void onStop() {
        String name = getCurClassName(mActivity.getApplicationContext());

        // 广告页面在前台时不算进入后台
        if(name.equals("com.facebook.ads.AudienceNetworkActivity") ||
                name.equals("com.facebook.ads.InterstitialAdActivity") ||
                name.equals("com.google.android.gms.ads.AdActivity") ||
                name.equals("com.chartboost.sdk.CBImpressionActivity") ||
                name.equals("com.unity3d.ads.adunit.AdUnitActivity"))
            return;

        Tool.log_v("background", "onStop_curClassName:" + name);
        mIsBackground = true;
        if(mIsBackground)
            mBackgroundListener.enterBackground();
    }

    private static void onUserLeaveHint() {

    }

    /**
     * Acts only when the top activity is this activity itself; a resume while another activity is
     * on top leaves the flag set for a later resume.
     */
    public static void onResume(){
        String className = mActivity.getComponentName().getClassName();
        String name = getCurClassName(mActivity.getApplicationContext());

        Tool.log_v("background", "onResume_curClassName:" + name);
        if( !className.equals(name)) {
            return;
        }

        if(mIsBackground){
            mIsBackground = false;
            mBackgroundListener.enterForeground();
        }
    }

    public static void setBackgroundListener(BackgroundListener backgroundListener) {
        mBackgroundListener = backgroundListener;
    }

    /**
     * Reads the top activity's class name from the first running task, or returns an empty string
     * when no task is reported.
     */
    private static String getCurClassName(Context mContext) {
        ActivityManager forGroundActivity;
        forGroundActivity = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = forGroundActivity
                .getRunningTasks(1);
        if (runningTaskInfos.size() > 0) {
            return runningTaskInfos.get(0).topActivity.getClassName();
        }
        return "";
    }

    private static boolean isAppOnBackground(){
         ActivityManager am = (ActivityManager) mActivity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
         String packageName = mActivity.getApplicationContext().getPackageName();

         List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
         if (runningProcesses == null) {
             return true;
         }

         for (ActivityManager.RunningAppProcessInfo process : runningProcesses) {
              // Only the perceptible importance counts as foreground; any other importance counts
              // as background.
              if (process.processName.equals(packageName) && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE) {
                 return false;
             }
         }
         return true;
    }
}
