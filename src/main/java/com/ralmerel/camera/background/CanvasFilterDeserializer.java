/*
 * Reads one JSON object as a concrete TextureFilter subclass chosen at run time. The object's
 * "type" member holds a simple class name, which is looked up in classesByName, a map the caller
 * must fill before the first call. The whole object is then bound to that class by an inner Gson
 * whose only setting is SKIP_VIEWS. Registered as the adapter for TextureFilter, it lets one JSON
 * array hold filters of different classes.
 */
package com.ralmerel.camera.background;

import android.view.View;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.ToNumberPolicy;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.JsonTreeReader;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.TextureFilter;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;

import com.google.gson.JsonParseException;

import com.google.gson.reflect.TypeToken;

public class CanvasFilterDeserializer implements JsonDeserializer<TextureFilter> {
    /**
     * Name of the JSON member that carries the class name; the constructor fixes it to "type".
     */
    public final String typeKey;
    public final Gson gson;
    /**
     * Raw map from simple class name to Class, empty after construction; a second put under the
     * same simple name replaces the first class.
     */
    public final HashMap classesByName;

    public CanvasFilterDeserializer() {
        typeKey = "type";
        gson = new GsonBuilder().setExclusionStrategies(SKIP_VIEWS).create();
        classesByName = new HashMap<>();
    }

    /**
     * The sliders never travel in the JSON, and Gson cannot bind a view's own fields, so fields
     * holding views are left alone.
     */
    private static final ExclusionStrategy SKIP_VIEWS = new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            // Skips a field declared as View or any subclass, or as an array of View or a
            // subclass, since array types follow their element types in isAssignableFrom.
            Class<?> type = field.getDeclaredClass();
            return View.class.isAssignableFrom(type) || View[].class.isAssignableFrom(type);
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    };

    // Picks the concrete filter class by the simple name stored in the "type" member.
    @Override
    public final TextureFilter deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        // An object without a "type" member yields null here and getAsString then throws, so every
        // element must carry the key.
        JsonElement typeElement = jsonObject.get(typeKey);
        Class clazz = (Class) classesByName.get(typeElement.getAsString());
        Gson localGson = this.gson;
        // The tree reader walks the already parsed object, and the inner Gson has no adapter for
        // TextureFilter, so it binds clazz by reflection without calling back into this method.
        JsonTreeReader reader = new JsonTreeReader(jsonObject);
        TypeToken typeToken = TypeToken.get(clazz);
        Object object = localGson.fromJson(reader, typeToken);

        // Primitive classes are boxed so that cast() accepts the parsed value.
        Class boxedClass = clazz;
        // For the classes the background service registers, which are all TextureFilter
        // subclasses, no branch matches and boxedClass stays equal to clazz.
        if (clazz == int.class) {
            boxedClass = Integer.class;
        } else if (clazz == float.class) {
            boxedClass = Float.class;
        } else if (clazz == byte.class) {
            boxedClass = Byte.class;
        } else if (clazz == double.class) {
            boxedClass = Double.class;
        } else if (clazz == long.class) {
            boxedClass = Long.class;
        } else if (clazz == char.class) {
            boxedClass = Character.class;
        } else if (clazz == boolean.class) {
            boxedClass = Boolean.class;
        } else if (clazz == short.class) {
            boxedClass = Short.class;
        } else if (clazz == void.class) {
            boxedClass = Void.class;
        }

        // cast() checks at run time that the parsed object is an instance of boxedClass before it
        // is treated as a filter.
        TextureFilter filter = (TextureFilter) boxedClass.cast(object);

        return filter;
    }
}
