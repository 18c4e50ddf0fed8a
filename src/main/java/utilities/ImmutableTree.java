/*
 * A tree node with an optional value and children kept in key order.
 */
package utilities;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import snapshot.ChildKey;

public final class ImmutableTree {
    public final Object value;
    public final Set<Map.Entry> children;

    public ImmutableTree(Object value, Map<ChildKey, ImmutableTree> children) {
        this.value = value;
        // The TreeMap copy sorts the children by ChildKey and leaves the caller's map untouched.
        this.children = (Set) new TreeMap<>(children).entrySet();
    }

    public boolean isEmpty() {
        return this.value == null && this.children.isEmpty();
    }
}
