/*
 * Holds the pending-write tree and turns server replies into errors, log warnings and write
 * removals. raiseEvents hands event runnables to the context's executor in list order.
 */
package core;

import java.util.List;
import java.util.logging.Logger;

import errors.DatabaseError;

public final class Repo {
    public final WriteTree writeTree = new WriteTree();
    private final DatabaseContext context;
    private final Logger logger;

    public Repo(DatabaseContext context) {
        this.context = context;
        this.logger = context.getLogger("Repo");
    }

    public static DatabaseError errorFromStatus(String status, String reason) {
        // Only "ok" counts as success; any other status, including null, gives an error.
        return "ok".equals(status) ? null : new DatabaseError(status, reason);
    }

    public static void logIfError(Repo repo, String operation, Path path, DatabaseError error) {
        if (error != null) {
            repo.logger.warning(operation + " at " + path + " failed: " + error);
        }
    }

    /**
     * The server has answered the write, with or without an error: it is no longer pending.
     */
    public static void ackWrite(Repo repo, long writeId, Path path, DatabaseError error) {
        // Removing the write by id rebuilds the compound write from the writes that remain.
        repo.writeTree.removeWrite(writeId);
    }

    public void raiseEvents(List events) {
        for (Object event : events) {
            // Each event must be a Runnable, or the cast throws ClassCastException.
            this.context.eventTarget.execute((Runnable) event);
        }
    }
}
