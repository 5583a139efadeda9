package unnamed;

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
