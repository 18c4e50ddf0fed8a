package access;

import java.lang.reflect.Constructor;

public final class ReflectionHelper {
    /**
     * Names a constructor by its class without the package and its parameter types, for example
     * "Outer.Name(String, int)".
     */
    public static String constructorToString(Constructor constructor) {
        String name = constructor.getDeclaringClass().getName();
        // Drops the package and writes nested classes with dots, so "p.Outer$Name" gives
        // "Outer.Name"; a name without a package is kept whole.
        StringBuilder sb = new StringBuilder(name.substring(name.lastIndexOf('.') + 1).replace('$', '.')).append('(');
        Class[] parameterTypes = constructor.getParameterTypes();
        for (int i = 0; i < parameterTypes.length; i++) {
            sb.append(i > 0 ? ", " : "").append(parameterTypes[i].getSimpleName());
        }
        return sb.append(')').toString();
    }
}
