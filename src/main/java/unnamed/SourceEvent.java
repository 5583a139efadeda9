package unnamed;

@Immutable
public class SourceEvent {
  private final Object source;
  private final Object event;

  public SourceEvent(Object source, Object event) {
    this.source = com.google.common.base.x.E(source);
    this.event = com.google.common.base.x.E(event);
  }

  public Object getEvent() {
    return event;
  }

  public Object getSource() {
    return source;
  }

  @Override
  public String toString() {
    return com.google.common.base.r.c(this).f("source", source).f("event", event).toString();
  }
}
