package com.ua.zenvenix.net.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Lets Gson read and write the SDK's entity interfaces: an interface X of the SDK is read as its
 * class XImpl beside it (or in the "internal" package beside it), and a value is written by its
 * runtime class. Interfaces without such a class are left to Gson. Adapters registered after
 * this factory win.
 */
public class ImplTypeAdapterFactory implements TypeAdapterFactory {

    private static final String SDK_PACKAGE = "com.ua.zenvenix.";
    private static final String IMPL_SUFFIX = "Impl";

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
        final Class<? super T> rawType = type.getRawType();
        if (!rawType.isInterface() || !rawType.getName().startsWith(SDK_PACKAGE)) {
            return null;
        }
        Class<?> implClass;
        try {
            implClass = Class.forName(rawType.getName() + IMPL_SUFFIX, false, rawType.getClassLoader());
        } catch (ClassNotFoundException e) {
            // or in the package's "internal" part, as ImageUrl's is
            try {
                implClass = Class.forName(rawType.getPackage().getName() + ".internal." + rawType.getSimpleName()
                        + IMPL_SUFFIX, false, rawType.getClassLoader());
            } catch (ClassNotFoundException notThere) {
                return null;
            }
        }
        if (!rawType.isAssignableFrom(implClass)) {
            return null;
        }
        final TypeAdapter<T> implAdapter = (TypeAdapter<T>) gson.getAdapter(implClass);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                // By the runtime class, so the fields of the implementation are written.
                ((TypeAdapter<T>) gson.getAdapter(value.getClass())).write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                return implAdapter.read(in);
            }
        };
    }
}
