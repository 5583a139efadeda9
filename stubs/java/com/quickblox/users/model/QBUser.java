// Stand-in for the QuickBlox Android SDK (not served by the registry): QBUser, a QuickBlox account.
package com.quickblox.users.model;

import com.quickblox.core.model.QBEntity;

/**
 * The SDK's QBUser also carries email, phone, website, tags and custom data; this one keeps only
 * these five fields.
 */
public class QBUser extends QBEntity {
    private String login;
    private String password;
    private String oldPassword;
    private String fullName;
    private String externalId;

    public QBUser() {
    }

    public QBUser(String login, String password) {
        this.login = login;
        this.password = password;
    }

    public QBUser(QBUser other) {
        this.id = other.id;
        this.login = other.login;
        this.fullName = other.fullName;
        this.externalId = other.externalId;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }
}
