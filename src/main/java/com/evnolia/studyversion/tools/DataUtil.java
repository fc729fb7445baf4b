/*
 * Reads and writes the game's saved values in one private SharedPreferences file, and commits each
 * write at once. A board is stored as comma-separated integers: saveMap joins the array in order,
 * and loadMap splits and parses it back. The caller decides the array's layout and length.
 */
package com.evnolia.studyversion.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.evnolia.studyversion.Constansts;

/**
 * Stores the sound switch, the best score per grid size and the saved board in Constansts.SP_NAME.
 */
public class DataUtil {

    private static final String SOUND = "sound";
    private static final String TOP_SCORE = "topScore";
    private static final String MAP = "map";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(Constansts.SP_NAME, Context.MODE_PRIVATE);
    }

    public static int loadSound(Context context) {
        return sp(context).getInt(SOUND, 0);
    }

    public static void saveSound(Context context, int sound) {
        sp(context).edit().putInt(SOUND, sound).commit();
    }

    public static int loadTopScore(Context context, int lines) {
        // Each grid size gets its own key, so the best score for 4 lines is kept under topScore4
        // and the one for 5 lines under topScore5.
        return sp(context).getInt(TOP_SCORE + lines, 0);
    }

    public static void saveTopScore(Context context, int score, int lines) {
        sp(context).edit().putInt(TOP_SCORE + lines, score).commit();
    }

    /**
     * The board's values row by row, then the score, or null when no board is saved.
     */
    public static int[] loadMap(Context context) {
        String map = sp(context).getString(MAP, null);
        if (map == null) {
            return null;
        }
        // Splitting 2,0,10 gives three parts, so the array is as long as the one that was saved.
        String[] parts = map.split(",");
        int[] state = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            state[i] = Integer.parseInt(parts[i]);
        }
        return state;
    }

    public static void saveMap(Context context, int[] state) {
        StringBuilder map = new StringBuilder();
        for (int value : state) {
            // The comma goes before every value but the first, so {2, 0, 10} becomes 2,0,10.
            map.append(map.length() > 0 ? "," : "").append(value);
        }
        sp(context).edit().putString(MAP, map.toString()).commit();
    }

    public static void clearMap(Context context) {
        sp(context).edit().remove(MAP).commit();
    }
}
