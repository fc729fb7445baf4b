// Stand-in for the OkGo HTTP library (not the real library): the app only initialises it.
package com.lzy.okgo;

import android.app.Application;
import android.util.Log;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application application) {
        Log.i("OkGo", "init");
        return this;
    }
}
