/*
 * Carries the id of the platform view that a touch event targets.
 */
package platformviews;

public final class TouchEvent {
    public final int viewId;

    public TouchEvent(int viewId) {
        this.viewId = viewId;
    }
}
