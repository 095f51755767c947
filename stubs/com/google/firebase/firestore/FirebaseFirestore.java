// Stand-in for Cloud Firestore: an in-memory document store (collection -> document id -> fields),
// seeded from the JSON file named by the system property "firestore.data".
package com.google.firebase.firestore;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Keeps every collection in memory, seeded from the JSON file named by "firestore.data".
 * Firestore's getInstance always gives the same default instance, but here a changed property
 * brings a fresh store and drops all earlier writes.
 */
public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    private final String source;
    private final Map<String, Map<String, Map<String, Object>>> collections = new LinkedHashMap<>();

    private FirebaseFirestore(String source) {
        this.source = source;
        if (source != null) {
            load(source);
        }
    }

    /** A fresh store whenever "firestore.data" names another file than the current store was loaded from. */
    public static FirebaseFirestore getInstance() {
        String source = System.getProperty("firestore.data");
        if (instance == null || !Objects.equals(source, instance.source)) {
            instance = new FirebaseFirestore(source);
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** The documents of a collection (id -> fields); callers hold the lock of this store. */
    Map<String, Map<String, Object>> documents(String collection) {
        Map<String, Map<String, Object>> documents = collections.get(collection);
        if (documents == null) {
            documents = new LinkedHashMap<>();
            collections.put(collection, documents);
        }
        return documents;
    }

    @SuppressWarnings("unchecked")
    private void load(String path) {
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            for (Iterator<String> names = root.keys(); names.hasNext(); ) {
                String name = names.next();
                JSONObject docs = root.getJSONObject(name);
                Map<String, Map<String, Object>> documents = documents(name);
                for (Iterator<String> ids = docs.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    documents.put(id, (Map<String, Object>) fromJson(docs.getJSONObject(id)));
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read the Firestore data " + path, e);
        }
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        return value == JSONObject.NULL ? null : normalize(value);
    }

    /** Stored form of a value: whole numbers as Long, other numbers as Double. */
    static Object normalize(Object value) {
        if (isWhole(value)) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return Double.parseDouble(value.toString());
        }
        return value;
    }

    static boolean isWhole(Object value) {
        return value instanceof Long || value instanceof Integer;
    }

    /** Equality as whereEqualTo sees it: numbers by value, the rest by equals. */
    static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (isWhole(a) && isWhole(b)) {
                return ((Number) a).longValue() == ((Number) b).longValue();
            }
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return Objects.equals(a, b);
    }

    /** The fields of a bean: its getters and isX methods. */
    static Map<String, Object> toFields(Object bean) throws ReflectiveOperationException {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Method method : bean.getClass().getMethods()) {
            if (method.getParameterCount() != 0 || Modifier.isStatic(method.getModifiers())
                    || method.getDeclaringClass() == Object.class || method.getReturnType() == void.class) {
                continue;
            }
            String name = method.getName();
            Class<?> type = method.getReturnType();
            String property;
            if (name.startsWith("get") && name.length() > 3) {
                property = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2 && (type == boolean.class || type == Boolean.class)) {
                property = name.substring(2);
            } else {
                continue;
            }
            // Firestore's mapper also serializes nested beans into maps and honours its exclusion
            // annotations, which this stub does not.
            fields.put(propertyName(property), normalize(method.invoke(bean)));
        }
        return fields;
    }

    /** "ALaUne" -> "aLaUne", "Add_list" -> "add_list". */
    static String propertyName(String suffix) {
        return Character.toLowerCase(suffix.charAt(0)) + suffix.substring(1);
    }
}
