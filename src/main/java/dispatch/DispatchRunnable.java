/*
 * When run, delivers one socket message to the Connection held as the helper's secondary object;
 * if that object is not a Connection, the cast throws.
 */
package dispatch;

import app.support.SupportHelper;
import connection.Connection;
import socket.Message;

public final class DispatchRunnable implements Runnable {
    private final SupportHelper helper;
    private final Message message;

    public DispatchRunnable(SupportHelper helper, Message message, int kind, boolean flag) {
        this.helper = helper;
        this.message = message;
    }

    @Override
    public void run() {
        ((Connection) this.helper.secondary).onMessage(this.message);
    }
}
