// Stand-in for the article SDK's JS-bridge helper: objects registered with it serve front-end
// functions through their public methods of the form boolean name(JSONObject params, JSONObject res)
// (true: answer the page with res); their names are public features, none legacy or protected.
package com.bytedance.article.common.jsbridge;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class JsBridgeHelper {
    private final List<Object> mHandlers = new ArrayList<>();

    public void register(Object handler) {
        if (handler != null && !mHandlers.contains(handler)) {
            mHandlers.add(handler);
        }
    }

    public void unRegister(Object handler) {
        mHandlers.remove(handler);
    }

    public void addLegacyFeature(List<String> names) {
    }

    public void addProtectedFeature(List<String> names) {
    }

    public void addPublicFeature(List<String> names) {
        for (Object handler : mHandlers) {
            for (Method method : handler.getClass().getMethods()) {
                if (isFeature(method) && !names.contains(method.getName())) {
                    names.add(method.getName());
                }
            }
        }
    }

    public boolean processJsMsg(String func, JSONObject params, String callbackId, JSONObject res) {
        for (Object handler : mHandlers) {
            try {
                Method method = handler.getClass().getMethod(func, JSONObject.class, JSONObject.class);
                if (isFeature(method)) {
                    return (Boolean) method.invoke(handler, params, res);
                }
            } catch (NoSuchMethodException ignored) {
            } catch (ReflectiveOperationException e) {
                return false;
            }
        }
        return false;
    }

    private static boolean isFeature(Method method) {
        Class<?>[] types = method.getParameterTypes();
        return method.getReturnType() == boolean.class && !Modifier.isStatic(method.getModifiers())
                && types.length == 2 && types[0] == JSONObject.class && types[1] == JSONObject.class;
    }
}
