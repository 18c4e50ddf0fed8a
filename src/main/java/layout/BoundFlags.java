package layout;

/**
 * Tests a child's bounds against the parent's. The flags hold four groups of bits, one per
 * comparison, each group's bits meaning greater, equal and less; a group with no bits set is
 * not tested.
 */
public final class BoundFlags {
    public static final int GT = 1;
    public static final int EQ = 2;
    public static final int LT = 4;
    public static final int CHILD_START_PARENT_START = 0;
    public static final int CHILD_START_PARENT_END = 4;
    public static final int CHILD_END_PARENT_START = 8;
    public static final int CHILD_END_PARENT_END = 12;
    public int flags;
    public int parentStart;
    public int parentEnd;
    public int childStart;
    public int childEnd;

    public boolean matches() {
        return matches(CHILD_START_PARENT_START, this.childStart, this.parentStart)
                && matches(CHILD_START_PARENT_END, this.childStart, this.parentEnd)
                && matches(CHILD_END_PARENT_START, this.childEnd, this.parentStart)
                && matches(CHILD_END_PARENT_END, this.childEnd, this.parentEnd);
    }

    private boolean matches(int shift, int child, int parent) {
        int group = (this.flags >> shift) & 7;
        int result = child > parent ? GT : child == parent ? EQ : LT;
        return group == 0 || (group & result) != 0;
    }
}
