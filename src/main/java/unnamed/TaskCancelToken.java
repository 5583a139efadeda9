/*
 * Token class with no state, so instances differ only by identity.
 */
package unnamed;

public class TaskCancelToken {
}
