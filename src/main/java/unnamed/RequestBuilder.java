/*
 * Collects query rules as name/value pairs and copies them into a parameter map. The helper
 * methods derive the parameter name from the field, such as field[lt] or field[in]. fillMap writes
 * every rule in list order.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

public class RequestBuilder {

    public ArrayList<RequestRule> rules;

    public RequestBuilder() {
        rules = new ArrayList<>();
    }

    public void addRule(String fieldName, Object value) {
        rules.add(new RequestRule(fieldName, value));
    }

    public String joinValues(Object ... values) {
        return TextUtils.join(",", values);
    }

    public void fillMap(Map<String, Object> parametersMap) {
        for (RequestRule qbRequestGetBuilder : rules) {
            // Because rules are written in list order, a later rule with the same name replaces an
            // earlier one in the map.
            parametersMap.put(qbRequestGetBuilder.getFieldName(), qbRequestGetBuilder.getValue());
        }
    }

    public void setLimit(int limit) {
        addRule("limit", limit);
    }

    public void setSkip(int skip) {
        addRule("skip", skip);
    }

    public void lessThan(String field, Object value) {
        addRule(field + "[lt]", value);
    }

    public void sortBy(String field) {
        addRule("sort_desc", field);
    }

    public void whereIn(String field, Object... values) {
        // Values are joined with commas, so whereIn("id", 1, 2, 3) adds the rule "id[in]" =
        // "1,2,3".
        addRule(field + "[in]", joinValues(values));
    }

    public ArrayList<RequestRule> getRules() {
        return rules;
    }

    public void setRules(ArrayList<RequestRule> rules) {
        this.rules = rules;
    }

    @Override
    public String toString() {
        return "QBRequestBuilder{"
                + "rules="
                + rules
                + '}';
    }
}
