/*
 * Holds a numeric response code with its text, stored as the body on 200 and as the error message
 * otherwise.
 */
package unnamed;

import androidx.annotation.Nullable;

public class ServerResponse {

    public int responseCode;


    @Nullable
    public final  String responseBody;

    @Nullable
    public final String errorMessage;

    public ServerResponse(int responseCode, @Nullable String responseBody) {
        this.responseCode = responseCode;
        // Only exactly 200 counts as success: 404 with the text "Not found" gives errorMessage
        // "Not found" and a null responseBody.
        if (responseCode == 200) {
            this.responseBody = responseBody;
            this.errorMessage = null;
        } else {
            this.errorMessage = responseBody;
            this.responseBody = null;
        }
    }

    @Override
    public String toString() {
        return "Response{" +
                "responseCode=" + responseCode +
                ", responseBody='" + responseBody + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
