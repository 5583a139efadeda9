// Stand-in for MPAndroidChart's IndexAxisValueFormatter (com.github.mikephil.charting.formatter):
// the label at index n for the axis value n.
package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IndexAxisValueFormatter extends ValueFormatter {

    private final List<String> mValues;

    public IndexAxisValueFormatter(Collection<String> values) {
        mValues = new ArrayList<>(values);
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        // Matches within 0.01 of an index. MPAndroidChart labels 2.3 but not 1.995.
        if (index < 0 || index >= mValues.size() || Math.abs(value - index) > 0.01f) {
            return "";
        }
        return mValues.get(index);
    }
}
