package unnamed;

@Beta
public interface MutableEdgeValueGraph<N, V> extends com.google.common.graph.p0<N, V> {
    @CanIgnoreReturnValue
    boolean addNode(N n);

    @CanIgnoreReturnValue
    V putEdgeValue(N n, N n2, V v);

    /**
     * Takes an endpoint pair instead of two separate nodes.
     */
    @CanIgnoreReturnValue
    V putEdgeValueIfAbsent(com.google.common.graph.s<N> endpoints, V v);

    @CanIgnoreReturnValue
    boolean removeNode(N n);

    @CanIgnoreReturnValue
    V removeEdge(N n, N n2);

    @CanIgnoreReturnValue
    V removeEdgeByEndpoints(com.google.common.graph.s<N> endpoints);
}
