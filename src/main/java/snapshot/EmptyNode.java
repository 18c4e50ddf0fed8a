/*
 * The single shared node with no children, which ChildrenNode returns whenever a node ends up
 * empty.
 */
package snapshot;

import java.util.TreeMap;

public final class EmptyNode extends ChildrenNode {
    public static final EmptyNode INSTANCE = new EmptyNode();

    private EmptyNode() {
        super(new TreeMap<>());
    }
}
