/*
 * Builds objects for reflective construction. With kind 14 the target must be a ParameterizedType
 * whose first type argument names the enum class. With any other kind it must be a Constructor
 * that takes no arguments.
 */
package creators;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.util.EnumSet;

import access.ReflectionHelper;
import construction.ObjectConstructor;
import construction.Types;

/**
 * Kind 14 makes an empty EnumSet of the element type of the given type; kind 15 calls the given
 * no-argument constructor.
 */
public final class TypedCreator implements ObjectConstructor {
    private final Object target;
    private final int kind;

    public TypedCreator(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object construct() {
        if (this.kind == 14) {
            // The raw type of the first argument gives the element class; for example,
            // EnumSet<Color>, or a wildcard bounded by Color, gives Color.
            return EnumSet.noneOf(Types.getRawType(((ParameterizedType) this.target).getActualTypeArguments()[0]));
        }
        // Every kind other than 14 takes this path; a target that isn't a Constructor throws
        // ClassCastException.
        Constructor constructor = (Constructor) this.target;
        try {
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            // The message names the constructor as its simple class name and parameter types, for
            // example "Outer.Name()".
            throw new IllegalStateException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e);
        }
    }
}
