/*
 * Wraps a type in canonical form together with its raw class, both worked out once at
 * construction.
 */
package typetoken;

import java.lang.reflect.Type;

import construction.Types;

public final class TypeToken {
    public final Type type;
    public final Class rawType;

    public TypeToken(Type type) {
        this.type = Types.canonicalize(type);
        this.rawType = Types.getRawType(this.type);
    }
}
