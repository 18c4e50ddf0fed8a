/*
 * Makes a new, empty collection on each construct call; every kind other than 20 gives a TreeMap,
 * which orders keys by their natural order.
 */
package queues;

import java.util.ArrayDeque;
import java.util.TreeMap;

import construction.ObjectConstructor;

/**
 * Kind 20 makes an ArrayDeque and 21 a TreeMap.
 */
public final class QueueFactory implements ObjectConstructor {
    private final int kind;

    public QueueFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        if (this.kind == 20) {
            return new ArrayDeque();
        }
        return new TreeMap();
    }
}
