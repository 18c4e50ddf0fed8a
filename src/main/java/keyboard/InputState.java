package keyboard;

/**
 * The text input's state, and who listens to it.
 */
public final class InputState {
    public Object listener;
}
