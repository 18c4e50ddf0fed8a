/*
 * Holds one mutable list, empty at first, for header names and values.
 */
package request;

import java.util.ArrayList;

public final class HeadersBuilder {
    public final ArrayList namesAndValues = new ArrayList();
}
