/*
 * Reads text assets and converts chat dialogs and messages to and from JSON with Gson; each
 * conversion passes null straight through and builds a fresh Gson per call, so the methods share
 * no state.
 */
package com.cymelix.quickblox.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import com.google.gson.reflect.TypeToken;

public class JsonUtils {
    public static String readAsset(String fileName, Context context) throws IOException {
        AssetManager assetManager = context.getAssets();

        InputStream is;
        BufferedReader reader;
        StringBuilder builder = new StringBuilder();

        is = assetManager.open(fileName);
        // Assets are decoded as UTF-8; readLine strips line terminators and the loop appends
        // nothing in their place, so "a\nb" comes back as "ab".
        reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

        String line = null;
        // An empty asset yields an empty string, not null.
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }
        reader.close();
        return builder.toString();
    }

    public static QBChatDialog parseDialog(String text) {
        if (text == null)
            return null;

        // The TypeToken names a plain, non-generic class, so Gson treats it the same as
        // QBChatDialog.class.
        Type listType = new TypeToken<QBChatDialog>() {}.getType();
        return new Gson().fromJson(text, listType);
    }

    public static QBChatMessage parseMessage(String text) {
        if (text == null)
            return null;

        Type listType = new TypeToken<QBChatMessage>() {}.getType();
        return new Gson().fromJson(text, listType);
    }

    public static String dialogToJson(QBChatDialog chatDialog) {
        if (chatDialog == null)
            return null;

        Type listType = new TypeToken<QBChatDialog>() {}.getType();
        return new Gson().toJson(chatDialog, listType);
    }

    public static String messageToJson(QBChatMessage chatMessage) {
        if (chatMessage == null)
            return null;

        Type listType = new TypeToken<QBChatMessage>() {}.getType();
        // The output can be fed to parseMessage to rebuild a message from the same field names.
        return new Gson().toJson(chatMessage, listType);
    }
}
