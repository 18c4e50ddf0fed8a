/*
 * Carries the view type that a platform view creation request asks for.
 */
package platformviews;

public final class CreationRequest {
    public final Object viewType;

    public CreationRequest(Object viewType) {
        this.viewType = viewType;
    }
}
