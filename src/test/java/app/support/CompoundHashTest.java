/*
 * Tests building a compound hash of a snapshot under a size limit. In the result, primary holds
 * the paths where ranges end and secondary the list of range hashes. There is always one more hash
 * than end paths: one hash for no paths, three for two.
 */
package app.support;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

import config.SplitLimits;
import snapshot.*;

public class CompoundHashTest {
    private static final ChildKey X = new ChildKey("x");

    /**
     * Builds six children, k0 to k5, each holding x with a string leaf. Only k5's value varies, so
     * two trees differ in their last range alone.
     */
    private static Node tree(String lastValue) {
        Node tree = EmptyNode.INSTANCE;
        for (int i = 0; i < 6; i++) {
            tree = tree.updateChild(new ChildKey("k" + i), EmptyNode.INSTANCE.updateChild(X, new LeafNode(i < 5 ? "v" + i : lastValue)));
        }
        return tree;
    }

    private static SupportHelper hash(Node node, int maxSize) {
        HashBuilder builder = new HashBuilder(new SplitLimits(maxSize));
        SupportHelper.updateHash(node, builder);
        return builder.finish();
    }

    @Test
    public void smallTreeGivesOneHash() {
        SupportHelper hash = hash(tree("v5"), 1000);
        // With a limit of 1000 nothing is split, so there are no end paths and a single hash.
        assertEquals(List.of(), hash.primary);
        assertEquals(1, ((List) hash.secondary).size());
    }

    @Test
    public void rangesEndAtLeavesAndHashTheirOwnText() {
        SupportHelper hash = hash(tree("v5"), 20);
        // A limit of 20 splits the six leaves into three ranges of two, ending after k1 and after
        // k3.
        assertEquals("[/k1/x, /k3/x]", hash.primary.toString());
        List hashes = (List) hash.secondary;
        assertEquals(hashes, hash(tree("v5"), 20).secondary);
        // Hashing is repeatable, and changing k5's value alters only the third range's hash.
        List changed = (List) hash(tree("other"), 20).secondary;
        assertEquals(hashes.subList(0, 2), changed.subList(0, 2));
        assertNotEquals(hashes.get(2), changed.get(2));
    }

    @Test
    public void priorityStaysWithItsValue() {
        Node child = EmptyNode.INSTANCE.updateChild(ChildKey.PRIORITY, new LeafNode(1)).updateChild(X, new LeafNode(2));
        Node node = EmptyNode.INSTANCE.updateChild(new ChildKey("a"), child).updateChild(new ChildKey("b"), child);
        // The only end path is /a/x. No range ends at a priority leaf, so b's priority stays in
        // the same range as b's value.
        assertEquals("[/a/x]", hash(node, 1).primary.toString());
    }

    @Test
    public void errorPaths() {
        assertThrows(IllegalArgumentException.class, () -> hash(EmptyNode.INSTANCE, 10));
        // One path with one hash is rejected, which breaks the one-more-hash pattern above.
        assertThrows(IllegalArgumentException.class, () -> new SupportHelper(List.of("/a"), List.of("h")));
    }
}
