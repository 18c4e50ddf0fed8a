/*
 * Wraps a query's parameters, which carry its index.
 */
package view;

public final class QuerySpec {
    public final QueryParams params;

    public QuerySpec(QueryParams params) {
        this.params = params;
    }
}
