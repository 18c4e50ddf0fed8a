/*
 * Holds one listener object in a public, mutable field.
 */
package keyboard;

public final class InputState {
    public Object listener;
}
