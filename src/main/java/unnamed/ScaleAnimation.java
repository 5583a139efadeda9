/*
 * Builds the integer property animation for a scale effect, running from l to l multiplied by m,
 * or in the opposite direction when reversed.
 */
package unnamed;

import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;

import androidx.annotation.NonNull;

public class ScaleAnimation extends com.rd.animation.type.e {

    public ScaleAnimation(@NonNull com.rd.animation.controller.b.a listener) {
        super(listener);
    }

    @Override
    @NonNull
    public PropertyValuesHolder n(boolean reverse) {
        int start = l;
        // The int cast truncates the product: with l of 10 and m of 1.75, the product is 17.5 and
        // end becomes 17.
        int end = (int) (l * m);

        String key = "ANIMATION_SCALE";
        // Reversing swaps the endpoints and switches the key, so the two directions are stored
        // under different property names.
        if (reverse) {
            int temp = start;
            start = end;
            end = temp;
            key = "ANIMATION_SCALE_REVERSE";
        }

        PropertyValuesHolder scaleAnimation = PropertyValuesHolder.ofInt(key, start, end);
        scaleAnimation.setEvaluator(new IntEvaluator());

        return scaleAnimation;
    }
}
