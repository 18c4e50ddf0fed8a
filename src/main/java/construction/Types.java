package construction;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;

public final class Types {
    private Types() {
    }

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
     * A wildcard with one upper bound and no lower bound stands for that bound; any other type
     * is already canonical.
     */
    public static Type canonicalize(Type type) {
        if (type instanceof WildcardType) {
            WildcardType wildcard = (WildcardType) type;
            if (wildcard.getLowerBounds().length == 0 && wildcard.getUpperBounds().length == 1) {
                return canonicalize(wildcard.getUpperBounds()[0]);
            }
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
        if (type instanceof GenericArrayType) {
            return Array.newInstance(getRawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof WildcardType) {
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            return Object.class;
        }
        throw new IllegalArgumentException("Unexpected type: " + type);
    }
}
