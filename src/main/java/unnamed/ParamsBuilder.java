/*
 * Self-typed builder contract whose only operation returns its parameters as a Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface ParamsBuilder<T extends ParamsBuilder<T>> {

    Bundle getParams();
}
