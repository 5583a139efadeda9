package unnamed;

/**
 * Marker interface declaring no methods.
 */
public interface Constraint {
}
