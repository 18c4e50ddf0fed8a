package snapshot;

/**
 * Orders children by their priority, those without one first, then by key. Priorities compared
 * with each other are of one type.
 */
public final class PriorityIndex implements Index {
    public static final PriorityIndex INSTANCE = new PriorityIndex();

    @Override
    public int compare(NamedNode first, NamedNode second) {
        Comparable firstPriority = priority(first);
        Comparable secondPriority = priority(second);
        int result;
        if (firstPriority == null || secondPriority == null) {
            // Gives -1 when only the first child lacks a priority, 1 when only the second does,
            // and 0 when both lack one.
            result = (firstPriority == null ? 0 : 1) - (secondPriority == null ? 0 : 1);
        } else {
            result = firstPriority.compareTo(secondPriority);
        }
        // Ties fall back to key order, so children with distinct keys never compare equal.
        return result != 0 ? result : first.name.compareTo(second.name);
    }

    private static Comparable priority(NamedNode child) {
        Node priority = child.node.getImmediateChild(ChildKey.PRIORITY);
        // Only a leaf counts as a priority; a child with children at the priority key counts as
        // having none.
        return priority.isLeafNode() ? (Comparable) ((LeafNode) priority).value : null;
    }
}
