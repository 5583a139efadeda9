// Stand-in for the QuickBlox Android SDK (not served by the registry): QBAttachment, a file sent
// with a chat message. The id is the uploaded file's uid.
package com.quickblox.chat.model;

/**
 * This stub keeps only type, id and url; the SDK's attachment also has name, size and content
 * type.
 */
public class QBAttachment {
    private String type;
    private String id;
    private String url;

    public QBAttachment(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
