// Stand-in for Cloud Firestore's document snapshot: a copy of one document's fields, with their mapping
// onto a bean's setters.
package com.google.firebase.firestore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * Unlike Firestore's toObject, which also fills public fields and throws on a value it cannot
 * convert, this stub uses only setXxx setters, silently skips mismatched values (a String for an
 * int setter, null for a primitive) and wraps out-of-range numbers through intValue.
 */
public class DocumentSnapshot {

    private static final Object SKIP = new Object();

    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    /** The field's value (whole numbers as Long, other numbers as Double), or null. */
    public Object get(String field) {
        return data == null ? null : data.get(field);
    }

    /** A new bean whose setters setXxx receive the fields "xxx"; null for a missing document. */
    public <T> T toObject(Class<T> valueType) {
        if (data == null) {
            return null;
        }
        try {
            Constructor<T> constructor = valueType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            for (Method method : valueType.getMethods()) {
                String name = method.getName();
                if (!name.startsWith("set") || name.length() <= 3 || method.getParameterCount() != 1
                        || Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                String property = FirebaseFirestore.propertyName(name.substring(3));
                if (!data.containsKey(property)) {
                    continue;
                }
                Object value = convert(data.get(property), method.getParameterTypes()[0]);
                if (value != SKIP) {
                    method.invoke(bean, value);
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot map document " + id + " to " + valueType.getName(), e);
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return type.isPrimitive() ? SKIP : null;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) {
                return number.intValue();
            }
            if (type == long.class || type == Long.class) {
                return number.longValue();
            }
            if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
        }
        return type.isInstance(value) || (type == boolean.class && value instanceof Boolean) ? value : SKIP;
    }
}
