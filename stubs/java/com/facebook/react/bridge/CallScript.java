/*
 * The "JS side" of the React Native stand-in (RN's core needs its native JS engine, which can't
 * load on the JVM). It runs a call script, one `Module.method(json args)` a line, for example
 * CRMIntentModule.CRMLogin("http://127.0.0.1:18080","tk","42"): it finds the module by getName(),
 * converts the JSON arguments to the @ReactMethod's parameter types and invokes it. Callback and
 * Promise parameters are left out of the line; they get implementations that record what they
 * get. Everything native code hands to JS (events, callbacks, promises, return values, errors) is
 * printed and kept in RECEIVED.
 */
package com.facebook.react.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallScript {
    public static final List<String> RECEIVED = new CopyOnWriteArrayList<>();

    private final ReactContext context;

    public CallScript(ReactContext context) {
        this.context = context;
    }

    static void record(String line) {
        System.out.println("[JS] " + line);
        RECEIVED.add(line);
    }

    /** Runs one line of a call script and returns what the method returned; blank and # lines do nothing. */
    public Object call(String line) throws Exception {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) return null;
        int dot = line.indexOf('.');
        int open = line.indexOf('(');
        if (dot < 0 || open < dot || !line.endsWith(")")) throw new IllegalArgumentException("not a call: " + line);
        String where = line.substring(0, open);
        NativeModule module = context.getNativeModule(line.substring(0, dot));
        if (module == null) throw new IllegalArgumentException("no native module: " + line.substring(0, dot));
        Method method = null;
        for (Method candidate : module.getClass().getMethods()) {
            if (candidate.getName().equals(line.substring(dot + 1, open)) && candidate.isAnnotationPresent(ReactMethod.class)) {
                method = candidate;
            }
        }
        if (method == null) throw new IllegalArgumentException("no @ReactMethod: " + where);
        JSONArray json = new JSONArray("[" + line.substring(open + 1, line.length() - 1) + "]");
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == Callback.class) {
                args[i] = (Callback) values -> record("callback " + where + " " + toText(Arrays.asList(values)));
            } else if (types[i] == Promise.class) {
                args[i] = new Promise() {
                    @Override
                    public void resolve(Object value) {
                        record("resolve " + where + " " + toText(value));
                    }

                    @Override
                    public void reject(String code, String message) {
                        record("reject " + where + " " + toText(Arrays.asList(code, message)));
                    }
                };
            } else {
                args[i] = fromJson(json.get(next++), types[i]);
            }
        }
        if (next != json.length()) throw new IllegalArgumentException(where + " takes " + next + " arguments");
        System.out.println("[JS] call " + line);
        try {
            Object result = method.invoke(module, args);
            if (method.getReturnType() != void.class) record("return " + where + " " + toText(result));
            return result;
        } catch (InvocationTargetException e) {
            record("error " + where + " " + e.getCause());
            if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
            throw (Error) e.getCause();
        }
    }

    private static Object fromJson(Object value, Class<?> type) throws Exception {
        if (value == JSONObject.NULL) return null;
        if (type == int.class || type == Integer.class) return ((Number) value).intValue();
        if (type == double.class || type == Double.class) return ((Number) value).doubleValue();
        if (value instanceof JSONObject) {
            JavaOnlyMap map = new JavaOnlyMap();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.values.put(key, fromJson(((JSONObject) value).get(key), Object.class));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JavaOnlyArray array = new JavaOnlyArray();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                array.values.add(fromJson(((JSONArray) value).get(i), Object.class));
            }
            return array;
        }
        return value;
    }

    static Object plain(Object value) {
        if (value instanceof ReadableMap) return ((ReadableMap) value).toHashMap();
        if (value instanceof ReadableArray) return ((ReadableArray) value).toArrayList();
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) list.add(plain(item));
            return list;
        }
        return value;
    }

    /** JSON text of a value that native code hands to JS. */
    static String toText(Object value) {
        Object json = JSONObject.wrap(plain(value));
        if (json instanceof String) return JSONObject.quote((String) json);
        return json == null ? String.valueOf(value) : json.toString();
    }
}
