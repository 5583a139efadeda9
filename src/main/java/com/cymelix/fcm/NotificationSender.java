/*
 * Asks the app's server to push notifications, with one method for group messages and one for chat
 * messages. Each builds a JSON body through ApiClient and sends it with ServerRequest to the
 * server base URL plus a path from string resources. The outcome is only logged, except that a
 * group send answered with IsSuccess false and StatusCode 1 is reported through SendCallback.
 * getInstance lazily creates one shared instance, though the public constructor also allows more.
 */
package com.cymelix.fcm;

import android.content.Context;

import com.cymelix.android.R;
import com.cymelix.apis.ServerRequest;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;

public class NotificationSender {
    private static NotificationSender instance = null;

    public NotificationSender() {
    }

    /**
     * Gets instance, this method will initialize singleton instance if not exist.
     * If exist then it will return previous one.
     *
     * @return Singleton Instance
     */
    public static synchronized NotificationSender getInstance() {
        // synchronized keeps two threads from both seeing null and creating separate instances.
        if (instance == null) {
            instance = new NotificationSender();
        }
        return instance;
    }

    public void sendGroupMessageNotification(final Context context, Integer groupID, Integer userId, String message, String title, final SendCallback callback) {
        String url = context.getString(R.string.server_url) + context.getString(R.string.sed_messages_in_group_url);

        JSONObject params = ApiClient.getInstanceWithHeaders().groupMessageJson(groupID, userId, title, message);
        new ServerRequest(context, url, params, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
                try {
                    // Only IsSuccess false with StatusCode 1 reaches the callback, which must then
                    // be non-null. A missing key throws JSONException, which is printed, and the
                    // log line below runs in every case.
                    if (!response.getBoolean("IsSuccess")) {
                        if (1 == response.getInt("StatusCode")) {
                            callback.onError(false, response.getString("Message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                Logger.e("onSuccess:-push sent");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Transport errors never reach SendCallback and are only logged.
                Logger.e("push sent failed : ");
            }
        }).send();
    }

    public void sendChatNotification(final Context context, String users, String message, String title, String messageLevelLinkOrAudioFile) {
        String url = context.getString(R.string.server_url) + context.getString(R.string.send_chat_notification_url);
        // Unlike the group send, this takes no callback, so its result is only logged.
        JSONObject params = ApiClient.getInstanceWithHeaders().chatMessageJson(users, message, title, messageLevelLinkOrAudioFile);
        new ServerRequest(context, url, params, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {

                Logger.e("onSuccess:-push sent");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.e("push sent failed : ");
            }
        }).send();
    }

    public interface SendCallback {

        /**
         * sendGroupMessageNotification always passes false for isSuccess, together with the
         * server's Message.
         */
        void onError(boolean isSuccess, String message);
    }
}
