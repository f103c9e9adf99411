/*
 * Stand-in for the Play Store's install referrer service (the real client library talks to it;
 * the Play Store is not here): answers with the referrer and times it was given.
 */
package com.android.vending;

import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

public class InstallReferrerService extends IGetInstallReferrerService.Stub {

    private final String referrer;
    private final long clickSeconds;
    private final long installSeconds;

    public InstallReferrerService(String referrer, long clickSeconds, long installSeconds) {
        this.referrer = referrer;
        this.clickSeconds = clickSeconds;
        this.installSeconds = installSeconds;
    }

    @Override
    public Bundle a(Bundle request) {
        // The request is ignored, unlike the Play Store, which answers for the package named in
        // it.
        Bundle answer = new Bundle();
        answer.putString("install_referrer", referrer);
        answer.putLong("referrer_click_timestamp_seconds", clickSeconds);
        answer.putLong("install_begin_timestamp_seconds", installSeconds);
        return answer;
    }
}
