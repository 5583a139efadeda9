// Stand-in for MPAndroidChart's ValueFormatter (com.github.mikephil.charting.formatter): turns axis
// and bar values into label text.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

public abstract class ValueFormatter {

    private final DecimalFormat format = new DecimalFormat("#.#");

    /** Used for every label unless a more specific method is overridden. */
    public String getFormattedValue(float value) {
        // Rounds to one decimal here. MPAndroidChart returns String.valueOf, so 2 becomes "2.0".
        return format.format(value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
