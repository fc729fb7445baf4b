// Stand-in for the vivo ad SDK (not the real SDK): an interstitial that is shown and closed at once.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.util.Log;

import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoInterstitialAd {
    private final AdParams adParams;
    private final UnifiedVivoInterstitialAdListener listener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        adParams.answerLoad("UnifiedVivoInterstitialAd", listener::onAdReady, listener::onAdFailed);
    }

    public void showAd() {
        Log.i("UnifiedVivoInterstitialAd", "showAd");
        listener.onAdShow();
        listener.onAdClose();
    }
}
