/*
 * Makes a new, empty collection on each construct call, chosen by the kind fixed at creation;
 * every kind other than 19 gives a ConcurrentHashMap.
 */
package hashed;

import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentHashMap;

import construction.ObjectConstructor;

/**
 * Kind 19 makes a LinkedHashSet and 20 a ConcurrentHashMap.
 */
public final class HashedFactory implements ObjectConstructor {
    private final int kind;

    public HashedFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        if (this.kind == 19) {
            return new LinkedHashSet();
        }
        return new ConcurrentHashMap();
    }
}
