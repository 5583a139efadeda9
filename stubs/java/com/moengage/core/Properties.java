// Stand-in for MoEngage's Properties (com.moengage.core): the attributes of an analytics event, which
// the stand-in MoEHelper does not record.
package com.moengage.core;

public class Properties {

    /**
     * Ignores the name and value, unlike MoEngage's Properties, which keeps each attribute for the
     * event.
     */
    public Properties addAttribute(String name, Object value) {
        return this;
    }
}
