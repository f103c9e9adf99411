/*
 * Stand-in for the game's C++ side of IAPUtils (see NativeCalls).
 */
package org.cocos2dx.cpp;

import com.belvalix.iap.IAPUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(IAPUtils.class)
public class ShadowIAPUtils {

    @Implementation
    protected static void nativeOnFailed(String strJsonPurchaseInfo, int error, String strErrMsg) {
        NativeCalls.record("IAPUtils", "nativeOnFailed", strJsonPurchaseInfo, error, strErrMsg);
    }

    @Implementation
    protected static void nativeOnQuerySkuDetails() {
        NativeCalls.record("IAPUtils", "nativeOnQuerySkuDetails");
    }

    @Implementation
    protected static void nativeOnNewTrans(String strJsonPurchaseInfo) {
        NativeCalls.record("IAPUtils", "nativeOnNewTrans", strJsonPurchaseInfo);
    }

    @Implementation
    protected static void nativeOnAlterTrans(String strJsonPurchaseInfo) {
        NativeCalls.record("IAPUtils", "nativeOnAlterTrans", strJsonPurchaseInfo);
    }

    @Implementation
    protected static void nativeOnPurchased(String strJsonPurchaseInfo, String strSignature) {
        NativeCalls.record("IAPUtils", "nativeOnPurchased", strJsonPurchaseInfo, strSignature);
    }

    @Implementation
    protected static void nativeOnRestore(String strJsonPurchaseInfo, String strSignature) {
        NativeCalls.record("IAPUtils", "nativeOnRestore", strJsonPurchaseInfo, strSignature);
    }

    @Implementation
    protected static void nativeOnSetIsSubscribe(String pid, boolean isSubscribe) {
        NativeCalls.record("IAPUtils", "nativeOnSetIsSubscribe", pid, isSubscribe);
    }

    @Implementation
    protected static void nativeOnRestoreProduct(String strJsonPurchaseInfo, String strSignature) {
        NativeCalls.record("IAPUtils", "nativeOnRestoreProduct", strJsonPurchaseInfo, strSignature);
    }

    @Implementation
    protected static void nativeOnGetPurchasesHistory(String strJsonPurchaseInfo) {
        NativeCalls.record("IAPUtils", "nativeOnGetPurchasesHistory", strJsonPurchaseInfo);
    }
}
