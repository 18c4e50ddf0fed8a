package tokens;

/**
 * Marks the helpers that keep tokens: counters, a lock with its map, or a source with its own
 * registry.
 */
public interface TokenRegistry {
}
