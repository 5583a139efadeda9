/*
 * Pairs an event with the object it came from. Both are required, and the constructor throws
 * NullPointerException on null. toString prints both values under the names source and event.
 */
package unnamed;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.Immutable;

@Immutable
public class SourceEvent {
  private final Object source;
  private final Object event;

  public SourceEvent(Object source, Object event) {
    this.source = Preconditions.checkNotNull(source);
    this.event = Preconditions.checkNotNull(event);
  }

  public Object getEvent() {
    return event;
  }

  public Object getSource() {
    return source;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this).add("source", source).add("event", event).toString();
  }
}
