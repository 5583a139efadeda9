/*
 * Gson fills each field from the JSON key named in its SerializedName annotation. A key missing
 * from the JSON leaves its field at the Java default, 0 or false. There are no setters, so the
 * values come only from deserialization.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Chat connection settings read from assets/qb_config.json.
 */
public class ConfigModel {
    @SerializedName("chat_socket_timeout")
    private int socketTimeout;
    @SerializedName("use_tls")
    private boolean useTls;
    @SerializedName("keep_alive")
    private boolean keepAlive;
    @SerializedName("auto_join")
    private boolean autoJoinEnabled;
    @SerializedName("auto_mark_delivered")
    private boolean autoMarkDelivered;
    @SerializedName("reconnection_allowed")
    private boolean reconnectionAllowed;

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public boolean isUseTls() {
        return useTls;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public boolean isAutoJoinEnabled() {
        return autoJoinEnabled;
    }

    public boolean isAutoMarkDelivered() {
        return autoMarkDelivered;
    }

    public boolean isReconnectionAllowed() {
        return reconnectionAllowed;
    }
}
