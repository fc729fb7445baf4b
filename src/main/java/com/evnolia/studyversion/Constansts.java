/*
 * Shared constants for ad positions, Vivo SDK registration, the SharedPreferences file and its
 * keys, and string parameter names. It also has a helper that puts an activity into immersive
 * full-screen mode. App reads SP_NAME and SP_ISFIRST to decide whether to signal privacy consent,
 * and VIVO_APPID and UM_KEY when starting its SDKs.
 */
package com.evnolia.studyversion;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class Constansts {

    /**
     * These identifiers are not final, so other code can reassign them at run time.
     */
    public static String MEDIA_ID = "YOUR_MEDIA_ID";
    public static String SPLASH_POSITION_ID = "YOUR_SPLASH_POSITION_ID";
    public static String BANNER_POSITION_ID = "YOUR_BANNER_POSITION_ID";
    public static String INTERSTITIAL_POSITION_ID = "YOUR_INTERSTITIAL_POSITION_ID";
    public static String VIDEO_POSITION_ID = "YOUR_VIDEO_POSITION_ID";

    //vivo配置信息
    public final static String VIVO_APPID = "YOUR_VIVO_APPID";
    public final static String VIVO_APPKEY = "YOUR_VIVO_APPKEY";
    public final static String VIVO_CPID = "";

    public static String VIVO_MUID = "";
    public static String HP = "";

    /**
     * Name of the private preferences file App opens at start-up. Renaming it would make existing
     * installs read as first launches, since the flag defaults to true.
     */
    public static final String SP_NAME = "as2048";
    public static final String SP_ISFIRST = "isFirst";
    public static final String SP_ISOPEN = "isOpen";

    public static final String UM_KEY = "YOUR_UMENG_APPKEY";

    public static final String ROLE_ID = "roleId";
    public static final String ROLE_NAME = "roleName";
    public static final String PRODUCT_NAME = "productName";
    public static final String PRODUCT_DESC = "productDesc";
    public static final String ORDER_AMOUNT = "orderAmount";
    public static final String ORDER_NUMBER = "orderNumber";
    public static final String LEVEL = "level";
    public static final String CP_ORDER_NUMBER = "cpOrderNumber";
    public static final String EXT_INFO = "extInfo";
    public static final String APP_ID_PARAM = "appId";
    public static final String CP_ID_PARAM = "cpId";
    public static final String SERVER_NAME = "serverName";
    public static final String VIP = "vip";
    public static final String BALANCE = "balance";
    public static final String PARTY = "party";
    public static final String NOTIFY_URL = "notifyUrl";

    /**
     * Hides both system bars. The sticky immersive flag lets a swipe show them briefly before they
     * hide again. The layout flags lay content out as if the bars were absent, so it does not
     * shift when they appear.
     */
    public static void setFullScreen(Activity activity) {
        // 隐藏statusBar及navigationBar
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar
        // The cutout mode field exists only from API 28, hence the check. Short-edges mode lets
        // the window draw into a display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // 设置允许使用刘海屏区域 Require SDK 28 !
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES; // SDK>=28才有
        }
    }
}
