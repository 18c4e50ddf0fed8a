/*
 * Makes a new, empty collection on each construct call, chosen by the kind fixed at creation;
 * every kind other than 20 gives a LinkedHashMap.
 */
package linked;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import construction.ObjectConstructor;

/**
 * Kind 20 makes an ArrayList and 21 a LinkedHashMap.
 */
public final class LinkedFactory implements ObjectConstructor {
    private final int kind;

    public LinkedFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        if (this.kind == 20) {
            return new ArrayList();
        }
        return new LinkedHashMap();
    }
}
