package unnamed;

import androidx.annotation.NonNull;

/**
 * Condition that reports whether it is met and can produce a requirement with a constraint added.
 */
public abstract class Requirement {
    public abstract boolean isSatisfied();

    @NonNull
    public abstract Requirement withConstraint(@NonNull Constraint constraint);
}
