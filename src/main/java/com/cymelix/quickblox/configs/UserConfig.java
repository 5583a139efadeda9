/*
 * Static helpers that read JSON asset files through ConfigFileReader. One maps a whole file onto
 * QbConfig with Gson; the others pull single string values or a login/password pair. Every public
 * method catches read and JSON errors, prints the stack trace and returns null or false instead of
 * throwing. Each call creates a new reader and reads the file again; nothing is cached.
 */
package com.cymelix.quickblox.configs;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quickblox.users.model.QBUser;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.QbConfig;

class UserConfig {

    private static final String USER_LOGIN_KEY = "user_login";
    private static final String USER_PASSWORD_KEY = "user_password";

    private static QbConfig parseUserConfig(String fileName) throws IOException {
        ConfigFileReader configFileReader = new ConfigFileReader();
        Gson gson = new Gson();
        String userConfigJson = configFileReader.readFile(fileName);
        QbConfig config = gson.fromJson(userConfigJson, QbConfig.class);
        return config;
    }

    /**
     * Returns null when the file cannot be read. Gson parse errors are unchecked exceptions and
     * are not caught here.
     */
    public static QbConfig loadUserConfig(String fileName) {
        QbConfig config = null;
        try {
            config = parseUserConfig(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }

    private static String getConfigString(String fileName, String key) throws IOException, JSONException {
        ConfigFileReader configFileReader = new ConfigFileReader();
        JSONObject jsonObject = configFileReader.readJsonObject(fileName);
        // getString throws JSONException when the key is missing, and it converts non-string
        // values to text.
        String value = jsonObject.getString(key);
        return value;
    }

    private static String getConfigStringOrNull(String fileName, String key) {
        String configValue = null;
        try {
            configValue = getConfigString(fileName, key);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }

        return configValue;
    }

    public static QBUser loadQBUser(String fileName) {
        QBUser qbUser = null;
        try {
            // Get user name and password
            ConfigFileReader configFileReader = new ConfigFileReader();
            JSONObject jsonObject = configFileReader.readJsonObject(fileName);
            // Both keys must be present. If either is missing, the result is null rather than a
            // user with partial credentials.
            String userLogin = jsonObject.getString(USER_LOGIN_KEY);
            String userPassword = jsonObject.getString(USER_PASSWORD_KEY);

            // User to log in with
            qbUser = new QBUser(userLogin, userPassword);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return qbUser;
    }

    public static boolean hasConfigValue(String file_name, String key) {
        // True only when the key exists and its value is non-empty. A missing key, an unreadable
        // file or an empty string all give false.
        if (!TextUtils.isEmpty(getConfigStringOrNull(file_name, key))) {
            return true;
        } else {
            return false;
        }
    }
}
