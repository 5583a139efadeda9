// Stand-in for the QuickBlox Android SDK (not served by the registry): QBEntity, the base of the
// records the QuickBlox server keeps. The stand-in's server is com.quickblox.core.server.LocalServer.
package com.quickblox.core.model;

public class QBEntity {
    protected Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
