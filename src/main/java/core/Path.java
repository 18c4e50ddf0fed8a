/*
 * A sequence of child keys from the root down. child and append return new paths built over a
 * copied list and leave this path unchanged.
 */
package core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import snapshot.ChildKey;

public final class Path implements Iterable<ChildKey> {
    final List<ChildKey> keys;

    public Path(ChildKey... keys) {
        // List.of throws NullPointerException if any key is null.
        this(List.of(keys));
    }

    Path(List<ChildKey> keys) {
        this.keys = keys;
    }

    public Path child(ChildKey key) {
        return append(new Path(key));
    }

    public Path append(Path other) {
        List<ChildKey> all = new ArrayList<>(this.keys);
        all.addAll(other.keys);
        return new Path(all);
    }

    /**
     * True when this path is the other one or one of its ancestors.
     */
    public boolean contains(Path other) {
        // A prefix test on whole keys: /a contains /a and /a/b but not /ab, and the empty path
        // contains every path.
        return other.keys.size() >= this.keys.size() && other.keys.subList(0, this.keys.size()).equals(this.keys);
    }

    public boolean isEmpty() {
        return this.keys.isEmpty();
    }

    public ChildKey getLastKey() {
        // The root path has no last key, so it gives null.
        return isEmpty() ? null : this.keys.get(this.keys.size() - 1);
    }

    @Override
    public Iterator<ChildKey> iterator() {
        return this.keys.iterator();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (ChildKey key : this.keys) {
            sb.append('/').append(key);
        }
        // The root prints as "/", and other paths as "/a/b".
        return isEmpty() ? "/" : sb.toString();
    }
}
