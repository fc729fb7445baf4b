// Stand-in for the vivo ad SDK (not the real SDK): a banner that hands over a plain view saying 广告
// and hands over a new one every refresh interval until it is destroyed.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams adParams;
    private final UnifiedVivoBannerAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public UnifiedVivoBannerAd(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        adParams.answerLoad("UnifiedVivoBannerAd", new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                TextView view = new TextView(activity);
                view.setText("广告");
                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(0xFF1E88E5);
                view.setHeight(120);
                listener.onAdReady(view);
                listener.onAdShow();
                if (adParams.getRefreshIntervalSeconds() > 0) {
                    handler.postDelayed(this, adParams.getRefreshIntervalSeconds() * 1000L);
                }
            }
        }, listener::onAdFailed);
    }

    public void destroy() {
        Log.i("UnifiedVivoBannerAd", "destroy");
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
