/*
 * Builds and caches, for each view manager class, a map from style name to a StyleSetter that
 * calls one annotated method of that class through reflection. A lookup walks the superclass chain
 * up to Object, copies each parent's map and then adds the methods the class itself declares with
 * VanGoghViewStyle, so a subclass entry replaces an inherited one of the same name. Each setter
 * turns the style's text into the method's second parameter type, or takes the annotation default
 * on reset, and invokes the method on the manager with the view and that value. All lookups share
 * one map held by the lazily created single instance.
 */
package com.ss.android.vangogh.uimanager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.vangogh.annotations.view.VanGoghViewStyle;
import com.ss.android.vangogh.util.VanGoghErrorHandler;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ViewManagersStyleCache {
    private static final String TAG = "ViewManagersStyleCache";
    /**
     * Each value is the complete map for that class, inherited entries included, so once a class
     * is cached no further walk up the chain is needed.
     */
    private Map<Class, Map<String, StyleSetter>> CLASS_STYLES_CACHE = new HashMap<>();
    private Map<String, StyleSetter> EMPTY_STYLES_MAP = new HashMap<>();
    private static ViewManagersStyleCache sInstance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    static ViewManagersStyleCache getInstance() {
        if (sInstance == null) {
            synchronized (ViewManagersStyleCache.class) {
                if (sInstance == null) {
                    sInstance = new ViewManagersStyleCache();
                }
            }
        }
        return sInstance;
    }

    private ViewManagersStyleCache() {
    }

    Map<String, StyleSetter> getStylesSetter(Class<? extends BaseViewManager> viewManagerClass) {
        return getStylesSetterInner(viewManagerClass);
    }

    /**
     * Returns the cached map, or builds it from the parent's map plus this class's own annotated
     * methods. The lock covers only the get and the put, so the reflection and recursion run
     * unlocked and two threads may build one class's map at the same time, in which case the later
     * put is kept.
     */
    private Map<String, StyleSetter> getStylesSetterInner(Class<?> clazz) {
        Map<String, StyleSetter> setters;
        if (clazz == Object.class) {
            return EMPTY_STYLES_MAP;
        }
        synchronized (CLASS_STYLES_CACHE) {
            setters = CLASS_STYLES_CACHE.get(clazz);
        }
        if (setters != null) {
            return setters;
        }
        Class<?> superClass = clazz.getSuperclass();
        Map<String, StyleSetter> superStylesSetters = getStylesSetterInner(superClass);
        // Copying keeps the parent's cached map unchanged. If the parent maps "color" and this
        // class also declares "color", the put in extractStyleSetters replaces that entry in this
        // class's map only.
        setters = new HashMap<>(superStylesSetters);
        extractStyleSetters(clazz, setters);
        synchronized (CLASS_STYLES_CACHE) {
            CLASS_STYLES_CACHE.put(clazz, setters);
        }
        return setters;
    }

    /**
     * Only methods declared directly on clazz are scanned; inherited ones arrive through the
     * copied parent map. getDeclaredMethods returns no fixed order, so when two methods in one
     * class use the same style name, which of them is kept is not fixed.
     */
    private static void extractStyleSetters(Class<?> clazz, Map<String, StyleSetter> styleSetterMap) {
        Method[] methods = clazz.getDeclaredMethods();
        for (Method method : methods) {
            VanGoghViewStyle styleAnnotation = method.getAnnotation(VanGoghViewStyle.class);
            if (styleAnnotation != null) {
                Class<?>[] parameters = method.getParameterTypes();
                // A setter must take exactly the view and the value; if the error handler returns
                // instead of throwing, this method is skipped and the scan goes on.
                if (parameters.length != 2) {
                    VanGoghErrorHandler.safeThrowRuntimeException("ViewStyle注解的方法只能有两个参数："
                            + clazz.getName() + "#" + method.getName());
                    continue;
                }

                if (!View.class.isAssignableFrom(parameters[0])) {
                    VanGoghErrorHandler.safeThrowRuntimeException("ViewStyle注解的方法第一个参数必须继承自View："
                            + clazz.getName() + "#" + method.getName());
                    continue;
                }
                // An unsupported value type throws out of this loop and out of the caller before
                // anything is cached for the class.
                StyleSetter setter = createStyleSetter(styleAnnotation, method, parameters[1]);
                styleSetterMap.put(styleAnnotation.value(), setter);
            }
        }
    }

    private static StyleSetter createStyleSetter(@NonNull VanGoghViewStyle styleAnnotation,
                                                 @NonNull Method method,
                                                 @NonNull Class<?> type) {
        // Types must match exactly, so a method taking Integer instead of int falls through to the
        // exception below.
        if (type == boolean.class) {
            return new BooleanStyleSetter(styleAnnotation, method);
        } else if (type == int.class) {
            return new IntStyleSetter(styleAnnotation, method);
        } else if (type == long.class) {
            return new LongStyleSetter(styleAnnotation, method);
        } else if (type == float.class) {
            return new FloatStyleSetter(styleAnnotation, method);
        } else if (type == double.class) {
            return new DoubleStyleSetter(styleAnnotation, method);
        } else if (type == String.class) {
            return new StringStyleSetter(styleAnnotation, method);
        } else if (type == JSONObject.class) {
            return new JSONObjectSetter(styleAnnotation, method);
        } else if (type == JSONArray.class) {
            return new JSONArraySetter(styleAnnotation, method);
        }

        throw new RuntimeException("Unrecognized type: " + type +
                " for method: " + method.getDeclaringClass().getName() + "#" + method.getName());
    }

    /**
     * Malformed text is reported through the error handler and, if that returns, null is passed to
     * the setter; a reset also passes null.
     */
    private static class JSONArraySetter extends StyleSetter<JSONArray> {
        private JSONArraySetter(@NonNull VanGoghViewStyle styleAnnotation,
                                @NonNull Method method) {
            super(styleAnnotation, method);
        }

        @Override
        protected JSONArray getDefaultValue() {
            // VanGoghViewStyle注解不支持JSONArray类型设置defaultValue
            return null;
        }

        @Nullable
        @Override
        protected JSONArray extractProperty(String property) {
            try {
                return new JSONArray(property);
            } catch (JSONException e) {
                VanGoghErrorHandler.safeThrowRuntimeException(e, "属性格式错误：" + property);
                return null;
            }
        }
    }

    private static class JSONObjectSetter extends StyleSetter<JSONObject> {
        private JSONObjectSetter(@NonNull VanGoghViewStyle styleAnnotation,
                                 @NonNull Method method) {
            super(styleAnnotation, method);
        }

        @Override
        protected JSONObject getDefaultValue() {
            // VanGoghViewStyle注解不支持JSONObject类型设置defaultValue
            return null;
        }

        @Nullable
        @Override
        protected JSONObject extractProperty(String property) {
            try {
                return new JSONObject(property);
            } catch (JSONException e) {
                VanGoghErrorHandler.safeThrowRuntimeException(e, "属性格式错误：" + property);
                return null;
            }
        }
    }

    private static class StringStyleSetter extends StyleSetter<String> {
        StringStyleSetter(@NonNull VanGoghViewStyle styleAnnotation,
                          @NonNull Method method) {
            super(styleAnnotation, method);
        }

        @Override
        protected String getDefaultValue() {
            return mAnnotation.defaultString();
        }

        @Override
        protected String extractProperty(String property) {
            // TextUtils.isEmpty is true for both null and "", so either one gives defaultString,
            // the same value a reset uses.
            if (!TextUtils.isEmpty(property)) {
                return property;
            }
            return mAnnotation.defaultString();
        }
    }

    private static class FloatStyleSetter extends StyleSetter<Float> {
        FloatStyleSetter(@NonNull VanGoghViewStyle styleAnnotation,
                         @NonNull Method method) {
            super(styleAnnotation, method);
        }

        @Override
        protected Float getDefaultValue() {
            return mAnnotation.defaultFloat();
        }

        @Override
        protected Float extractProperty(String property) {
            try {
                // parseFloat trims spaces and accepts forms such as "1e3" or "NaN", while "12px"
                // fails and yields defaultFloat. A null property throws NullPointerException,
                // which is caught in updateViewStyle rather than here.
                return Float.parseFloat(property);
            } catch (NumberFormatException e) {
                VanGoghErrorHandler.safeThrowRuntimeException(e, "属性格式错误：" + property);
                return mAnnotation.defaultFloat();
            }
        }
    }

    private static class BooleanStyleSetter extends StyleSetter<Boolean> {
        BooleanStyleSetter(@NonNull VanGoghViewStyle styleAnnotation,
                           @NonNull Method method) {
            super(styleAnnotation, method);
        }

        @Override
        protected Boolean getDefaultValue() {
            return mAnnotation.defaultBoolean();
        }

        @Override
        protected Boolean extractProperty(String property) {
            try {
                // Only "true", in any letter case, gives true, so "1", "yes" or null give false
                // and not the annotation default.
                return Boolean.parseBoolean(property);
            } catch (NumberFormatException e) {
                VanGoghErrorHandler.safeThrowRuntimeException(e, "属性格式错误：" + property);
                return mAnnotation.defaultBoolean();
            }
        }
    }

    private static class DoubleStyleSetter extends StyleSetter<Double> {
        DoubleStyleSetter(@NonNull VanGoghViewStyle styleAnnotation,
                          @NonNull Method method) {
            super(styleAnnotation, method);
        }

        @Override
        protected Double getDefaultValue() {
            return mAnnotation.defaultDouble();
        }

        @Override
        protected Double extractProperty(String property) {
            try {
                return Double.parseDouble(property);
            } catch (NumberFormatException e) {
                VanGoghErrorHandler.safeThrowRuntimeException(e, "属性格式错误：" + property);
                return mAnnotation.defaultDouble();
            }
        }
    }

    private static class LongStyleSetter extends StyleSetter<Long> {
        LongStyleSetter(@NonNull VanGoghViewStyle styleAnnotation,
                        @NonNull Method method) {
            super(styleAnnotation, method);
        }

        @Override
        protected Long getDefaultValue() {
            return mAnnotation.defaultLong();
        }

        @Override
        protected Long extractProperty(String property) {
            try {
                // Only an optional sign followed by digits parses, so "12L" or "1.0" fall back to
                // defaultLong.
                return Long.parseLong(property);
            } catch (NumberFormatException e) {
                VanGoghErrorHandler.safeThrowRuntimeException(e, "属性格式错误：" + property);
                return mAnnotation.defaultLong();
            }
        }
    }

    private static class IntStyleSetter extends StyleSetter<Integer> {
        IntStyleSetter(@NonNull VanGoghViewStyle styleAnnotation,
                       @NonNull Method method) {
            super(styleAnnotation, method);
        }

        @Override
        protected Integer getDefaultValue() {
            return mAnnotation.defaultInt();
        }

        @Override
        protected Integer extractProperty(String property) {
            try {
                // Text outside the int range, such as "2147483648", also fails and gives
                // defaultInt.
                return Integer.parseInt(property);
            } catch (NumberFormatException e) {
                VanGoghErrorHandler.safeThrowRuntimeException(e, "属性格式错误：" + property);
                return mAnnotation.defaultInt();
            }
        }
    }

    /**
     * Binds one annotated method to its annotation. Subclasses provide the conversion from text
     * and the reset default, and both public methods invoke the method with the view and the
     * resulting value.
     */
    static abstract class StyleSetter<T> {
        private static final String TAG = "ViewManagersStyleCache$StyleSetter";
        final Method mSetter;
        final VanGoghViewStyle mAnnotation;

        /**
         * Each thread reuses one two-slot argument array for Method.invoke, so setting a style
         * does not allocate a new array.
         */
        private static final ThreadLocal<Object[]> VIEW_MGR_ARGS = new ThreadLocal<Object[]>() {
            @Override
            protected Object[] initialValue() {
                return new Object[2];
            }
        };

        @NonNull
        static Object[] getParamsArray() {
            return VIEW_MGR_ARGS.get();
        }

        private StyleSetter(@NonNull VanGoghViewStyle styleAnnotation,
                            @NonNull Method method) {
            mSetter = method;
            mAnnotation = styleAnnotation;
        }

        /**
         * 获取style注解中的默认值。
         *
         * @return 默认值。
         */
        protected abstract T getDefaultValue();

        /**
         * 将字符串形式的属性值转换成style对应类型的值。
         */
        @Nullable
        protected abstract T extractProperty(String property);

        /**
         * The property is converted first, so if conversion only reports an error, the invoke
         * still runs with the fallback value. An exception thrown inside the setter arrives
         * wrapped in InvocationTargetException and is reported with the style name.
         */
        public void updateViewStyle(@NonNull BaseViewManager manager,
                                    @NonNull View view,
                                    @NonNull String property) {
            Object[] paramsArray = getParamsArray();
            try {
                paramsArray[0] = view;
                paramsArray[1] = extractProperty(property);
                mSetter.invoke(manager, paramsArray);
                // Clears the thread's array so that it stops holding the view and the value after
                // the call.
                Arrays.fill(paramsArray, null);
            } catch (Throwable e) {
                VanGoghErrorHandler.safeThrowRuntimeException(e, "设置style错误，style名：" + mAnnotation.value());
            }
        }

        /**
         * Same call as updateViewStyle but with the annotation default, which is null for the JSON
         * setters.
         */
        public void resetViewStyle(@NonNull BaseViewManager manager, @NonNull View view) {
            Object[] paramsArray = getParamsArray();
            try {
                paramsArray[0] = view;
                paramsArray[1] = getDefaultValue();
                mSetter.invoke(manager, paramsArray);
                Arrays.fill(paramsArray, null);
            } catch (Throwable e) {
                VanGoghErrorHandler.safeThrowRuntimeException(e, "重置style错误，style名：" + mAnnotation.value());
            }
        }
    }
}
