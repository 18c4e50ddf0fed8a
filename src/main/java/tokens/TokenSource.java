package tokens;

/**
 * Gives tokens; the caller's.
 */
public interface TokenSource {
}
