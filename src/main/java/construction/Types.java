package construction;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;

public final class Types {
    /**
     * Reflection filters would limit which classes may be made reflectively. None is applied
     * here, so a given filter is refused rather than ignored.
     */
    public static void checkFilters(ArrayList filters) {
        if (!filters.isEmpty()) {
            throw new UnsupportedOperationException("Reflection filters are not supported: " + filters);
        }
    }

    /**
     * A wildcard without a lower bound stands for its upper bound.
     */
    public static Type canonicalize(Type type) {
        // A wildcard with a lower bound, such as "? super T", is returned as it is.
        if (type instanceof WildcardType && ((WildcardType) type).getLowerBounds().length == 0) {
            // "? extends Number" becomes Number.
            return canonicalize(((WildcardType) type).getUpperBounds()[0]);
        }
        return type;
    }

    public static Class getRawType(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof WildcardType) {
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            // A type variable maps to Object, not to its declared bound.
            return Object.class;
        }
        // Generic array types are not handled above, so they land here.
        throw new IllegalArgumentException("Unexpected type: " + type);
    }
}
