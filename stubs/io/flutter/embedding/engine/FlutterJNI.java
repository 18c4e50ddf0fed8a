package io.flutter.embedding.engine;

/**
 * Stand-in for the Flutter engine's native interface: answers the surface-control query with
 * what it was given.
 */
public class FlutterJNI {
    private final boolean surfaceControlEnabled;

    public FlutterJNI(boolean surfaceControlEnabled) {
        this.surfaceControlEnabled = surfaceControlEnabled;
    }

    public boolean IsSurfaceControlEnabled() {
        return this.surfaceControlEnabled;
    }
}
