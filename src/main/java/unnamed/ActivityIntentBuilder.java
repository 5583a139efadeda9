package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public abstract class ActivityIntentBuilder<I extends ActivityIntentBuilder<I>> extends IntentBuilder<I> {

  public ActivityIntentBuilder(Context context, Intent intent) {
    super(context, intent);
  }

  public ActivityIntentBuilder(Context context, Class<?> clazz) {
    super(context, clazz);
  }

  public void startActivity() {
    this.context.startActivity(this.intent);
  }

  public void startForResult(int requestCode) {
    // Only an Activity can deliver a result, so any other context starts the intent plainly and
    // requestCode is not used.
    if (this.context instanceof Activity) {
      ((Activity) this.context).startActivityForResult(this.intent, requestCode);
    } else {
      this.context.startActivity(this.intent);
    }
  }
}
