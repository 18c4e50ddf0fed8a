/*
 * Wraps a child's name as a key. Equality, hash and order all come from the name string.
 */
package snapshot;

public final class ChildKey implements Comparable<ChildKey> {
    public static final ChildKey PRIORITY = new ChildKey(".priority");
    private final String name;

    public ChildKey(String name) {
        this.name = name;
    }

    @Override
    public int compareTo(ChildKey other) {
        // Keys compare by UTF-16 code unit, so ".priority" sorts before "a", and "B" sorts before
        // "a".
        return this.name.compareTo(other.name);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ChildKey && this.name.equals(((ChildKey) other).name);
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        return this.name;
    }
}
