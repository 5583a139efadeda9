package unnamed;

import com.google.common.annotations.Beta;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

/**
 * Guava ValueGraph with methods to add and remove nodes and to set or remove edge values. Callers
 * may ignore what these methods return.
 */
@Beta
public interface MutableEdgeValueGraph<N, V> extends com.google.common.graph.ValueGraph<N, V> {
    @CanIgnoreReturnValue
    boolean addNode(N n);

    @CanIgnoreReturnValue
    V putEdgeValue(N n, N n2, V v);

    @CanIgnoreReturnValue
    V putEdgeValueIfAbsent(com.google.common.graph.EndpointPair<N> endpoints, V v);

    @CanIgnoreReturnValue
    boolean removeNode(N n);

    @CanIgnoreReturnValue
    V removeEdge(N n, N n2);

    @CanIgnoreReturnValue
    V removeEdgeByEndpoints(com.google.common.graph.EndpointPair<N> endpoints);
}
