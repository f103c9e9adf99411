/*
 * Bridges a Cocos2d-x game's native code to a BillingManager for in-app purchases and
 * subscriptions. The constructor publishes the instance as sInstance, and onCreate builds the
 * shared BillingManager; most static entry points use one or both, so these two calls must come
 * first. ReqItemInfo then fills the product lists and the type map that the query methods read.
 * Results come back through the runNative* wrappers, which post each native callback to the GL
 * thread. Error codes are turned into readable names, and a shared spinner dialog is available for
 * blocking waits.
 */
package com.belvalix.iap;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.belvalix.iap.billing.BillingManager;

import e.a.a.a.BillingClient.BillingResponseCode;
import e.a.a.a.Purchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;

public class IAPUtils {
    public  static IAPUtils  sInstance=null;
    public  Activity  mActivity=null;

    // 存储产品id和类型的映射
    public static enum ProductType {
        Consumables,
        Non_Consumables,
        Subscribe,
        SubscribeAutoRenew
    }
    /**
     * ReqItemInfo fills this map, so a pid sent twice keeps only its last type, while the two
     * lists below get a duplicate entry on every repeated call.
     */
    public  static Map<String,ProductType> mPidMap = new HashMap<>();
    public static List<String> mInappList = new ArrayList();
    public static List<String> mSubsList = new ArrayList();
    // debug tag, for logging
    public static final String TAG = "Billing";

    /**
     * Each runNative* wrapper below posts its call to the GL thread instead of calling these
     * native methods directly.
     */
    public static native void nativeOnFailed(String strJsonPurchaseInfo,int error,String strErrMsg);
    public static native void nativeOnQuerySkuDetails();
    public static native void nativeOnNewTrans(String strJsonPurchaseInfo);
    public static native void nativeOnAlterTrans(String strJsonPurchaseInfo);
    public static native void nativeOnPurchased(String strJsonPurchaseInfo, String strSignature);
    public static native void nativeOnRestore(String strJsonPurchaseInfo,String strSignature);
    public static native void nativeOnSetIsSubscribe(String pid,boolean isSubscribe);
    public static native void nativeOnRestoreProduct(String strJsonPurchaseInfo,String strSignature);
    public static native void nativeOnGetPurchasesHistory(String strJsonPurchaseInfo);
    /**
     * The arguments are captured as finals and the call is posted to the Cocos2d-x GL thread, so
     * the native side receives results on the game thread rather than on the thread that raised
     * them.
     */
    public static void runNativeOnNewTrans(final String info) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnNewTrans(info);
            }
        });
    }
    public static void runNativeOnAlterTrans(final String info) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnAlterTrans(info);
            }
        });
    }
    public static void runNativeOnSetSubscribe(final String pid,final boolean isSubscribe) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnSetIsSubscribe(pid,isSubscribe);
            }
        });
    }
    public static void runNativeOnRestore(final String strJsonPurchaseInfo,final String strSignature) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnRestore(strJsonPurchaseInfo,strSignature);
            }
        });
    }
    public static void runNativeOnRestoreProduct(final String strJsonPurchaseInfo,final String strSignature) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnRestoreProduct(strJsonPurchaseInfo,strSignature);
            }
        });
    }
    public static void runNativeOnGetPurchasesHistory(final String strJsonPurchaseInfo) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnGetPurchasesHistory(strJsonPurchaseInfo);
            }
        });
    }
    public static void runNativeOnPurchased(final String strJsonPurchaseInfo,final String strSignature) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnPurchased(strJsonPurchaseInfo, strSignature);
            }
        });
    }
    public static void runNativeQuerySkuDetails() {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnQuerySkuDetails();
            }
        });
    }
    public static void runNativeOnFailed(final String strJsonPurchaseInfo,final int error) {
        // The message is resolved on the calling thread before posting, so only strings and an int
        // cross threads; mBillingManager must already exist here.
        final String strErrMsg = mBillingManager.logErrorMsg(error);

        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnFailed(strJsonPurchaseInfo,error,strErrMsg);
            }
        });
    }

    public static BillingManager mBillingManager;

    // request code for the purchase flow
    public static final int RC_REQUEST = 10001;

	/**
	 * Any static helper that touches mActivity goes through sInstance, so it fails until this
	 * constructor has run.
	 */
	public IAPUtils(Activity activity) {
        mActivity = activity;
        sInstance = this;
	}

    public void complain(String message) {
        alert("Error: " + message);
    }

    public void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(mActivity);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }
    public boolean verifyDeveloperPayload(Purchase p) {
        p.getDeveloperPayload();
        return true;
    }
    public static ProgressDialog progressDialog;
    /**
     * One dialog is created lazily and reused by later calls. Creating it and showing it both
     * happen on the UI thread, and because it cannot be cancelled it stays up until
     * cancelProgressDialog dismisses it.
     */
    public static void buildProgressDialog() {
        sInstance.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(progressDialog==null){
                    progressDialog = new ProgressDialog(sInstance.mActivity);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }
                progressDialog.setMessage("loading...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        });
    }
    /**
     * Does nothing if the dialog was never built or is already hidden.
     */
    public static void cancelProgressDialog() {
        if(progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
    public static void PayStart(final String pid) {
        mBillingManager.initiatePurchaseFlow(sInstance.mActivity,pid);
    }
    /**
     * Hands the pid to the billing manager on the UI thread once the signature check has passed.
     */
    public static void PayEnd(final String pid) {
        sInstance.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBillingManager.onSignatureVerified(pid);
            }
        });
    }
    public static void queryPurchasesHistory() {
        mBillingManager.queryPurchasesHistoryEx();
    }
    public static void querySkuDetailsAndPurchases() {
        sInstance.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBillingManager.querySkuDetailsAndPurchases(mInappList,mSubsList);
            }
        });
    }
    /**
     * The inapp list is searched first, so a pid that is in both lists is queried only as in-app.
     * The query gets a one-item list of the matching kind and an empty list of the other kind; a
     * pid in neither list triggers no query at all.
     */
    public static void querySkuDetailsAndPurchases(final String pid) {
        sInstance.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> inappList = new ArrayList<String>();
                ArrayList<String> subsList = new ArrayList<String>();
                if(mInappList.contains(pid)){
                    inappList.add(pid);
                    mBillingManager.querySkuDetailsAndPurchases(inappList,subsList);
                }else if(mSubsList.contains(pid)){
                    subsList.add(pid);
                    mBillingManager.querySkuDetailsAndPurchases(inappList,subsList);
                }
            }
        });
    }

    public static void queryPurchasesAsync(){
        mBillingManager.queryPurchasesAsync();
    }
    public static String java_getApplicationId() {
        return sInstance.mActivity.getPackageName();
    }


    /**
     * Compares the code against each response constant in turn. OK maps to lowercase "ok", and any
     * value not listed returns "not define".
     */
    public static String errorCode2String(int errorcode){
        if(errorcode == BillingResponseCode.ERROR){return "ERROR";}
        if(errorcode == BillingResponseCode.ITEM_ALREADY_OWNED){return "ITEM_ALREADY_OWNED";}
        if(errorcode == BillingResponseCode.ITEM_NOT_OWNED){return "ITEM_NOT_OWNED";}
        if(errorcode == BillingResponseCode.ITEM_UNAVAILABLE){return "ITEM_UNAVAILABLE";}
        if(errorcode == BillingResponseCode.BILLING_UNAVAILABLE){return "BILLING_UNAVAILABLE";}
        if(errorcode == BillingResponseCode.OK){return "ok";}
        if(errorcode == BillingResponseCode.USER_CANCELED){return "USER_CANCELED";}
        if(errorcode == BillingResponseCode.SERVICE_UNAVAILABLE){return "SERVICE_UNAVAILABLE";}
        if(errorcode == BillingResponseCode.DEVELOPER_ERROR){return "DEVELOPER_ERROR";}
        if(errorcode == BillingResponseCode.FEATURE_NOT_SUPPORTED){return "FEATURE_NOT_SUPPORTED";}
        if(errorcode == BillingResponseCode.SERVICE_DISCONNECTED){return "SERVICE_DISCONNECTED";}
        if(errorcode == BillingResponseCode.SERVICE_TIMEOUT){return "SERVICE_TIMEOUT";}
        return "not define";
    }

    /**
     * Returns null for a pid that ReqItemInfo never registered.
     */
    public static ProductType getProductType(String pid){
        return mPidMap.get(pid);
    }
    public static String getPrice(String pid) {
        return mBillingManager.getPrice(pid);
    }
    public static void startup() {
        mBillingManager.connectToPlayBillingService();
    }

    public static void startupEx() {
        mBillingManager.firstConnectToPlayBillingService();
    }

    // items are separated by spaces, each item is "pid,type"
    public static void ReqItemInfo(String strItemInfo){

        // Example: "gem,0 vip,3" puts gem in mInappList as Consumables and vip in mSubsList as
        // SubscribeAutoRenew.
        ArrayList<String> items = new ArrayList<> (
                Arrays.asList(strItemInfo.split(" ")));

        for (String tmpItem : items) {

            ArrayList<String> infos = new ArrayList<>(Arrays.asList(tmpItem.split(",")));
            // Types 0 and 1 are one-time store products and 2 and 3 are subscriptions; any other
            // value is added to neither list.
            if(infos.get(1).equals("0") || infos.get(1).equals("1")){
                mInappList.add(infos.get(0));
            }else if(infos.get(1).equals("2") || infos.get(1).equals("3")){
                mSubsList.add(infos.get(0));
            }
            // The type is parsed after the list step. For "x,4" the item is skipped by both lists,
            // then values()[4] throws ArrayIndexOutOfBoundsException; a non-numeric type throws
            // NumberFormatException. An item with no comma, or an empty item from a double space,
            // throws on get(1) first.
            int productType = Integer.parseInt(infos.get(1));
            mPidMap.put(infos.get(0),ProductType.values()[productType]);
        }
    }
    public void onCreate(Bundle savedInstanceState) {
        // This static manager is shared by every static helper, and it is replaced if onCreate
        // runs again.
        mBillingManager = new BillingManager(mActivity);
    }

    public void onResume() {
    }
    public void onDestroy() {
        mBillingManager.onDestroy();
    }
}
