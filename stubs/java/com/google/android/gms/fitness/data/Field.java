// Stand-in for the Google Fit API's Field (com.google.android.gms.fitness.data): a named value of a
// data point.
package com.google.android.gms.fitness.data;

public final class Field {

    public static final int FORMAT_INT32 = 1;
    public static final Field FIELD_ACTIVITY = new Field("activity", FORMAT_INT32);

    private final String name;
    private final int format;

    private Field(String name, int format) {
        this.name = name;
        this.format = format;
    }

    public String getName() {
        return name;
    }

    public int getFormat() {
        return format;
    }
}
