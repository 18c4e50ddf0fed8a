package collection;

import java.util.TreeSet;

import snapshot.Index;
import snapshot.NamedNode;
import snapshot.Node;

public final class SortedNodeSet {
    public final Order map;

    public SortedNodeSet(Node node, Index index) {
        // The index is the set's comparator, so of two children it ranks equal, only the first one
        // added is kept.
        this.map = new Order(index);
        for (NamedNode child : node) {
            this.map.add(child);
        }
    }

    public static final class Order extends TreeSet<NamedNode> {
        Order(Index index) {
            super(index);
        }

        /**
         * The child before the given one in this order, or null when it would come first.
         */
        public Object findPredecessor(Object child) {
            return lower((NamedNode) child);
        }
    }
}
