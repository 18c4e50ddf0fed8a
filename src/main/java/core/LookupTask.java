/*
 * When run, resolves the host name on the running thread, which may block for a network lookup. It
 * then reports to the listener once, with the address, or with null when the lookup throws
 * UnknownHostException.
 */
package core;

import java.net.InetAddress;
import java.net.UnknownHostException;

import connection.ConnectionListener;

public final class LookupTask implements Runnable {
    private final ConnectionListener listener;
    private final String host;

    public LookupTask(ConnectionListener listener, String host, int kind) {
        this.listener = listener;
        this.host = host;
    }

    @Override
    public void run() {
        InetAddress address;
        try {
            address = InetAddress.getByName(this.host);
        } catch (UnknownHostException e) {
            address = null;
        }
        this.listener.onHostResolved(this.host, address);
    }
}
