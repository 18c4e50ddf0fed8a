/*
 * Throws NullPointerException with the message "name == null" when the value is null.
 */
package checks;

public final class NullChecks {
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " == null");
        }
    }
}
