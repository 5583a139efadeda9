// Stand-in for MPAndroidChart's Utils (com.github.mikephil.charting.utils): dp conversion.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public abstract class Utils {

    private static DisplayMetrics metrics;

    public static void init(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    /** Converts dp to pixels with the metrics of init, or of the system before init. */
    public static float convertDpToPixel(float dp) {
        // Before init the library returns dp unconverted, not system-scaled.
        DisplayMetrics m = metrics != null ? metrics : Resources.getSystem().getDisplayMetrics();
        return dp * m.density;
    }
}
