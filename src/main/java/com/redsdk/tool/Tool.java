package com.redsdk.tool;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Shared helpers: logging, the key store that native code reads too (the Cocos2d-x prefs file),
 * stream text, the Google advertising id and its stored encoding.
 */
public class Tool {

    /**
     * Must match the file that native code reads; renaming it splits the two key stores.
     */
    private static final String PREFS_NAME = "Cocos2dxPrefsFile";

    private static Context mContext;

    /** Hands over the application context that the no-context key store calls use. */
    public static void init(Context context) {
        // The application context is kept, so this static field never holds on to an activity.
        mContext = context.getApplicationContext();
    }

    public static void log_v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static String getStringForKey(Context context, String key) {
        // A missing key reads as "", the same as a stored empty value.
        return context.getSharedPreferences(PREFS_NAME, 0).getString(key, "");
    }

    public static void putStringForKey(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, 0).edit().putString(key, value).apply();
    }

    /**
     * Works only after init. Before it, mContext is null and the call throws.
     */
    public static String getStringForKey(String key) {
        return getStringForKey(mContext, key);
    }

    public static void putStringForKey(String key, String value) {
        putStringForKey(mContext, key, value);
    }

    /** Reads the whole stream as UTF-8 text; the caller closes it. */
    public static String getStringForInputStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Blocks on the advertising id service, so callers run it off the main thread. */
    public static String getIdThread(Activity activity) {
        try {
            // Any failure, including a missing advertising id service, gives "".
            return AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getRedEncode(String value) {
        // NO_WRAP keeps the result on one line, so "abc" gives "YWJj". A null value throws.
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
