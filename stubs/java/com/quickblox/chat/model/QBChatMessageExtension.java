// Stand-in for the QuickBlox Android SDK (not served by the registry): QBChatMessageExtension, the
// "extraParams" element of a chat message that carries its custom properties and attachments.
package com.quickblox.chat.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class QBChatMessageExtension implements ExtensionElement {
    public static final String ELEMENT = "extraParams";
    public static final String NAMESPACE = "jabber:client";
    public static final String MODULE_IDENTIFIER = "moduleIdentifier";

    private final LinkedHashMap<String, String> properties = new LinkedHashMap<>();
    private final ArrayList<QBAttachment> attachments = new ArrayList<>();

    public QBChatMessageExtension() {
    }

    public QBChatMessageExtension(QBChatMessageExtension other) {
        properties.putAll(other.properties);
        attachments.addAll(other.attachments);
    }

    public String getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, String value) {
        properties.put(name, value);
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public List<QBAttachment> getAttachments() {
        return attachments;
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.rightAngleBracket();
        for (Map.Entry<String, String> property : properties.entrySet()) {
            xml.element(property.getKey(), property.getValue() != null ? property.getValue() : "");
        }
        for (QBAttachment attachment : attachments) {
            xml.halfOpenElement("attachment").optAttribute("type", attachment.getType())
                    .optAttribute("id", attachment.getId()).optAttribute("url", attachment.getUrl()).closeEmptyElement();
        }
        xml.closeElement(this);
        return xml;
    }
}
