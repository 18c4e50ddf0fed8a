package request;

import java.util.ArrayList;

/**
 * Headers being built, as name, value, name, value.
 */
public final class HeadersBuilder {
    public final ArrayList namesAndValues = new ArrayList();
}
