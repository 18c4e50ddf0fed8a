package snapshot;

import java.util.TreeMap;

/**
 * The node with no value and no children.
 */
public final class EmptyNode extends ChildrenNode {
    public static final EmptyNode INSTANCE = new EmptyNode();

    private EmptyNode() {
        super(new TreeMap<>());
    }
}
