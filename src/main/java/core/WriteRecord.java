/*
 * One pending write: its id, the path it targets, and the node that overwrites everything at that
 * path.
 */
package core;

import snapshot.Node;

public final class WriteRecord {
    public final long writeId;
    public final Path path;
    public final Node overwrite;

    public WriteRecord(long writeId, Path path, Node overwrite) {
        this.writeId = writeId;
        this.path = path;
        this.overwrite = overwrite;
    }
}
