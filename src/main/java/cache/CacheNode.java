package cache;

import snapshot.ChildKey;
import snapshot.IndexedNode;

public final class CacheNode {
    public final IndexedNode node;
    public final boolean complete;
    private final boolean filtered;

    public CacheNode(IndexedNode node, boolean complete, boolean filtered) {
        this.node = node;
        this.complete = complete;
        this.filtered = filtered;
    }

    /**
     * A complete, unfiltered cache knows every child, even one it doesn't hold.
     */
    public boolean hasChild(ChildKey key) {
        // Otherwise only a child that is actually held and non-empty counts, since a filtered
        // cache may have left children out.
        return (this.complete && !this.filtered) || !this.node.node.getImmediateChild(key).isEmpty();
    }
}
