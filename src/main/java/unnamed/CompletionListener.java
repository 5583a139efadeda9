package unnamed;

/**
 * A callback invoked when an action finishes.
 */
public interface CompletionListener {
  /**
   * Called when the action finishes. It carries no result or error.
   */
  void onComplete();
}
