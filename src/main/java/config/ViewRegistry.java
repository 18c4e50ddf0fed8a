package config;

import java.util.HashMap;
import java.util.Map;

/**
 * The platform-view factories, by view type.
 */
public final class ViewRegistry {
    public final Map factories = new HashMap();
}
