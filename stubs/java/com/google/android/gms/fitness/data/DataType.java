// Stand-in for the Google Fit API's DataType (com.google.android.gms.fitness.data): a kind of fitness
// data, its fields and the OAuth scope area that covers it.
package com.google.android.gms.fitness.data;

public final class DataType {

    public static final DataType TYPE_ACTIVITY_SEGMENT =
            new DataType("com.google.activity.segment", "activity", Field.FIELD_ACTIVITY);

    private final String name;
    private final String scopeArea;
    private final Field[] fields;

    private DataType(String name, String scopeArea, Field... fields) {
        this.name = name;
        this.scopeArea = scopeArea;
        this.fields = fields;
    }

    public String getName() {
        return name;
    }

    public Field[] getFields() {
        return fields.clone();
    }

    /** The OAuth scope for reading, or for writing, this type. */
    public String getScopeUri(boolean write) {
        return "https://www.googleapis.com/auth/fitness." + scopeArea + (write ? ".write" : ".read");
    }
}
