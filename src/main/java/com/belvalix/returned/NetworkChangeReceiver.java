/*
 * Reacts to connectivity broadcasts by checking on a new thread whether the network is usable and
 * sending NetworkOnChange with "1" or "0" through platform.SendMessage2Cpp.
 */
package com.belvalix.returned;

import a.a.a.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.redsdk.tool.Tool;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        Tool.log_v("zglog", "NetworkChangeReceiver");

        // Each broadcast starts its own thread, so results from close-together broadcasts can
        // arrive in either order.
        new Thread(new Runnable() {

            @Override
            public void run() {
                boolean netType = NetworkUtils.isNetworkUsable(context);
                if (netType == true) {
                    Tool.log_v("return", "网络改变为可用");
                    platform.SendMessage2Cpp("NetworkOnChange", "1");
                } else {
                    Tool.log_v("zglog", "网络不可用");
                    platform.SendMessage2Cpp("NetworkOnChange", "0");
                }
            }
        }).start();
    }
}
