package unnamed;

/**
 * Node in a resource tree with a parent, child entries and a declaring type.
 */
public interface ResourceNode {
    ResourceEntry[] getChildren();

    Class<?> getDeclaringType();

    ResourceNode getParent();

    boolean isRoot();
}
