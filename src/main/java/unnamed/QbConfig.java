/*
 * Gson-bound holder of QuickBlox credentials and domains; the getters return the parsed strings
 * unchanged, and a key missing from the JSON leaves its field null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * QuickBlox application credentials and endpoints read from assets/qb_config.json. Empty domains
 * keep the default endpoints.
 */
public class QbConfig {
    /**
     * Gson matches fields by these annotated keys, so the JSON names must match the snake_case
     * strings exactly.
     */
    @SerializedName("app_id")
    private String appId;
    @SerializedName("auth_key")
    private String authKey;
    @SerializedName("auth_secret")
    private String authSecret;
    @SerializedName("account_key")
    private String accountKey;
    @SerializedName("api_domain")
    private String apiDomain;
    @SerializedName("chat_domain")
    private String chatDomain;

    public String getAppId() {
        return appId;
    }

    public String getAuthKey() {
        return authKey;
    }

    public String getAuthSecret() {
        return authSecret;
    }

    public String getAccountKey() {
        return accountKey;
    }

    public String getApiDomain() {
        return apiDomain;
    }

    public String getChatDomain() {
        return chatDomain;
    }
}
