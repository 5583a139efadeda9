/*
 * Mutable log settings holding a level and a release-build switch; the shorter constructors
 * default to Log.DEBUG and false.
 */
package unnamed;

import android.util.Log;

public class LogConfig {

  /**
   * Log level value
   */
  public int level;

  /**
   * Log enabled for release variant
   */
  public boolean enabledForReleaseBuild;

  public LogConfig() {
    this(Log.DEBUG);
  }

  public LogConfig(int level) {
    this(level, false);
  }

  public LogConfig(int level, boolean enabledForReleaseBuild) {
    this.level = level;
    this.enabledForReleaseBuild = enabledForReleaseBuild;
  }

  @Override
  public String toString() {
    // For the defaults this gives "(level=3, isEnabledForReleaseBuild=false)", since Log.DEBUG is
    // 3.
    return "(" + "level=" + level + ", " + "isEnabledForReleaseBuild=" + enabledForReleaseBuild + ')';
  }

}
