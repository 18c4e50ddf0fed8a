/*
 * Tests turning view changes into events and handling request results. Events come out in query
 * index order, each tagged with the key before it. A write is cleared from the write tree after
 * either an ok or a failed result, and only the failure is logged. A failed listen reaches every
 * registered listener.
 */
package app.support;

import static org.junit.Assert.*;

import java.util.*;
import java.util.logging.Logger;

import org.junit.Test;

import core.*;
import errors.DatabaseError;
import snapshot.*;
import view.*;

public class EventsTest {
    private static final ChildKey A = new ChildKey("a");
    /**
     * Leaf children a=1, b=2 and c=3 supply the nodes for every change list.
     */
    private static final Node NODE = EmptyNode.INSTANCE.updateChild(A, new LeafNode(1)).updateChild(new ChildKey("b"), new LeafNode(2))
            .updateChild(new ChildKey("c"), new LeafNode(3));
    /**
     * Sorts keys in descending order, so event order visibly differs from key order.
     */
    private static final Index REVERSED = (first, second) -> second.name.compareTo(first.name);
    private final Logger repoLogger = Logger.getLogger("Repo");

    /**
     * Each event renders as key<previous, so one string shows both the order and the predecessor
     * found for each change.
     */
    private static EventRegistration registration(int eventType) {
        return new EventRegistration() {
            public boolean respondsTo(int type) {
                return type == eventType;
            }

            public Object createEvent(Change change, QuerySpec spec) {
                return change.key + "<" + change.previous;
            }
        };
    }

    /**
     * Each change string is a type digit followed by a key; for example, "2c" is an added child c.
     * Its node is taken from NODE and indexed with the cache index.
     */
    private static List collect(Index query, Index cache, int eventType, String... changes) {
        ArrayList list = new ArrayList();
        for (String change : changes) {
            ChildKey key = new ChildKey(change.substring(1));
            list.add(new Change(change.charAt(0) - '0', new IndexedNode(NODE.getImmediateChild(key), cache), key, null, null));
        }
        ArrayList events = new ArrayList();
        // Registrations answer the tested type and type 3, which none of these changes use.
        new SupportHelper(new QuerySpec(new QueryParams(query))).collectIndexed(events, eventType, list, List.of(registration(eventType), registration(3)), new IndexedNode(NODE, cache));
        return events;
    }

    @Test
    public void eventsFollowTheIndexWithPreviousKeys() {
        // Only the type-2 changes are collected, and "5b" is dropped. With no priorities they sort
        // a, b, c, and the previous keys follow that order, starting from null.
        assertEquals(List.of("a<null", "b<a", "c<b"), collect(PriorityIndex.INSTANCE, PriorityIndex.INSTANCE, 2, "2c", "2a", "5b", "2b"));
        // Under the reversed index, both the events and their predecessors run c, b, a.
        assertEquals(List.of("c<null", "b<c", "a<b"), collect(REVERSED, REVERSED, 2, "2a", "2c", "2b"));
        // A type-5 change gets a null previous key, even though c comes before b in reversed
        // order.
        assertEquals(List.of("b<null"), collect(REVERSED, REVERSED, 5, "5b"));
        // A cache indexed by a different comparator can't give the query's order, so collecting
        // throws.
        Exception e = assertThrows(IllegalArgumentException.class, () -> collect(REVERSED, (a, b) -> 0, 2, "2a"));
        assertEquals("Index not available in IndexedNode!", e.getMessage());
    }

    @Test
    public void persistedWriteLeavesThePendingWrites() {
        List<String> logged = new ArrayList<>();
        // The filter records each message and returns false, so nothing reaches the console but
        // every Repo log message is captured.
        repoLogger.setFilter(record -> !logged.add(record.getMessage()));
        Repo repo = new Repo(new DatabaseContext(Runnable::run));
        // Both an ok result and a denied result must clear the write at /a; only the denied one
        // may be logged.
        for (String status : new String[] {"ok", "permission_denied"}) {
            WriteRecord record = new WriteRecord(1, new Path(A), new LeafNode(1));
            repo.writeTree.addWrite(record);
            new SupportHelper(0, record, repo).onRequestResult(status, "no");
            // After either result, the write no longer shows up at /a.
            assertNull(repo.writeTree.writes.getCompleteNode(new Path(A)));
        }
        assertEquals(List.of("Persisted write at /a failed: DatabaseError: permission_denied (no)"), logged);
    }

    @Test
    public void failedListenEndsEachListenerOnce() {
        List<DatabaseError> errors = new ArrayList<>();
        WriteTree tree = new WriteTree();
        // The same listener is added twice, so a failure has to reach each registration
        // separately.
        tree.listeners.add(errors::add);
        tree.listeners.add(errors::add);
        SupportHelper completion = new SupportHelper(7, tree, new ListenCompletion(new Repo(new DatabaseContext(Runnable::run))));
        // An ok result notifies no one. A denied result reaches both registrations, each carrying
        // the status and the reason.
        completion.onRequestResult("ok", null);
        assertEquals(0, errors.size());
        completion.onRequestResult("permission_denied", "no");
        assertEquals(2, errors.size());
        assertEquals("permission_denied (no)", errors.get(1).status + " (" + errors.get(1).reason + ")");
    }
}
