package io.flutter.plugin.platform;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Flutter engine's first platform-views controller: holds the ids of the views
 * it shows through a virtual display.
 */
public class PlatformViewsController {
    public final Delegate accessibilityEventsDelegate = new Delegate();
    public final Delegate channelHandler = new Delegate();
    public final Set<Integer> virtualDisplays = new HashSet<>();
    public boolean A;

    public PlatformViewsController() {
        this.channelHandler.controller = this;
    }

    public boolean c(int viewId) {
        return this.virtualDisplays.contains(viewId);
    }

    public void e(int viewId) {
        this.virtualDisplays.remove(viewId);
    }

    public void k() {
        this.accessibilityEventsDelegate.accessibilityBridge = null;
    }
}
