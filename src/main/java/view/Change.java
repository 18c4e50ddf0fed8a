package view;

import snapshot.ChildKey;
import snapshot.IndexedNode;

/**
 * A change of one child, or of the value when the type is 5. Types count from 1: child
 * removed, added, moved, changed, value.
 */
public final class Change {
    public final int type;
    /**
     * The child's node, indexed by the index its changes are ordered with.
     */
    public final IndexedNode indexedNode;
    public final ChildKey key;
    /**
     * Key of the child before this one in index order, or null when none comes before.
     */
    public final ChildKey previous;
    public final IndexedNode oldNode;

    public Change(int type, IndexedNode indexedNode, ChildKey key, ChildKey previous, IndexedNode oldNode) {
        this.type = type;
        this.indexedNode = indexedNode;
        this.key = key;
        this.previous = previous;
        this.oldNode = oldNode;
    }
}
