/*
 * Tests reading pending writes over server data for a reference at /a. A write of {x=1} at /a/b
 * shadows the server's b=0. overwriteAt uses only writes under the given path. The filter keeps
 * writes that overlap its path unless their id is excluded. A view cache yields snapshots only
 * when they are complete.
 */
package app.support;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

import cache.CacheNode;
import core.*;
import snapshot.*;

public class PendingWritesTest {
    private static final ChildKey A = new ChildKey("a");
    private static final ChildKey B = new ChildKey("b");
    private static final ChildKey C = new ChildKey("c");
    private static final ChildKey X = new ChildKey("x");
    /**
     * Server data is b=0 and c=2; the pending write replaces b entirely.
     */
    private static final Node SERVER = EmptyNode.INSTANCE.updateChild(B, new LeafNode(0)).updateChild(C, new LeafNode(2));

    private final WriteTree tree = new WriteTree();
    private final SupportHelper reference = new SupportHelper(0, new Path(A), tree);

    public PendingWritesTest() {
        // Write id 1 puts {x=1} at /a/b, and reads see it in place of the server's b=0.
        tree.addWrite(new WriteRecord(1, new Path(A, B), EmptyNode.INSTANCE.updateChild(X, new LeafNode(1))));
    }

    private static CacheNode cache(boolean complete) {
        // The flag decides whether this cache's snapshot counts as complete.
        return new CacheNode(new IndexedNode(SERVER, PriorityIndex.INSTANCE), complete, false);
    }

    @Test
    public void readsPendingWritesOverServerData() {
        assertEquals("{x=1}", reference.completeChild(B, cache(true)).toString());
        assertEquals("{x=1}", reference.queryNode(new Path(B)).toString());
        // With no write under c and no cache given, the query yields null.
        assertNull(reference.queryNode(new Path(C)));
        // Merging replaces b with the written value and keeps the server's c.
        assertEquals("{b={x=1}, c=2}", reference.completeChildren(SERVER).toString());
    }

    @Test
    public void overwriteAtAppliesOnlyWritesBelowThePath() {
        // With no write under /a/c yet, the server's c=2 comes back unchanged.
        assertEquals("2", reference.overwriteAt(new Path(C), null, SERVER).toString());
        tree.addWrite(new WriteRecord(2, new Path(A, C, X), new LeafNode(3)));
        // Writing 3 at /a/c/x turns the leaf c into {x=3}, as a LeafNode given a child keeps that
        // child alone.
        assertEquals("{x=3}", reference.overwriteAt(new Path(C), null, SERVER).toString());
        assertNull(reference.overwriteAt(new Path(B), null, SERVER));
        // A null server node fails with the AssertionError that hardAssert throws.
        assertThrows(AssertionError.class, () -> reference.overwriteAt(new Path(C), null, null));
    }

    @Test
    public void filterKeepsOverlappingWritesNotExcluded() {
        SupportHelper filter = new SupportHelper(false, List.of(3L), new Path(A, B));
        // A write at an ancestor (/a) or a descendant (/a/b/c) overlaps and passes. /c doesn't
        // overlap, and id 3 is excluded even at /a.
        assertTrue(filter.evaluate(new WriteRecord(1, new Path(A), null)));
        assertTrue(filter.evaluate(new WriteRecord(1, new Path(A, B, C), null)));
        assertFalse(filter.evaluate(new WriteRecord(1, new Path(C), null)));
        assertFalse(filter.evaluate(new WriteRecord(3, new Path(A), null)));
    }

    @Test
    public void viewCacheGivesCompleteSnapshotsOnly() {
        // The first cache is complete and the second is not, so only the first yields a snapshot.
        SupportHelper view = new SupportHelper(18, cache(true), cache(false));
        assertSame(SERVER, view.getSnapshot());
        assertNull(view.getServerSnapshot());
        // A child built with an incomplete cache gives no snapshot but shares the parent's
        // secondary cache object.
        SupportHelper child = view.createChild(new IndexedNode(SERVER, PriorityIndex.INSTANCE), false, false);
        assertNull(child.getSnapshot());
        assertSame(view.secondary, child.secondary);
    }
}
