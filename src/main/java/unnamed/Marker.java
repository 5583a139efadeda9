/*
 * Final class with no members that only implements Marker2.
 */
package unnamed;

public final class Marker implements Marker2 {
}
