package io.flutter.plugin.platform;

/**
 * Stand-in for the Flutter engine's platform-views delegate interface.
 */
public interface PlatformViewsAccessibilityDelegate {
    void a(io.flutter.view.AccessibilityBridge bridge);

    boolean c(int viewId);

    void k();
}
