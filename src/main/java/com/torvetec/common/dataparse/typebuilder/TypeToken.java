package com.torvetec.common.dataparse.typebuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type: {@code new TypeToken<BaseJsonBean<X>>() {}.getType()} gives the
 * parameterized type BaseJsonBean&lt;X&gt; for Gson.
 */
public abstract class TypeToken<T> {

    private final Type type;

    protected TypeToken() {
        ParameterizedType superclass = (ParameterizedType) getClass().getGenericSuperclass();
        type = superclass.getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
