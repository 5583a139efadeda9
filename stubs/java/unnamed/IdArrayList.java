package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Stand-in for the QuickBlox SDK's list of ids that a request sends as one comma-joined value.
 */
public class IdArrayList<T> extends ArrayList<T> {

    public String getItemsAsString() {
        return TextUtils.join(",", this);
    }
}
