/*
 * Carries the index a query uses, set once at construction.
 */
package view;

import snapshot.Index;

public final class QueryParams {
    public final Index index;

    public QueryParams(Index index) {
        this.index = index;
    }
}
