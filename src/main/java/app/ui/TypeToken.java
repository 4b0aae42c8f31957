/*
 * Builds a runtime ParameterizedType for a raw class with one type argument; for example,
 * of(List.class).parameterized(String.class) describes List<String>.
 */
package app.ui;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    Class<T> rawType;

    private TypeToken(Class<T> rawType) {
        this.rawType = rawType;
    }

    public static <T> TypeToken<T> of(Class<T> type) {
        return new TypeToken<T>(type);
    }

    public <E> Type parameterized(Class<E> type) {
        return new ParameterizedTypeImpl(this.rawType, new Class[]{type});
    }

    public class ParameterizedTypeImpl implements ParameterizedType {
        private final Type[] typeArguments;
        private final Class rawType;

        public ParameterizedTypeImpl(Class rawType, Type[] types) {
            this.rawType = rawType;
            // A null argument array becomes an empty one, so getActualTypeArguments never returns
            // null.
            this.typeArguments = types == null ? new Type[0] : types;

        }

        @Override
        public Type[] getActualTypeArguments() {
            return typeArguments;
        }

        @Override
        public Type getOwnerType() {
            // No owner type is given, so the type is described as top-level.
            return null;
        }

        @Override
        public Type getRawType() {
            return rawType;
        }

    }

}
