/*
 * A yes-or-no test on any object; true means it matches.
 */
package utilities;

public interface Predicate {
    boolean evaluate(Object obj);
}
