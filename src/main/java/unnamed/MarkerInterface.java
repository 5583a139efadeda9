/*
 * Empty interface; the Keep annotation stops code shrinking from removing it.
 */
package unnamed;

import androidx.annotation.Keep;

@Keep
 public interface MarkerInterface {
}
