/*
 * Orders view changes by the index held in the helper's secondary field. Each change is compared
 * as its key paired with its changed child's node.
 */
package view;

import java.util.Comparator;

import app.support.SupportHelper;
import snapshot.Index;
import snapshot.NamedNode;

public final class ChangeComparator implements Comparator<Change> {
    private final SupportHelper helper;

    public ChangeComparator(SupportHelper helper) {
        this.helper = helper;
    }

    @Override
    public int compare(Change first, Change second) {
        NamedNode firstChild = new NamedNode(first.key, first.indexedNode.node);
        NamedNode secondChild = new NamedNode(second.key, second.indexedNode.node);
        // The helper's secondary must be an Index, or this cast throws ClassCastException.
        return ((Index) this.helper.secondary).compare(firstChild, secondChild);
    }
}
