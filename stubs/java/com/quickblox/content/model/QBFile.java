// Stand-in for the QuickBlox Android SDK (not served by the registry): QBFile, an uploaded file.
// Its public URL is "<API endpoint>/blobs/<uid>".
package com.quickblox.content.model;

import com.quickblox.auth.session.QBSettings;
import com.quickblox.core.model.QBEntity;

public class QBFile extends QBEntity {
    private String uid;
    private String name;
    private String contentType;
    private long size;
    private boolean isPublic;

    public QBFile() {
    }

    public QBFile(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public String getPublicUrl() {
        return QBSettings.getInstance().getApiEndpoint() + "/blobs/" + uid;
    }
}
