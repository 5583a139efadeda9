/*
 * Callback that receives a Response carrying a value of type T.
 */
package unnamed;

public interface ResponseCallback<T> {
    void onResult(Response<T> response);
}
