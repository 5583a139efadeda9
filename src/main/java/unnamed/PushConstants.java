/*
 * String keys for push payloads, events and request parameters, some written as bracketed names.
 */
package unnamed;

public class PushConstants {
    /**
     * The fields are not final, so any code can reassign a key for every later reader.
     */
    public static String pushTokens = "push_tokens";
    public static String from = "from";
    public static String message = "message";
    public static String newPushEvent = "new-push-event";
    public static String networkChanged = "network_changed";

    public static String pushTokenEnvironment = "push_token[environment]";
    public static String pushTokenClientSequence = "push_token[client_identification_sequence]";
    public static String devicePlatform = "device[platform]";
    public static String deviceUdid = "device[udid]";
}
