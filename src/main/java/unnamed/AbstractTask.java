package unnamed;

/**
 * Base for tasks whose work runs in execute.
 */
public abstract class AbstractTask {
    /**
     * Performs the task.
     */
    public abstract void execute();
}
