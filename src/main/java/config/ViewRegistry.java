/*
 * Holds one mutable, raw-typed map of factories, which starts empty.
 */
package config;

import java.util.HashMap;
import java.util.Map;

public final class ViewRegistry {
    public final Map factories = new HashMap();
}
