package transport;

import request.HeadersBuilder;

/**
 * A frozen copy of a builder's headers, as name, value, name, value.
 */
public final class Headers {
    public final String[] namesAndValues;

    public Headers(HeadersBuilder builder) {
        this.namesAndValues = (String[]) builder.namesAndValues.toArray(new String[0]);
    }
}
