/*
 * Receives platform view requests: creation in three forms, touch and resize, and several
 * short-named calls that mostly take a view id. createForTexture returns a long.
 */
package platformviews;

import callbacks.ResizeCallback;

public interface ViewRequestHandler {
    void create(CreationRequest request);

    long createForTexture(CreationRequest request);

    void createForDisplay(CreationRequest request);

    void d(boolean enabled);

    void e(int viewId);

    void f(int viewId, double top, double left);

    void g(int viewId, int direction);

    void l(int viewId);

    void touch(TouchEvent request);

    void q(int viewId);

    boolean t();

    void resize(ResizeRequest request, ResizeCallback callback);
}
