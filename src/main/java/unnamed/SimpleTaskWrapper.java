/*
 * Concrete TaskBase that adds nothing and can be built with or without a cancellation token.
 */
package unnamed;

public class SimpleTaskWrapper extends TaskBase {
    public SimpleTaskWrapper() {
    }

    public SimpleTaskWrapper(TaskCancelToken cancellationToken){
        super(cancellationToken);
    }
}
