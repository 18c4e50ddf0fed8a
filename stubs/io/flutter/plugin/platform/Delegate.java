package io.flutter.plugin.platform;

import callbacks.ResizeCallback;
import platformviews.CreationRequest;
import platformviews.ResizeRequest;
import platformviews.TouchEvent;

/**
 * Stand-in for what the Flutter engine's controllers hold: the accessibility bridge, the owning
 * controller, and as a request handler the last request or view id it was given, numbering the
 * textures it creates.
 */
public class Delegate {
    public io.flutter.view.AccessibilityBridge accessibilityBridge;
    public Object controller;
    public Object last;
    public long textures;

    public long createForTexture(CreationRequest request) {
        this.last = request;
        return ++this.textures;
    }

    public void createForDisplay(CreationRequest request) {
        this.last = request;
    }

    public void f(int viewId, double top, double left) {
        this.last = viewId;
    }

    public void g(int viewId, int direction) {
        this.last = viewId;
    }

    public void l(int viewId) {
        this.last = viewId;
    }

    public void touch(TouchEvent request) {
        this.last = request;
    }

    public void q(int viewId) {
        this.last = viewId;
    }

    public void resize(ResizeRequest request, ResizeCallback callback) {
        this.last = request;
    }
}
