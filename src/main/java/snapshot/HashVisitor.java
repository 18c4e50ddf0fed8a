/*
 * Walks one child into a HashBuilder: it records the key, writes the child's text into any open
 * range, and restores the depth after hashing.
 */
package snapshot;

import app.support.SupportHelper;

/**
 * Steps a hash builder into each child it is given, hashes the child and steps back out.
 */
public final class HashVisitor {
    private final HashBuilder builder;

    public HashVisitor(HashBuilder builder) {
        this.builder = builder;
    }

    public void visit(ChildKey key, Node child) {
        HashBuilder builder = this.builder;
        // Slots past the depth are overwritten rather than cleared, so the last path walked stays
        // in keys for pathAt to read.
        if (builder.depth < builder.keys.size()) {
            builder.keys.set(builder.depth, key);
        } else {
            builder.keys.add(key);
        }
        builder.depth++;
        // Text is written only while a range is open; updateHash may open or close ranges.
        if (builder.hashValue != null) {
            // Sibling children a and b give "(a:...),(b:...)".
            builder.hashValue.append(builder.needsSeparator ? ",(" : "(").append(key).append(':');
            builder.needsSeparator = false;
        }
        SupportHelper.updateHash(child, builder);
        builder.depth--;
        if (builder.hashValue != null) {
            builder.hashValue.append(')');
            // Marks that the next sibling must be preceded by a comma.
            builder.needsSeparator = true;
        }
    }
}
