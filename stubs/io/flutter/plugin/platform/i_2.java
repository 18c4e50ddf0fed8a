package io.flutter.plugin.platform;

import config.ViewRegistry;
import io.flutter.embedding.engine.FlutterJNI;
import platformviews.CreationRequest;

/**
 * Stand-in for the Flutter engine's second platform-views controller: keeps the last view id it
 * was told of and the last request it was handed.
 */
public class i_2 {
    public final Delegate f = new Delegate();
    public final Delegate x = new Delegate();
    public final ViewRegistry a = new ViewRegistry();
    public FlutterJNI d;
    public int viewId = -1;
    public CreationRequest created;

    public i_2() {
        this.x.b = this;
    }

    public void e(int viewId) {
        this.viewId = viewId;
    }

    public void k() {
        this.f.a = null;
    }

    public void create(CreationRequest request) {
        this.created = request;
    }
}
