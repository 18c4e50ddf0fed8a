/*
 * Keeps pending writes as a tree of child keys; addWrite returns a new CompoundWrite and leaves
 * this one unchanged. put rebuilds only the nodes along the written path. A write that lands below
 * an existing overwrite is merged into that overwrite's node. getCompleteNode and childWrite read
 * back what the writes decide at a path, and apply lays the tree over a node, with each value
 * replacing a whole subtree.
 */
package core;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import snapshot.ChildKey;
import snapshot.Node;
import utilities.ImmutableTree;

/**
 * Pending overwrites by path. A value in the tree is a complete overwrite of everything below it.
 */
public final class CompoundWrite {
    /**
     * A tree with no value and no children; applying it returns the node unchanged.
     */
    public static final CompoundWrite EMPTY = new CompoundWrite(new ImmutableTree(null, Map.of()));
    public final ImmutableTree tree;

    private CompoundWrite(ImmutableTree tree) {
        this.tree = tree;
    }

    public CompoundWrite addWrite(Path path, Node node) {
        return new CompoundWrite(put(this.tree, path.keys, 0, node));
    }

    private static ImmutableTree put(ImmutableTree tree, List<ChildKey> keys, int index, Node node) {
        // At the end of the path the new node replaces the whole subtree, which drops any deeper
        // writes.
        if (index == keys.size()) {
            return new ImmutableTree(node, Map.of());
        }
        // For example, with an overwrite at /a, a write at /a/b/c applies b/c to /a's node and
        // stays one overwrite at /a.
        if (tree.value != null) {
            // A write below a complete overwrite changes that overwrite's value.
            Node value = EMPTY.addWrite(new Path(keys.subList(index, keys.size())), node).apply((Node) tree.value);
            return new ImmutableTree(value, Map.of());
        }
        // The children are copied into a new sorted map, so the rebuilt node can replace one key
        // while this tree stays as it was.
        TreeMap<ChildKey, ImmutableTree> children = new TreeMap<>();
        for (Map.Entry entry : tree.children) {
            children.put((ChildKey) entry.getKey(), (ImmutableTree) entry.getValue());
        }
        // A key that has no subtree yet starts from the empty tree.
        children.put(keys.get(index), put(children.getOrDefault(keys.get(index), EMPTY.tree), keys, index + 1, node));
        return new ImmutableTree(null, children);
    }

    /**
     * Finds a child by linear search and gives null when none matches.
     */
    private static ImmutableTree child(ImmutableTree tree, ChildKey key) {
        for (Map.Entry entry : tree.children) {
            if (entry.getKey().equals(key)) {
                return (ImmutableTree) entry.getValue();
            }
        }
        return null;
    }

    /**
     * The node at the path when a complete overwrite at or above it gives it, else null.
     */
    public Node getCompleteNode(Path path) {
        ImmutableTree tree = this.tree;
        // The index i counts the keys already walked, so the first value found is read at the rest
        // of the path; for example, an overwrite at /a with path /a/b gives /a's child b. A
        // missing child, or running out of keys, ends the loop with null.
        for (int i = 0; tree != null; i++) {
            if (tree.value != null) {
                return ((Node) tree.value).getChild(new Path(path.keys.subList(i, path.keys.size())));
            }
            tree = i < path.keys.size() ? child(tree, path.keys.get(i)) : null;
        }
        return null;
    }

    /**
     * The writes at and below the path, relative to it.
     */
    public CompoundWrite childWrite(Path path) {
        Node complete = getCompleteNode(path);
        // A covering overwrite becomes a single overwrite at the root of the child write.
        if (complete != null) {
            return new CompoundWrite(new ImmutableTree(complete, Map.of()));
        }
        ImmutableTree tree = this.tree;
        for (ChildKey key : path) {
            tree = child(tree, key);
            if (tree == null) {
                // Any key without a subtree means there are no writes below the path.
                return EMPTY;
            }
        }
        return new CompoundWrite(tree);
    }

    public Node apply(Node node) {
        return apply(this.tree, node);
    }

    private static Node apply(ImmutableTree tree, Node node) {
        if (tree.value != null) {
            return (Node) tree.value;
        }
        // Each child subtree is applied to the node's own child and put back; an empty result
        // removes that child through updateChild.
        for (Map.Entry entry : tree.children) {
            ChildKey key = (ChildKey) entry.getKey();
            node = node.updateChild(key, apply((ImmutableTree) entry.getValue(), node.getImmediateChild(key)));
        }
        return node;
    }
}
