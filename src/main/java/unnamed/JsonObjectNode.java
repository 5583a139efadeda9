package unnamed;

import java.util.Map;
import java.util.Set;

public final class JsonObjectNode extends JsonNode {

    private final com.google.gson.internal.f<String, JsonNode> map = new com.google.gson.internal.f<>(false);

    public JsonObjectNode() {
    }

    /**
     * Each value is copied through its own deepCopy, so the copy shares no nodes with this object.
     */
    @Override
    public JsonObjectNode deepCopy() {
        JsonObjectNode result = new JsonObjectNode();
        for (Map.Entry<String, JsonNode> entry : map.entrySet()) {
            result.put(entry.getKey(), entry.getValue().deepCopy());
        }
        return result;
    }

    /**
     * A null value is stored as JsonNullNode.INSTANCE. After put, hasMember is true and getElement
     * returns that node, not null.
     */
    public void put(String property, JsonNode value) {
        if (value == null) {
            value = JsonNullNode.INSTANCE;
        }
        map.put(property, value);
    }

    public void putBoolean(String property, Boolean value) {
        put(property, value == null ? JsonNullNode.INSTANCE : new JsonValueNode(value));
    }

    public void putCharacter(String property, Character value) {
        put(property, value == null ? JsonNullNode.INSTANCE : new JsonValueNode(value));
    }

    public void putNumber(String property, Number value) {
        put(property, value == null ? JsonNullNode.INSTANCE : new JsonValueNode(value));
    }

    public void putString(String property, String value) {
        put(property, value == null ? JsonNullNode.INSTANCE : new JsonValueNode(value));
    }

    /**
     * Returns the backing map itself. Writes through it bypass put's null handling.
     */
    public Map<String, JsonNode> getMap() {
        return map;
    }

    public JsonNode getElement(String memberName) {
        return map.get(memberName);
    }

    public JsonObjectNode getJsonObject(String memberName) {
        // Returns null if the member is absent. Throws ClassCastException if it holds a node of
        // another kind. The same applies to the two getters below.
        return (JsonObjectNode) map.get(memberName);
    }


    public JsonValueNode getJsonPrimitive(String memberName) {
        return (JsonValueNode) map.get(memberName);
    }


    public JsonArrayNode getJsonArray(String memberName) {
        return (JsonArrayNode) map.get(memberName);
    }

    /**
     * This view and keySet are backed by the map, so removals through them change this object.
     */
    public Set<Map.Entry<String, JsonNode>> entrySet() {
        return map.entrySet();
    }

    public Set<String> keySet() {
        return map.keySet();
    }

    public int size() {
        return map.size();
    }

    public boolean hasMember(String memberName) {
        return map.containsKey(memberName);
    }

    public JsonNode removeMember(String memberName) {
        return map.remove(memberName);
    }

    /**
     * Two objects are equal when their maps are equal. hashCode uses the same map, so the two stay
     * consistent.
     */
    @Override
    public boolean equals(Object o) {
        return (o == this) || (o instanceof JsonObjectNode && ((JsonObjectNode) o).map.equals(map));
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }
}
