/*
 * Reports whether it handles an event type, and builds events from view changes.
 */
package core;

import view.Change;
import view.QuerySpec;

public interface EventRegistration {
    boolean respondsTo(int eventType);

    Object createEvent(Change change, QuerySpec query);
}
