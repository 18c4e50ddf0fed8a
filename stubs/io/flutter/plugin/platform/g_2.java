package io.flutter.plugin.platform;

/**
 * Stand-in for the Flutter engine's platform-views delegate interface.
 */
public interface g_2 {
    void a(io.flutter.view.h_2 bridge);

    boolean c(int viewId);

    void k();
}
