/*
 * Gives events the executor they run on, and gives java.util.logging loggers named by component,
 * as Repo uses.
 */
package core;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class DatabaseContext {
    public final Executor eventTarget;

    public DatabaseContext(Executor eventTarget) {
        this.eventTarget = eventTarget;
    }

    public Logger getLogger(String component) {
        return Logger.getLogger(component);
    }
}
