package unnamed;

/**
 * Visitor over jsoup nodes with separate head and tail callbacks, each given the node's depth.
 */
public interface NodeVisitor {
    void onHead(org.jsoup.nodes.Node node, int depth);

    void onTail(org.jsoup.nodes.Node node, int depth);
}
