// Stand-in for the vivo ad SDK (not the real SDK): init answers at once, failing on a blank media id.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.util.Log;

import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String mediaId, VInitCallback callback) {
        Log.i("VivoAdManager", "init " + mediaId);
        if (mediaId == null || mediaId.trim().isEmpty()) {
            callback.failed(new VivoAdError(VivoAdError.BLANK_ID, "blank media id"));
        } else {
            callback.suceess();
        }
    }
}
