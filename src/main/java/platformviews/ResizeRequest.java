/*
 * Carries the id of the platform view that a resize request is for.
 */
package platformviews;

public final class ResizeRequest {
    public final int viewId;

    public ResizeRequest(int viewId) {
        this.viewId = viewId;
    }
}
