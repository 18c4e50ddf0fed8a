package snapshot;

import core.Path;

/**
 * An immutable snapshot: empty, a leaf value, or children by key. Iterates its children in key
 * order.
 */
public interface Node extends Iterable<NamedNode> {
    boolean isLeafNode();

    boolean isEmpty();

    /**
     * The child at the key, or the empty node when there is none.
     */
    Node getImmediateChild(ChildKey key);

    /**
     * Walks the path one key at a time; an empty path returns this node itself.
     */
    default Node getChild(Path path) {
        Node node = this;
        for (ChildKey key : path) {
            node = node.getImmediateChild(key);
        }
        return node;
    }

    /**
     * A copy with the child at the key replaced; an empty node removes it.
     */
    Node updateChild(ChildKey key, Node node);

    /**
     * The key of the child before the given one in key order, or null when none comes before.
     */
    ChildKey getPredecessorKey(ChildKey key);
}
