// Stand-in for Toasty (es.dmoral.toasty): makes the plain Toast that the caller styles and shows.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    public static Toast normal(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
