/*
 * JSON object node built on Gson's JsonElement and backed by a LinkedTreeMap that iterates in
 * insertion order. put and the typed putters turn a Java null into JsonNull.INSTANCE, so a null
 * written through them still counts as a member. The typed getters cast the stored element. equals
 * and hashCode depend only on the map contents.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;
import java.util.Set;

public final class JsonObjectNode extends JsonElement {

    private final LinkedTreeMap<String, JsonElement> map = new LinkedTreeMap<>(false);

    public JsonObjectNode() {
    }

    @Override
    public JsonObjectNode deepCopy() {
        JsonObjectNode result = new JsonObjectNode();
        for (Map.Entry<String, JsonElement> entry : map.entrySet()) {
            // Keys are reused as they are, but each value is copied with its own deepCopy, so
            // later changes to nested nodes in either object do not reach the other.
            result.put(entry.getKey(), entry.getValue().deepCopy());
        }
        return result;
    }

    /**
     * A null value is stored as JsonNull.INSTANCE. After put, hasMember is true and getElement
     * returns that node, not null.
     */
    public void put(String property, JsonElement value) {
        if (value == null) {
            value = JsonNull.INSTANCE;
        }
        map.put(property, value);
    }

    public void putBoolean(String property, Boolean value) {
        // Each typed putter builds a JsonPrimitive, or JsonNull for null, and stores it through
        // put.
        put(property, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
    }

    public void putCharacter(String property, Character value) {
        put(property, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
    }

    public void putNumber(String property, Number value) {
        put(property, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
    }

    public void putString(String property, String value) {
        put(property, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
    }

    /**
     * Returns the live map, so changes made through it change this node and bypass put's null
     * handling.
     */
    public Map<String, JsonElement> getMap() {
        return map;
    }

    public JsonElement getElement(String memberName) {
        return map.get(memberName);
    }

    public JsonObjectNode getJsonObject(String memberName) {
        // Throws ClassCastException when the member holds another kind of element, including
        // JsonNull stored for a null value; a missing member gives null.
        return (JsonObjectNode) map.get(memberName);
    }


    public JsonPrimitive getJsonPrimitive(String memberName) {
        return (JsonPrimitive) map.get(memberName);
    }


    public JsonArray getJsonArray(String memberName) {
        return (JsonArray) map.get(memberName);
    }

    public Set<Map.Entry<String, JsonElement>> entrySet() {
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

    /**
     * Returns the removed element, or null when the name was absent.
     */
    public JsonElement removeMember(String memberName) {
        return map.remove(memberName);
    }

    @Override
    public boolean equals(Object o) {
        return (o == this) || (o instanceof JsonObjectNode && ((JsonObjectNode) o).map.equals(map));
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }
}
