/*
 * Passes the text of each incoming socket message to its listener, and exposes its executor so
 * callers can choose where work runs; DispatchRunnable calls onMessage.
 */
package connection;

import java.util.concurrent.Executor;

import socket.Message;

public final class Connection {
    public final Executor executor;
    private final ConnectionListener listener;

    public Connection(Executor executor, ConnectionListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void onMessage(Message message) {
        this.listener.onMessage(message.text);
    }
}
