/*
 * Declares no members, so implementing it requires nothing at all.
 */
package unnamed;

public interface Owner {
}
