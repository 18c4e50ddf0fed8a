/*
 * Returns an object from construct; the creator and factory classes implement it.
 */
package construction;

public interface ObjectConstructor {
    Object construct();
}
