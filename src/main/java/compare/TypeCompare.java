/*
 * Reports whether two int values are equal, comparing with ==.
 */
package compare;

public final class TypeCompare {
    public static boolean isSame(int first, int second) {
        return first == second;
    }
}
