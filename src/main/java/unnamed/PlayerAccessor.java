package unnamed;

public final class PlayerAccessor {

  /**
   * Static pass-through to accessor.getPlayerError(); nothing is cached or checked here.
   */
  public static com.google.android.exoplayer2.PlaybackException getPlayer(com.google.android.exoplayer2.ExoPlayer accessor) {
    return accessor.getPlayerError();
  }
}
