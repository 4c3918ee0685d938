// Stand-in for the xbridge SDK's IDL method base (short name as written): a(params, callback,
// type) handles a call, a() its name, b() its access; a(Class) the context objects the container
// provides (provideContext), a(value) a call value as plain Java (maps, lists, null).
// call(values, callback, type) is the container's entry: the values become the params model; a
// required field (@d(a = true)) that is missing fails the call with code -3.
package com.bytedance.ies.xbridge.base;

import com.bytedance.ies.xbridge.IDLXBridgeMethod;
import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.model.idl.CompletionBlock;
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel;
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class d<P extends XBaseParamModel, R extends XBaseResultModel> implements IDLXBridgeMethod {
    private final Map<Class<?>, Object> contexts = new HashMap<>();

    public abstract void a(P params, CompletionBlock<R> callback, XBridgePlatformType type);

    public abstract String a();

    public IDLXBridgeMethod.Access b() {
        return Access.PRIVATE;
    }

    public <T> void provideContext(Class<T> type, T value) {
        contexts.put(type, value);
    }

    public <T> T a(Class<T> type) {
        for (Map.Entry<Class<?>, Object> entry : contexts.entrySet()) {
            if (type.isAssignableFrom(entry.getKey()) || type.isInstance(entry.getValue())) {
                return type.cast(entry.getValue());
            }
        }
        return null;
    }

    public Object a(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        try {
            if (value instanceof JSONObject) {
                Map<String, Object> map = new LinkedHashMap<>();
                JSONObject json = (JSONObject) value;
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, a(json.get(key)));
                }
                return map;
            }
            if (value instanceof JSONArray) {
                List<Object> list = new ArrayList<>();
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    list.add(a(array.get(i)));
                }
                return list;
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public void call(Map<String, Object> values, CompletionBlock<R> callback, XBridgePlatformType type) {
        Class<P> paramsType = (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        for (java.lang.reflect.Method method : paramsType.getMethods()) {
            com.bytedance.ies.xbridge.annotation.d field = method.getAnnotation(com.bytedance.ies.xbridge.annotation.d.class);
            if (field != null && field.a() && values.get(field.b()) == null) {
                callback.onFailure(-3, field.b() + " is required", null);
                return;
            }
        }
        a(com.bytedance.ies.xbridge.c.e.a.a(paramsType, values), callback, type);
    }
}
