/*
 * Reads an asset file as text through the application context and can parse it into a JSONObject.
 * The context comes from CoreApp's singleton, so a reader may only be created after
 * CoreApp.onCreate has stored that instance.
 */
package com.cymelix.quickblox.configs;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.cymelix.quickblox.utils.JsonUtils;

class ConfigFileReader {

    private Context context;

    public ConfigFileReader() {
        // getInstance is null before CoreApp.onCreate runs, and this line would then throw.
        context = CoreApp.getInstance().getApplicationContext();
    }

    public String getString(JSONObject jsonObject, String key) throws JSONException {
        return jsonObject.getString(key);
    }

    public JSONObject readJsonObject(String fileName) throws IOException, JSONException {
        return new JSONObject(readFile(fileName));
    }

    public String readFile(String fileName) throws IOException {
        return JsonUtils.readAsset(fileName, context);
    }
}
