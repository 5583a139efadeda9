/*
 * Base for tasks holding an optional cancellation token; the no-argument constructor leaves it
 * null.
 */
package unnamed;

public class TaskBase {

    protected final TaskCancelToken cancellationToken;

    public TaskBase() {
        this(null);
    }

    public TaskBase(TaskCancelToken cancellationToken) {
        this.cancellationToken = cancellationToken;
    }
}
