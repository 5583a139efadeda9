package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of get_unread_count: the user's unread counts for notifications, private chats, group
 * chats and the message centre.
 */
public class UnReadCountModel implements Serializable {
    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("Message")
    public String Message;
    @SerializedName("Data")
    public UnReadCount Data;

    /**
     * Each count is 0 when its field is absent. The names match the unread counts in
     * UserLoginDetail.Data.
     */
    public static class UnReadCount implements Serializable {
        @SerializedName("NotificationUnReadCount")
        public int NotificationUnReadCount;
        @SerializedName("MessageUnReadCount")
        public int MessageUnReadCount;
        @SerializedName("GroupMessageUnReadCount")
        public int GroupMessageUnReadCount;
        @SerializedName("MessageCenterUnReadCount")
        public int MessageCenterUnReadCount;
    }
}
