/*
 * hardAssert throws an AssertionError even when Java assertions are turned off.
 */
package utilities;

public final class Utilities {
    public static void hardAssert(String message, boolean condition) {
        if (!condition) {
            throw new AssertionError("hardAssert failed: " + message);
        }
    }
}
