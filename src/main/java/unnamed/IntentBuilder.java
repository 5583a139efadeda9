package unnamed;

import android.content.Context;
import android.content.Intent;

public abstract class IntentBuilder<I extends IntentBuilder<I>> {

    protected final Context context;
    protected final Intent intent;

    public IntentBuilder(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    public IntentBuilder(Context context, Class<?> clazz) {
        // Targets the given component class directly.
        this(context, new Intent(context, clazz));
    }
}
