package unnamed;

public class ParsedObject extends ParsedBase {

    public static final String XML_HEADER = "Object parsed from XML : \n";
    public static final String JSON_HEADER = "Object parsed from JSON : \n";


    public boolean isValid(){
        return hasNoMessages() && !isInvalid();
    }

    public boolean hasNoMessages(){
        // True when the message list is empty, whatever the contents.
        return getMessages().isEmpty();
    }
}
