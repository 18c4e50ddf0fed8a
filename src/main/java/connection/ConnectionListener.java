package connection;

import java.net.InetAddress;

/**
 * Told of a connection's messages and host lookups; the caller's.
 */
public interface ConnectionListener {
    /**
     * Receives each message's text, not the whole message.
     */
    void onMessage(String text);

    /**
     * The address is null when the host can't be resolved.
     */
    void onHostResolved(String host, InetAddress address);
}
