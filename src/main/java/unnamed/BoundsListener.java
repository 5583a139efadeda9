/*
 * Callback that receives a rectangle whenever the bounds it watches change.
 */
package unnamed;

import android.graphics.RectF;

public interface BoundsListener {
    void onBoundsChanged(RectF bounds);
}
