package callbacks;

/**
 * Supplied by the caller of a resize request and handed on with it.
 */
public interface ResizeCallback {
}
