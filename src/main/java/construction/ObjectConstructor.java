package construction;

/**
 * Makes a new instance of the type it was chosen for.
 */
public interface ObjectConstructor {
    Object construct();
}
