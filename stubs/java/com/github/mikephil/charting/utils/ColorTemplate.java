// Stand-in for MPAndroidChart's ColorTemplate (com.github.mikephil.charting.utils): colour parsing.
package com.github.mikephil.charting.utils;

public class ColorTemplate {

    /** An opaque colour from "#RRGGBB" or "RRGGBB". */
    public static int rgb(String hex) {
        return 0xFF000000 | Integer.parseInt(hex.replace("#", ""), 16) & 0xFFFFFF;
    }
}
