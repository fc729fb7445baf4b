package com.evnolia.studyversion.tools;

/**
 * Game settings shared by the screens: the tile texts, the sound switch and the text type.
 */
public class Configuration {

    /**
     * Tile texts for 2, 4, 8 ... 131072, taken from R.array.level_num or R.array.level.
     */
    public static String[] items;

    /**
     * 0 means sound on and 1 means sound off.
     */
    public static int sound = 0;

    /**
     * 0 shows the numbers (level_num) and 1 the level names (level).
     */
    public static int type = 0;
}
