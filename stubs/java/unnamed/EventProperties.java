/*
 * Stands in for MoEngage's event attribute builder (the SDK is not served by the registry).
 * UserAnalytics fills it and hands it to MoEHelper; the attributes are only kept here.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class EventProperties {
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public EventProperties put(String name, Object value) {
        attributes.put(name, value);
        return this;
    }
}
