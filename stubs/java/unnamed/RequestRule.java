package unnamed;

/**
 * Stand-in for the QuickBlox SDK's request rule: one parameter of a list request, such as
 * "limit"=30 or "date_sent[lt]"=1700000000.
 */
public class RequestRule {
    private final String fieldName;
    private final Object value;

    public RequestRule(String fieldName, Object value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    public String getFieldName() {
        return fieldName;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return fieldName + "=" + value;
    }
}
