package io.flutter.plugin.platform;

import config.ViewRegistry;
import io.flutter.embedding.engine.FlutterJNI;
import platformviews.CreationRequest;

/**
 * Stand-in for the Flutter engine's second platform-views controller: keeps the last view id it
 * was told of and the last request it was handed.
 */
public class PlatformViewsController2 {
    public final Delegate accessibilityEventsDelegate = new Delegate();
    public final Delegate channelHandler = new Delegate();
    public final ViewRegistry registry = new ViewRegistry();
    public FlutterJNI flutterJNI;
    public int viewId = -1;
    public CreationRequest created;

    public PlatformViewsController2() {
        this.channelHandler.controller = this;
    }

    public void e(int viewId) {
        this.viewId = viewId;
    }

    public void k() {
        this.accessibilityEventsDelegate.accessibilityBridge = null;
    }

    public void create(CreationRequest request) {
        this.created = request;
    }
}
