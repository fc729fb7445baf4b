package com.evnolia.studyversion.tools;

import android.app.Activity;

public class Utils {

    /**
     * The board's side: a LINES x LINES grid.
     */
    public static final int LINES = 4;

    /**
     * Text size of a tile label, in sp.
     */
    public static final int TABSIZE = 24;

    public static int getWindowWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
