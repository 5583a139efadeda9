/*
 * Static entry points that each take an audio event listener along with an enabled,
 * decoder-initialized, underrun or error event. Every body is empty, so a call returns at once and
 * the listener is never invoked.
 */
package unnamed;

public final class AudioEventReporter {
  public static void reportEnabled(com.google.android.exoplayer2.audio.i.c eventListener) {
  }

  public static void reportDecoderInitialized(
      com.google.android.exoplayer2.audio.i.c eventListener, long initializationDurationMs) {
  }

  public static void reportUnderrun(com.google.android.exoplayer2.audio.i.c eventListener, long bufferSize) {
  }

  public static void reportError(com.google.android.exoplayer2.audio.i.c eventListener, Exception error) {
  }
}
