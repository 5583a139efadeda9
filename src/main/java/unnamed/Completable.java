/*
 * Callback interface with one no-argument method that signals some work has finished.
 */
package unnamed;

public interface Completable {
    void onComplete();
}
