/*
 * Holds a builder's header names and values as an array taken at construction.
 */
package transport;

import request.HeadersBuilder;

public final class Headers {
    public final String[] namesAndValues;

    public Headers(HeadersBuilder builder) {
        this.namesAndValues = (String[]) builder.namesAndValues.toArray(new String[0]);
    }
}
