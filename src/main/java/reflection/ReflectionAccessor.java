package reflection;

/**
 * Grants reflective access to members. The platform's own setAccessible is all this library
 * uses, so it holds nothing else.
 */
public final class ReflectionAccessor {
}
