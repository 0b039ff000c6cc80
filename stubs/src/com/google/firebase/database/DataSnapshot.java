// Stand-in for Firebase Realtime Database's DataSnapshot (firebase-database): the JSON value at a
// path of the stand-in database; getValue maps it with Gson onto the given class, matching the
// JSON keys to the class's field names without regard to case (the real mapper lower-cases the
// leading capitals of bean property names); a missing value gives null.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DataSnapshot {
    private static final Gson GSON = new Gson();

    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        JsonElement at = value;
        for (String part : path.replaceAll("^/+|/+$", "").split("/+")) {
            at = at != null && at.isJsonObject() ? at.getAsJsonObject().get(part) : null;
        }
        return new DataSnapshot(at);
    }

    public <T> T getValue(Class<T> valueType) {
        if (value == null || value.isJsonNull()) return null;
        JsonElement json = value;
        if (value.isJsonObject()) {
            Map<String, String> fields = new HashMap<>();
            for (Class<?> c = valueType; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) fields.putIfAbsent(f.getName().toLowerCase(Locale.ROOT), f.getName());
                }
            }
            JsonObject renamed = new JsonObject();
            for (Map.Entry<String, JsonElement> e : value.getAsJsonObject().entrySet()) {
                renamed.add(fields.getOrDefault(e.getKey().toLowerCase(Locale.ROOT), e.getKey()), e.getValue());
            }
            json = renamed;
        }
        return GSON.fromJson(json, valueType);
    }
}
