/*
 * Sets up the Umeng, Vivo union and OkGo libraries once per process, and reports orders the Vivo
 * SDK lists as outstanding. onCreate starts the SDKs and, on launches after the first, signals
 * privacy consent again from SharedPreferences. It then registers the handler field, whose
 * callbacks pass each list to checkOrder to be reported complete in one batch.
 */
package com.evnolia.studyversion;

import android.app.Application;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;

import com.lzy.okgo.OkGo;
import com.evnolia.studyversion.util.VivoUnionHelper;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {

    /**
     * Called by the Vivo SDK with orders it still holds open; hands the whole list to checkOrder.
     */
    private MissOrderEventHandler mMissOrderEventHandler = new MissOrderEventHandler() {
        @Override
        public void process(List<OrderResultInfo> orderResultInfoList) {

            checkOrder(orderResultInfoList);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);

        UMConfigure.preInit(getApplicationContext(), Constansts.UM_KEY, "Umeng");
        VivoConfigInfo vivoConfigInfo = new VivoConfigInfo();
        // Privacy is not passed at init; consent is signalled separately below, and only when the
        // stored flag says this is not the first launch.
        vivoConfigInfo.setPassPrivacy(false);
        // 系统初始化SDK
        VivoUnionSDK.initSdk(this, Constansts.VIVO_APPID, false, vivoConfigInfo);

        SharedPreferences sp = getSharedPreferences(Constansts.SP_NAME, MODE_PRIVATE);
        // 从SharedPreferences获取是否第一次标记，默认为true
        boolean isFirst = sp.getBoolean(Constansts.SP_ISFIRST, true);
        // 非首次启动时，视为用户已同意隐私协议
        if (!isFirst) {
            VivoUnionSDK.onPrivacyAgreed(this);
        }

        OkGo.getInstance().init(this);
        // 注册未完成回调
        VivoUnionHelper.registerMissOrderEventHandler(this, mMissOrderEventHandler);
    }

    /**
     * A null or empty list reports nothing. Otherwise the transaction numbers are copied in list
     * order, so two orders give one reportOrderComplete call carrying both numbers.
     */
    public void checkOrder(List<OrderResultInfo> orderResultInfoList) {
        if (orderResultInfoList == null || orderResultInfoList.isEmpty()) {
            return;
        }

        List<String> transNoList = new ArrayList<String>();
        for (int i = 0; i < orderResultInfoList.size(); i++) {
            transNoList.add(orderResultInfoList.get(i).getTransNo());
        }
        VivoUnionHelper.reportOrderComplete(transNoList);
    }

    private void sendProp(OrderResultInfo orderResultInfo) {
        // 通知订单已完成
        VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo(), true);
    }
}
