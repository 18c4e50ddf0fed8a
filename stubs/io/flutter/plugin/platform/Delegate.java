package io.flutter.plugin.platform;

/**
 * Stand-in for what a Flutter engine controller hands on: the accessibility bridge ({@code a})
 * and the owning controller ({@code b}).
 */
public class Delegate {
    public io.flutter.view.h_2 a;
    public Object b;
}
