/*
 * Static pass-throughs to VivoUnionSDK for orders: the unfinished-order handler is registered as
 * given. Completed orders are reported either as a list, always marked complete, or as one number
 * in a single-element list with its own flag.
 */
package com.evnolia.studyversion.util;

import android.content.Context;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Collections;
import java.util.List;

/**
 * Hands the app's order calls on to the vivo union SDK.
 */
public class VivoUnionHelper {

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        VivoUnionSDK.registerMissOrderEventHandler(context, handler);
    }

    public static void reportOrderComplete(List<String> transNos) {
        VivoUnionSDK.reportOrderComplete(transNos, true);
    }

    public static void reportOrderComplete(String transNo, boolean complete) {
        VivoUnionSDK.reportOrderComplete(Collections.singletonList(transNo), complete);
    }
}
