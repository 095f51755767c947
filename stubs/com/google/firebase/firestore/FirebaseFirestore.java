// Stand-in for Cloud Firestore: an in-memory document store (collection -> document id -> fields),
// seeded from the JSON file named by the system property "firestore.data".
package com.google.firebase.firestore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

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
    public static synchronized FirebaseFirestore getInstance() {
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
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            JSONObject root = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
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
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        if (value == JSONObject.NULL) {
            return null;
        }
        return normalize(value);
    }

    /** Stored form of a value: whole numbers as Long, other numbers as Double, maps and lists copied. */
    static Object normalize(Object value) {
        if (isWhole(value)) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return Double.parseDouble(value.toString());
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), normalize(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(normalize(item));
            }
            return list;
        }
        return value;
    }

    static boolean isWhole(Object value) {
        return value instanceof Long || value instanceof Integer || value instanceof Short
                || value instanceof Byte || value instanceof BigInteger;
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

    /** The fields of a bean (its getters and isX methods), or a copy of a Map. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> toFields(Object bean) throws ReflectiveOperationException {
        if (bean instanceof Map) {
            return (Map<String, Object>) normalize(bean);
        }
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
            fields.put(propertyName(property), normalize(method.invoke(bean)));
        }
        return fields;
    }

    /** "ALaUne" -> "aLaUne", "Add_list" -> "add_list". */
    static String propertyName(String suffix) {
        return Character.toLowerCase(suffix.charAt(0)) + suffix.substring(1);
    }
}
