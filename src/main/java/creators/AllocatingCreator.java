package creators;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.EnumMap;

import construction.ObjectConstructor;
import construction.Types;

/**
 * Kind 14 makes an empty EnumMap of the key type of the given type; kind 13 makes an instance of
 * the given class without calling any constructor.
 */
public final class AllocatingCreator implements ObjectConstructor {
    private final Object target;
    private final int kind;

    public AllocatingCreator(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object construct() {
        if (this.kind == 14) {
            // Kind 14 needs a ParameterizedType such as EnumMap<K, V>; the key class comes from
            // its first type argument.
            return new EnumMap(Types.getRawType(((ParameterizedType) this.target).getActualTypeArguments()[0]));
        }
        try {
            // Looked up by name, so nothing here refers to the class at compile time.
            Class unsafeClass = Class.forName("sun.misc.Unsafe");
            Field field = unsafeClass.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            // allocateInstance skips constructors and field initializers, so every field starts at
            // its default value.
            return unsafeClass.getMethod("allocateInstance", Class.class).invoke(field.get(null), this.target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to create an instance of " + this.target, e);
        }
    }
}
