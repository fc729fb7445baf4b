// Stand-in for the vivo union SDK (not the real SDK). It is a billing stand-in and answers unpaid:
// no order is ever paid, so it never hands the registered handler an order of its own.
package com.vivo.unionsdk.open;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static MissOrderEventHandler missOrderEventHandler;

    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        Log.i(TAG, "initSdk " + appId + " passPrivacy=" + configInfo.isPassPrivacy());
    }

    public static void onPrivacyAgreed(Context context) {
        Log.i(TAG, "onPrivacyAgreed");
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        Log.i(TAG, "registerMissOrderEventHandler");
        missOrderEventHandler = handler;
    }

    public static void reportOrderComplete(List<String> transNos, boolean complete) {
        Log.i(TAG, "reportOrderComplete " + transNos + " " + complete);
    }
}
