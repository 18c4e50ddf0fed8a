/*
 * Each construct call returns a new, empty sorted collection or map, chosen by the kind fixed at
 * construction.
 */
package sorted;

import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListMap;

import construction.ObjectConstructor;

/**
 * Kind 19 makes a TreeSet, 20 a ConcurrentSkipListMap and 21 a TreeMap.
 */
public final class SortedFactory implements ObjectConstructor {
    private final int kind;

    public SortedFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        switch (this.kind) {
            case 19:
                return new TreeSet();
            case 20:
                return new ConcurrentSkipListMap();
            // Every kind other than 19 or 20 falls through to a TreeMap, not only 21.
            default:
                return new TreeMap();
        }
    }
}
