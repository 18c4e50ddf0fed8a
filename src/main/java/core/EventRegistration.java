package core;

import view.Change;
import view.QuerySpec;

/**
 * A listener's registration, handed in by the caller.
 */
public interface EventRegistration {
    boolean respondsTo(int eventType);

    Object createEvent(Change change, QuerySpec query);
}
