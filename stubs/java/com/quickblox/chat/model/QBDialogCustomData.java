// Stand-in for the QuickBlox Android SDK (not served by the registry): QBDialogCustomData, the
// custom fields of a dialog.
package com.quickblox.chat.model;

import java.util.HashMap;
import java.util.Map;

public class QBDialogCustomData {
    private final HashMap<String, Object> fields = new HashMap<>();

    public void putString(String key, String value) {
        fields.put(key, value);
    }

    public void putInteger(String key, Integer value) {
        fields.put(key, value);
    }

    public void putBoolean(String key, Boolean value) {
        fields.put(key, value);
    }

    public Object get(String key) {
        return fields.get(key);
    }

    public Map<String, Object> getFields() {
        return fields;
    }
}
