package failing;

import construction.ObjectConstructor;

/**
 * Fails with its message when an instance is asked for. Kinds 3 (a type that can't be
 * instantiated) and 4 (a constructor that can't be made accessible) fail alike.
 */
public final class FailingCreator implements ObjectConstructor {
    private final String message;

    public FailingCreator(String message, int kind) {
        this.message = message;
    }

    @Override
    public Object construct() {
        // Thrown again on every call, so the failure shows only when an instance is asked for.
        throw new IllegalStateException(this.message);
    }
}
