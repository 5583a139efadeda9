/*
 * Returns how many milliseconds the calling thread has been running; the owner argument is not
 * read.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.NonNull;

public final class ThreadClock {

  @ApiMarker
  public static long getThreadTimeMillis(@NonNull Owner owningInstance) {
    return SystemClock.currentThreadTimeMillis();
  }
}
