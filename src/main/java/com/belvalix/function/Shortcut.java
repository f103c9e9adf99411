/*
 * Adds a launcher shortcut for the calling activity, guarded by a stored flag so the work happens
 * once. The shortcut is requested through an install-shortcut broadcast whose inner intent starts
 * the same activity class. Whether a shortcut already exists is found by querying a launcher
 * favorites content provider for a row titled with the app name.
 */
package com.belvalix.function;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.redsdk.tool.Tool;

import java.util.List;

public class Shortcut {

    /**
     * Any nonempty stored flag skips all work; the flag is written before the installed check, so
     * later calls return early even when this call finds the shortcut already present.
     */
    public static void createShortCut(Activity act, int nameId, int iconId) {
        String isCreate = Tool.getStringForKey(act, "IsCreateShortCut");
        if(!isCreate.equals(""))
            return;

        Tool.putStringForKey(act, "IsCreateShortCut", "true");

        if(isShortcutInstalled(act, nameId))
            return;

        Intent shortcut = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra("duplicate", false); // 不允许重复创建

        // 快捷方式名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                act.getString(nameId));
        // 图标
        Intent.ShortcutIconResource icon = Intent
                .ShortcutIconResource.fromContext(act.getApplicationContext(),
                        iconId);

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        // 快捷方式的动作
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        // MAIN plus LAUNCHER on the calling activity's own class makes tapping the shortcut start
        // that activity the way the app icon does.
        shortcutIntent.setClass(act, act.getClass());
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        act.sendBroadcast(shortcut);

    }

    /**
     * Logs the package of each installed app whose label has a matching title in the detected
     * launcher's favorites; returns at once if no launcher process is found.
     */
    private static void printDeskShortcutApps(Context context){
        String launcherPkg = getLauncherPkgName(context);
        if(launcherPkg == null){
            return;
        }

        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfos) {
            String appLabel = packageInfo.applicationInfo.loadLabel(packageManager).toString();

            if(hasShortcut(context, appLabel, launcherPkg)){
                Tool.log_v("test", "pkgName = " + packageInfo.packageName);
            }
        }
    }

    /**
     * Returns the first running process whose name contains both "launcher" and "android", logging
     * each name scanned, or null if none matches.
     */
    private static String getLauncherPkgName(Context context){
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> processesInfos = am.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo info : processesInfos) {
            String pkgName = info.processName;
            Tool.log_v("test", "launcherPkg =  " + pkgName);
            if(pkgName.contains("launcher") && pkgName.contains("android")){
                Tool.log_v("test", "launcherPkg_launcher =  " + pkgName);

                return pkgName;
            }
        }
        return null;
    }

    /**
     * Builds the favorites URI from the launcher package and returns true only when the query
     * finds at least one row with that title; a null cursor counts as none.
     */
    private static boolean hasShortcut(Context context, String targetAppName, String launcherPkgName){
        boolean result = false;

        String URI = "content://" + launcherPkgName + ".settings/favorites?notify=true";

        Uri CONTENT_URI = Uri.parse(URI);

        Cursor cursor = context.getContentResolver().query(CONTENT_URI, null,
                "title=?", new String[]{targetAppName}, null);
        if (cursor == null) {
            return false;
        }
        if (cursor.getCount() > 0) {
            result = true;
        }
        cursor.close();
        return result;
    }

    private static int getSystemVersion(){
        return Build.VERSION.SDK_INT;
    }

    /**
     * Chooses the settings authority by API level: below FROYO the first launcher, below KITKAT
     * launcher2, otherwise launcher3, so an API 19 device queries launcher3. A null cursor or zero
     * rows means not installed.
     */
    private static boolean isShortcutInstalled(Activity act, int nameId) {
        int sysVersion=getSystemVersion();

        String Line = "content://";
        if(sysVersion < Build.VERSION_CODES.FROYO){
            Line += "com.android.launcher.settings";
        }
        else if(sysVersion < Build.VERSION_CODES.KITKAT){
            Line += "com.android.launcher2.settings";
        }
        else{
            Line += "com.android.launcher3.settings";

        }
        Line += "/favorites?notify=true";

        String name=act.getString(nameId);

        Uri CONTENT_URI = Uri.parse(Line);

        ContentResolver resolver = act.getContentResolver();
        Cursor cursor = resolver.query(CONTENT_URI, new String[] {
                        "title", "iconResource"}, "title=?",
                new String[] { name }, null);
        // The cursor is closed on both return paths.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

}
