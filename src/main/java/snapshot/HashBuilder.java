package snapshot;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import app.support.SupportHelper;
import config.SplitLimits;
import core.Path;

/**
 * Cuts the text of a snapshot into ranges of about {@code limits.maxSize} characters and hashes
 * each; between two ranges it keeps the path of the first one's last leaf.
 */
public final class HashBuilder {
    public final SplitLimits limits;
    public int depth;
    public int lastDepth;
    // The open range's text, null between ranges.
    public StringBuilder hashValue;
    public boolean needsSeparator;
    // The keys down to the current depth; beyond it, those of the path last walked.
    final List<ChildKey> keys = new ArrayList<>();
    private final List<Path> posts = new ArrayList<>();
    private final List<String> hashes = new ArrayList<>();

    public HashBuilder(SplitLimits limits) {
        this.limits = limits;
    }

    /**
     * Opens a range unless one is open, stepping in from the root to the current depth.
     */
    public void beginRange() {
        if (this.hashValue == null) {
            this.hashValue = new StringBuilder();
            // Reopens the ancestors' parentheses so that each range's text stands alone from the
            // root.
            for (int i = 0; i < this.depth; i++) {
                this.hashValue.append('(').append(this.keys.get(i)).append(':');
            }
            // The first child in a new range needs no comma.
            this.needsSeparator = false;
        }
    }

    /**
     * Closes the open range, stepping out to the root.
     */
    public void endRange() {
        // The open text always has depth unclosed parentheses, so one ')' is added per level.
        for (int i = 0; i < this.depth; i++) {
            this.hashValue.append(')');
        }
        try {
            // SHA-1 of the UTF-8 text, encoded in Base64 with padding: 20 bytes give 28
            // characters.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(this.hashValue.toString().getBytes(StandardCharsets.UTF_8));
            this.hashes.add(Base64.getEncoder().encodeToString(digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
        // Records where this range stopped: the path of its last leaf.
        this.posts.add(pathAt(this.lastDepth));
        this.hashValue = null;
    }

    public Path pathAt(int depth) {
        // Copies the keys, because the list is overwritten as the walk moves on.
        return new Path(this.keys.subList(0, depth).toArray(new ChildKey[0]));
    }

    /**
     * Closes the last range and gives the n hashes with the n-1 paths between them.
     */
    public SupportHelper finish() {
        if (this.hashValue != null) {
            endRange();
        }
        // The path after the last range comes before no other range, so it is dropped: n hashes
        // keep n-1 paths.
        this.posts.remove(this.posts.size() - 1);
        return new SupportHelper(this.posts, this.hashes);
    }
}
