package unnamed;

public final class PlayerAccessor {

  /**
   * Static pass-through to accessor.a_5(); nothing is cached or checked here.
   */
  public static com.google.android.exoplayer2.g1 getPlayer(com.google.android.exoplayer2.m accessor) {
    return accessor.a_5();
  }
}
