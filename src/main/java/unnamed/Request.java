/*
 * Generic wrapper that holds the single target object of a request.
 */
package unnamed;

public class Request<T> {

    protected final T target;

    public Request(T target) {
        this.target = target;
    }
}
