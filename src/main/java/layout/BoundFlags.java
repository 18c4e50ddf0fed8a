package layout;

/**
 * Tests a child's bounds against the parent's. The flags hold four groups of bits, from the
 * lowest 4 bits up: child start to parent start, child start to parent end, child end to parent
 * start, child end to parent end. Each group's bits mean greater, equal and less; a group with
 * no bits set is not tested.
 */
public final class BoundFlags {
    public static final int GT = 1;
    public static final int EQ = 2;
    public static final int LT = 4;
    public int flags;
    public int parentStart;
    public int parentEnd;
    public int childStart;
    public int childEnd;

    public boolean matches() {
        return matches(0, this.childStart, this.parentStart) && matches(4, this.childStart, this.parentEnd)
                && matches(8, this.childEnd, this.parentStart) && matches(12, this.childEnd, this.parentEnd);
    }

    private boolean matches(int shift, int child, int parent) {
        // Three bits per group; the fourth bit of each nibble is never read.
        int group = (this.flags >> shift) & 7;
        int result = child > parent ? GT : child == parent ? EQ : LT;
        // For example, flags 6 (EQ|LT) at shift 0 pass when childStart is at most parentStart.
        return group == 0 || (group & result) != 0;
    }
}
