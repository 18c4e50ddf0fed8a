package io.flutter.view;

/**
 * Stand-in for the Flutter engine's accessibility bridge.
 */
public class AccessibilityBridge {
}
