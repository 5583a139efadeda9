/*
 * Describes one subscriber method: the Method, its event type, thread mode, priority and sticky
 * flag. Equality compares a string of declaring class name, method name and event type name, built
 * lazily under each instance's lock. hashCode uses the Method's hash.
 */
package unnamed;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

public class SubscriberMethod {
    public final Method method;
    public final ThreadMode threadMode;
    public final Class<?> eventType;
    public final int priority;
    public final boolean sticky;
    /** Used for efficient comparison */
    public String methodString;

    public SubscriberMethod(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    private synchronized void ensureMethodString() {
        if (methodString == null) {
            // Example: method onEvent in class a.Foo taking a.Bar gives "a.Foo#onEvent(a.Bar".
            methodString = method.getDeclaringClass().getName() + '#' + method.getName() + '(' + eventType.getName();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof SubscriberMethod) {
            ensureMethodString();
            SubscriberMethod otherSubscriberMethod = (SubscriberMethod)other;
            // Each side builds its own string under its own lock, one after the other.
            otherSubscriberMethod.ensureMethodString();
            return methodString.equals(otherSubscriberMethod.methodString);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return method.hashCode();
    }
}
