/*
 * A node whose children are held in a map ordered by key. updateChild returns a new node built on
 * a copy of that map and leaves this node unchanged. A child set to an empty node is removed
 * rather than stored.
 */
package snapshot;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * A node of children by key. A priority is the leaf child under {@link ChildKey#PRIORITY}.
 */
public class ChildrenNode implements Node {
    private final TreeMap<ChildKey, Node> children;

    ChildrenNode(TreeMap<ChildKey, Node> children) {
        this.children = children;
    }

    @Override
    public boolean isLeafNode() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return this.children.isEmpty();
    }

    @Override
    public Node getImmediateChild(ChildKey key) {
        // An absent key gives the shared empty node rather than null.
        return this.children.getOrDefault(key, EmptyNode.INSTANCE);
    }

    @Override
    public Node updateChild(ChildKey key, Node node) {
        // The map is copied so that this node, and any node sharing its map, stay unchanged.
        TreeMap<ChildKey, Node> updated = new TreeMap<>(this.children);
        // For example, updateChild(a, empty) on a node whose only child is a gives
        // EmptyNode.INSTANCE.
        if (node.isEmpty()) {
            updated.remove(key);
        } else {
            updated.put(key, node);
        }
        // A node left with no children becomes the shared empty instance.
        return updated.isEmpty() ? EmptyNode.INSTANCE : new ChildrenNode(updated);
    }

    @Override
    public ChildKey getPredecessorKey(ChildKey key) {
        // Gives the key just before the given one, or null when none comes before it; the given
        // key doesn't have to be present.
        return this.children.lowerKey(key);
    }

    /**
     * Hands each child to the visitor in key order, the priority only when it is asked for.
     */
    public void forEachChild(HashVisitor visitor, boolean includePriority) {
        for (Map.Entry<ChildKey, Node> entry : this.children.entrySet()) {
            if (includePriority || !entry.getKey().equals(ChildKey.PRIORITY)) {
                visitor.visit(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public Iterator<NamedNode> iterator() {
        // Each NamedNode is created fresh as the iteration reaches it, in key order.
        return this.children.entrySet().stream().map(entry -> new NamedNode(entry.getKey(), entry.getValue())).iterator();
    }

    @Override
    public String toString() {
        return this.children.toString();
    }
}
