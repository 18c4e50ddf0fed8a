package snapshot;

import java.util.Collections;
import java.util.Iterator;

public final class LeafNode implements Node {
    public final Object value;

    public LeafNode(Object value) {
        this.value = value;
    }

    @Override
    public boolean isLeafNode() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Node getImmediateChild(ChildKey key) {
        return EmptyNode.INSTANCE;
    }

    /**
     * A leaf given a child becomes a node of that child alone.
     */
    @Override
    public Node updateChild(ChildKey key, Node node) {
        // An empty child leaves the leaf unchanged; any other child drops the value.
        return node.isEmpty() ? this : EmptyNode.INSTANCE.updateChild(key, node);
    }

    @Override
    public ChildKey getPredecessorKey(ChildKey key) {
        // A leaf has no children, so no key ever comes before another.
        return null;
    }

    @Override
    public Iterator<NamedNode> iterator() {
        return Collections.emptyIterator();
    }

    /**
     * The value's type and text. From version 2 on a string is quoted, with quotes and
     * backslashes escaped, so that it can't be read as the text around it.
     */
    public String getHashRepresentation(int version) {
        if (this.value instanceof String) {
            String text = (String) this.value;
            // Example: the text a"b gives string:a"b before version 2 and string:"a\"b" from
            // version 2 on.
            return "string:" + (version < 2 ? text : "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
        }
        // Any value that is neither a String nor a Boolean is labeled a number.
        return (this.value instanceof Boolean ? "boolean:" : "number:") + this.value;
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
