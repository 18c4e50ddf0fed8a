package snapshot;

import collection.SortedNodeSet;

public final class IndexedNode {
    /**
     * Stands for children in key order, which the node itself gives.
     */
    public static final SortedNodeSet FALLBACK = new SortedNodeSet(EmptyNode.INSTANCE, PriorityIndex.INSTANCE);
    public final Node node;
    public final Index index;
    /**
     * Null until ensureIndexed runs, then either a set sorted by the index or FALLBACK.
     */
    public SortedNodeSet indexed;

    public IndexedNode(Node node, Index index) {
        this.node = node;
        this.index = index;
    }

    /**
     * Orders the children by the index once. Under the priority index, children that have no
     * priority keep key order and need no sorting.
     */
    public void ensureIndexed() {
        if (this.indexed == null) {
            // Any index other than the priority index always gets a sorted set.
            boolean sorted = !this.index.equals(PriorityIndex.INSTANCE);
            for (NamedNode child : this.node) {
                sorted |= !child.node.getImmediateChild(ChildKey.PRIORITY).isEmpty();
            }
            // With FALLBACK the set holds no children, so they must be read from the node itself
            // in key order.
            this.indexed = sorted ? new SortedNodeSet(this.node, this.index) : FALLBACK;
        }
    }
}
