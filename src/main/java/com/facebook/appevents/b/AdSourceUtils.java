/*
 * Collects install-attribution data on the Java side and hands it to native Cocos code on the GL
 * thread. At init it reads a stored advertising id; when none is stored, a background thread
 * fetches one, stores the raw value and an encoded one in the Cocos preferences file, and signals
 * native code. Deferred app link data is fetched only after both the native and Java sides have
 * asked for it. The install referrer comes from the referrer API or from a broadcast, which is
 * held until native code asks. _isCocosEngineReady gates the native callbacks.
 */
package com.facebook.appevents.b;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.facebook.applinks.AppLinkData;
import com.belvalix.returned.Return;
import com.redsdk.tool.Tool;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AdSourceUtils {

    /**
     * Set by init and used as the context for preferences, the id lookup, app links and the
     * referrer client, so init must run before any other method that reads it.
     */
    private static Activity _activity;
    /**
     * Loaded from preferences at init; the background thread stores a new id only in preferences,
     * not here.
     */
    private static String _googleIDFA;
    private static final String SP_KEY_IDFA = "adsource_idfa";
    private static final String SP_KEY_IDFA_REAL = "adsource_idfa_real";
    private static final String SP_KEY_LOG = "adsource_logs3";
    private static final String SP_KEY_isLogSynched = "asd213_d1";
    private static final String PREFS_NAME = "Cocos2dxPrefsFile";

    public static void init(Activity inAct)
    {
        _activity = inAct;
        _requestGoogleIDFA();

    }

    private static void _requestGoogleIDFA()
    {
        // When a stored id exists, nothing else runs: no thread starts and native code is not
        // signalled from here.
        _googleIDFA = getStringForKey(SP_KEY_IDFA, null);

        if(_googleIDFA == null) {
            new Thread(new Runnable() {
                public void run() {
                    try
                    {
                        // The lookup runs on its own thread, so init returns at once.
                        String id_for_cpa = Tool.getIdThread(_activity);
                        // The raw value is stored before the empty check, so an empty id is kept
                        // as-is under the real key while the encoded key gets the UUID from
                        // Return.getRandomUUID.
                        setStringForKey(SP_KEY_IDFA_REAL, id_for_cpa);

                        if(id_for_cpa.equals(""))
                        {
                            Tool.log_v("adsource", "GoogleAdId不存在");
                            id_for_cpa = Return.getRandomUUID(); // 随机生成一个
                        }

                        // Only the encoded form goes under SP_KEY_IDFA, so later inits find it and
                        // skip the request.
                        setStringForKey(SP_KEY_IDFA, Tool.getRedEncode(id_for_cpa));

                        // Called from the worker thread; the method posts to the GL thread itself.
                        onGoogleIDFARequestFinished();

                    }

                    catch(Exception e2) {;}
                }
            }).start();
        }
    }

    /**
     * Set to true by _callFacebookApi, callGoogleReferrerApi and requestGoogleReferrerBroadcast,
     * the entry points that show native code is running; nothing here sets it back to false.
     */
    private static boolean _isCocosEngineReady = false;

    public static void onGoogleIDFARequestFinished()
    {
        // Before the engine is ready the signal is dropped, not queued.
        if(_isCocosEngineReady == false)
            return;

        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Both native calls run on the GL thread, in this order.
                nativeCallS2S();
                nativeSendLog();
            }
        });
    }

    public native static void nativeCallS2S();
    public native static void nativeSendLog();

    /**
     * Has an empty body and requests nothing.
     */
    public static void requestServerDate()
    {

    }

    /**
     * The timestamp is not used; the call only triggers a native log send once the engine is
     * ready.
     */
    public static void onServerDataRequestFinished(long inTimeStamp)
    {
        Log.i("adsource", "服务器时间获取完成");
        if(_isCocosEngineReady == false)
            return;

        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeSendLog();
            }
        });
    }

    /**
     * Each flag records that one side has asked for the deferred app link; the fetch starts when
     * the second side asks, in either order.
     */
    private static boolean _isFacebookApiCalled_cocos = false;
    private static boolean _isFacebookApiCalled_java = false;

    private static String _googleInstallReferrer;
    public static void callFacebookApi_cocos() // c++调用
    {
        Log.i("adsource", "请求facebook来源信息 cocos");

        if(!_isFacebookApiCalled_cocos)
            _isFacebookApiCalled_cocos = true;

        // The later of the two calls starts the fetch; e.g. the Java call first sets only its own
        // flag, then this call sees it and fetches.
        if(_isFacebookApiCalled_java==true)
            _callFacebookApi();

    }

    public static void callFacebookApi_java()
    {
        Log.i("adsource", "请求facebook来源信息 java");

        if(!_isFacebookApiCalled_java)
            _isFacebookApiCalled_java = true;

        if(_isFacebookApiCalled_cocos==true)
            _callFacebookApi();
    }

    private static void _callFacebookApi()
    {
        _isCocosEngineReady = true;

        Log.i("adsource", "请求facebook来源信息 正式开始");

        // Both flags reset, so the next fetch again needs one call from each side; repeat calls
        // from one side alone do nothing.
        _isFacebookApiCalled_cocos = false;
        _isFacebookApiCalled_java = false;

        AppLinkData.fetchDeferredAppLinkData(_activity, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(final AppLinkData appLinkData) {
                Log.i("adsource", "请求facebook来源信息 请求结束");

                // Process app link data
                String url = "null";
                // Without app link data native code receives the literal text null.
                if (appLinkData != null)
                {
                    // The target_url ("null" when the link has none) is stripped of quotes before
                    // it reaches native code, which handles it as JSON text.
                    url = _processStringForJson(appLinkData.getArgumentBundle().getString("target_url", "null"));
                }

                final String finalUrl = url;
                // The result is handed to native code on the GL thread.
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        receiveFacebookApi(finalUrl);
                    }
                });
            }
        });
    }


    public static void callGoogleReferrerApi()
    {
        _isCocosEngineReady = true;

        Log.i("adsource", "请求GoogleReferrerAPI来源信息 正式开始");

        // A new client is built on each call, and its connection ends after the first setup
        // result.
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(_activity).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int    responseCode) {
                Log.i("adsource", "请求GoogleReferrerAPI来源信息 返回");

                // Only OK delivers anything; unsupported, unavailable and any other codes pass
                // nothing to native code.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established
                        Tool.log_v("adsource", "Google Referrer API got sth");

                        ReferrerDetails response = null;
                        // A RemoteException leaves response null, and then nothing is delivered.
                        try {
                            response = referrerClient.getInstallReferrer();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                        if(response != null)
                        {
                            final String finalResult = _processStringForJson(response.getInstallReferrer());

                            Cocos2dxHelper.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    receiveGoogleReferrerApi(finalResult);
                                }
                            });
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established
                        break;
                }

                // Runs after every result, including failures, so the connection is not left open.
                referrerClient.endConnection();

            }

            // A disconnection is ignored and no reconnect is tried.
            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    /**
     * If native code is ready the broadcast referrer is delivered now; otherwise it is held in
     * _googleInstallReferrer, replacing any earlier held value, until
     * requestGoogleReferrerBroadcast runs.
     */
    public static void onGoogleReferrerBroadcastGot(String broadcastReferrer)
    {
        final String finalResult = _processStringForJson(broadcastReferrer);

        Log.i("adsource", "Broadcast获得回调" + finalResult);

        if(_isCocosEngineReady)
        {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    receiveGoogleReferrerBroadcast(finalResult);

                }
            });
        }
        else
        {
            _googleInstallReferrer = finalResult;
        }
    }

    /**
     * Called from native code to pull a held broadcast referrer; it also marks the engine ready,
     * so later broadcasts are delivered directly.
     */
    public static void requestGoogleReferrerBroadcast() //c++调用
    {
        Log.i("adsource", "c++请求获取broadcast");

        _isCocosEngineReady = true;
        if(_googleInstallReferrer != null)
        {
            final String finalResult = _googleInstallReferrer;
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    receiveGoogleReferrerBroadcast(finalResult);
                }
            });
            // The task holds the value read above; clearing the field delivers it at most once.
            _googleInstallReferrer = null;
        }
    }

    /**
     * Strips single and double quotes; the first two replacements match the same single-quote
     * character in Java, e.g. a'b"c becomes abc. A null input throws.
     */
    private static String _processStringForJson(String inStr)
    {
        return inStr.replaceAll("\'","").replaceAll("'","").replaceAll("\"","");
    }

    public static void sendUserRetain()
    {

        Log.i("adsource", "留存数据发送调用");
    }

    public native static void receiveFacebookApi(String inAttr);
    public native static void receiveGoogleReferrerApi(String inReferrer);
    public native static void receiveGoogleReferrerBroadcast(String inReferrer);


    /**
     * Replaces each non-overlapping match of old from left to right without regex, then appends
     * any text after the last match; e.g. replace("aaa", "aa", "b") gives "ba".
     */
    public static String replace(String strObj, String old, String newstr) {
        StringBuffer b=new StringBuffer();
        int    i=0,
                j,
                k=strObj.length(),
                l=old.length();
        while((j=strObj.indexOf(old,i))>=0){
            b.append(strObj.substring(i,j));
            b.append(newstr);
            i=j+l;
        }
        if(i<k)b.append(strObj.substring(i));
        return b.toString();
    }


    /**
     * Reads the same preferences file the Cocos engine uses, so values are shared with it. If the
     * stored value is not a string, getString throws and the fallback converts whatever is stored
     * with toString.
     */
    private static String getStringForKey(String inKey, String defaultValue)
    {
        SharedPreferences sharedPreferences = _activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String value = defaultValue;

        try{
            value = sharedPreferences.getString(inKey, defaultValue);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            value = sharedPreferences.getAll().get(inKey).toString();
        }

        return value;
    }

    private static void setStringForKey(String inKey, String inValue)
    {
        SharedPreferences sharedPreferences = _activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(inKey, inValue);
        // apply returns at once and writes to disk later; reads in this process see the new value
        // straight away.
        editor.apply();
    }

}
