/*
 * Bounded FIFO queue backed by an ArrayDeque. Once it holds maxSize elements, each add removes the
 * head before appending, so only the newest elements stay. offer and addAll both go through add,
 * and contains and remove reject null before forwarding to the deque.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.collect.ForwardingQueue;
import com.google.common.collect.Iterables;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Immutable;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Queue;

@Immutable
@GwtCompatible
public final class EvictingQueue<E> extends ForwardingQueue<E> implements Serializable {

  private static final long serialVersionUID = 0L;

  private final Queue<E> delegate;

  @VisibleForTesting
  public final int maxSize;

  private EvictingQueue(int maxSize) {
    // Zero is allowed and makes the queue discard every element; a negative size throws
    // IllegalArgumentException.
    Preconditions.checkArgument(maxSize >= 0, "maxSize (%s) must >= 0", maxSize);
    this.delegate = new ArrayDeque<E>(maxSize);
    this.maxSize = maxSize;
  }

  public static <E> EvictingQueue<E> create(int maxSize) {
    return new EvictingQueue<E>(maxSize);
  }

  @Override
  public Queue<E> delegate() {
    return delegate;
  }

  @CanIgnoreReturnValue
  @Override
  public boolean add(E e) {
    Preconditions.checkNotNull(e);
    // With maxSize 0 nothing is stored, yet true is still returned.
    if (maxSize == 0) {
      return true;
    }
    // A full queue drops its oldest element first: maxSize 2 holding [a, b] plus c gives [b, c].
    if (size() == maxSize) {
      delegate.remove();
    }
    delegate.add(e);
    return true;
  }

  @CanIgnoreReturnValue
  @Override
  public boolean addAll(Collection<? extends E> collection) {
    int size = collection.size();
    // When the input alone fills the queue, the current contents are cleared and only the input's
    // last maxSize elements are added; for maxSize 3 and five inputs, the first two are skipped.
    if (size >= maxSize) {
      clear();
      return Iterables.addAll(
          this, Iterables.skip(collection, size - maxSize));
    }
    return super.standardAddAll(collection);
  }

  @Override
  public boolean contains(Object object) {
    return delegate().contains(Preconditions.checkNotNull(object));
  }

  @CanIgnoreReturnValue
  @Override
  public boolean remove(Object object) {
    return delegate().remove(Preconditions.checkNotNull(object));
  }

  /**
   * Free slots before add starts evicting; never negative, because add keeps size at or below
   * maxSize.
   */
  public int remainingCapacity() {
    return maxSize - size();
  }

  @CanIgnoreReturnValue
  @Override
  public boolean offer(E e) {
    return add(e);
  }

}
