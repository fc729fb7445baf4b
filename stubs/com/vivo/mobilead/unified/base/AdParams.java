// Stand-in for the vivo ad SDK (not the real SDK): an ad request's position id and options.
package com.vivo.mobilead.unified.base;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.mobilead.model.BackUrlInfo;

import java.util.function.Consumer;

public class AdParams {
    private final String positionId;
    private final int refreshIntervalSeconds;

    private AdParams(Builder builder) {
        positionId = builder.positionId;
        refreshIntervalSeconds = builder.refreshIntervalSeconds;
    }

    public int getRefreshIntervalSeconds() {
        return refreshIntervalSeconds;
    }

    /**
     * Answers a load later on the main thread, as the real SDK answers asynchronously: a blank
     * position id fails, any other is ready.
     */
    public void answerLoad(String kind, Runnable ready, Consumer<VivoAdError> failed) {
        Log.i(kind, "loadAd " + positionId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (positionId == null || positionId.trim().isEmpty()) {
                failed.accept(new VivoAdError(VivoAdError.BLANK_ID, "blank position id"));
            } else {
                ready.run();
            }
        });
    }

    public static class Builder {
        private final String positionId;
        private int refreshIntervalSeconds;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            refreshIntervalSeconds = seconds;
            return this;
        }

        public Builder setBackUrlInfo(BackUrlInfo backUrlInfo) {
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
