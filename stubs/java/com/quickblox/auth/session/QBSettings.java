// Stand-in for the QuickBlox Android SDK (not served by the registry): QBSettings, the application
// credentials and the server endpoints. Without endpoints from the configuration, the API endpoint
// is the folder where the in-process server keeps uploaded files, so their URLs are file: URLs.
package com.quickblox.auth.session;

import android.content.Context;

import com.quickblox.core.LogLevel;
import com.quickblox.core.ServiceZone;

import java.io.File;

public class QBSettings {
    private static final String DEFAULT_CHAT_DOMAIN = "chat.quickblox.local";
    private static QBSettings instance;

    private Context context;
    private String applicationId = "0";
    private String authorizationKey;
    private String authorizationSecret;
    private String accountKey;
    private String apiEndpoint;
    private String chatEndpoint;
    private ServiceZone zone = ServiceZone.PRODUCTION;
    private LogLevel logLevel = LogLevel.DEBUG;

    public static synchronized QBSettings getInstance() {
        if (instance == null) {
            instance = new QBSettings();
        }
        return instance;
    }

    public QBSettings init(Context context, String applicationId, String authorizationKey, String authorizationSecret) {
        this.context = context.getApplicationContext();
        this.applicationId = applicationId;
        this.authorizationKey = authorizationKey;
        this.authorizationSecret = authorizationSecret;
        return this;
    }

    public QBSettings setAccountKey(String accountKey) {
        this.accountKey = accountKey;
        return this;
    }

    public QBSettings setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public QBSettings setEndpoints(String apiDomain, String chatDomain, ServiceZone zone) {
        this.apiEndpoint = apiDomain;
        this.chatEndpoint = chatDomain;
        this.zone = zone;
        return this;
    }

    public QBSettings setZone(ServiceZone zone) {
        this.zone = zone;
        return this;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getAccountKey() {
        return accountKey;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public ServiceZone getZone() {
        return zone;
    }

    /**
     * The folder under which uploaded files are kept, in blobs/.
     */
    public File getStorageDir() {
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, "quickblox");
    }

    public String getApiEndpoint() {
        if (apiEndpoint != null && !apiEndpoint.isEmpty()) {
            return apiEndpoint;
        }
        String uri = getStorageDir().toURI().toString();
        return uri.endsWith("/") ? uri.substring(0, uri.length() - 1) : uri;
    }

    public String getChatEndpoint() {
        return chatEndpoint != null && !chatEndpoint.isEmpty() ? chatEndpoint : DEFAULT_CHAT_DOMAIN;
    }
}
