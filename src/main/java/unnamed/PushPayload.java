/*
 * Holds a campaign id, a title and a JSON data object in final fields that the constructor sets.
 */
package unnamed;

import org.json.JSONObject;

public class PushPayload {
    public final String campaignId;
    public final JSONObject data;
    public final String title;

    public PushPayload(String campaignId, JSONObject data, String title) {
        this.campaignId = campaignId;
        this.data = data;
        this.title = title;
    }
}
