/*
 * Turns a numeric direction code into its name.
 */
package direction;

public final class Directions {
    private static final String[] NAMES = {"INBOUND", "OUTBOUND"};

    /**
     * 1 is INBOUND and 2 OUTBOUND.
     */
    public static String describe(int direction) {
        // Subtracting 1 turns the code into an array index; 0, or 3 and above, throws
        // ArrayIndexOutOfBoundsException.
        return NAMES[direction - 1];
    }
}
