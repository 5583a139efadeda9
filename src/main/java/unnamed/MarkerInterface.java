package unnamed;

/**
 * Declares no members; only the type itself matters.
 */
@Keep
 public interface MarkerInterface {
}
