package transport;

/**
 * The HTTP/2 transport; its name is the name of the frame logger.
 */
public final class Transport {
}
