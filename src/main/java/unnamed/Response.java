/*
 * Generic class with no members; its type parameter carries no data.
 */
package unnamed;

public class Response<T> {
}
