/*
 * Bridges Java and a native JavaScript engine: native calls create and destroy app contexts, load
 * scripts and packages, and deliver events, while serialize and deserialize move values through
 * V8-format ByteBuffers. A static table maps each registered class to a typecode equal to its
 * index plus 128, and allocateTypeCode adds entries to it. deserialize reads one value and uses
 * the typecode to return it as is, copy it into a typed array, or pass it to the target class's
 * constructor that takes a Deserializer.
 */
package com.bytedance.unisus.unicorn;

import com.bytedance.unisus.bridge.UniBridge;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;

public class Unicorn
{
    public static UniApp NewAppContext(UniBridge env, long managerId, int appId) {
        // The native call gets the bridge together with its method list and returns a context id,
        // which is then wrapped in a UniApp.
        long ctxId = NewAppContext(managerId, env, UniBridge.Companion.getMethods(), appId);
        return new UniApp(ctxId);
    }

    @AnyThread
    public native static void InitV8Pipe(long env) ;

    @AnyThread
    public native static void WebviewReady(long ctx, int ord, boolean systemWebview) ;

    @JsThread
    native static int LoadJs(long ctx, String filepath) ;

    @AnyThread
    native static void DestroyAppContext(long ctx) ;

    @JsThread
    native static long NewAppContext(long managerId, UniBridge bridge, Method[] methods, int appId) ;

    // Maps buffer class to a typecode,
    // so we can deserialize the buffer into correct class.
    private static Class<?>[] CLASS_MAP = new Class<?>[32];
    /**
     * Number of filled slots; the five defaults give Object code 128, Object[] 129, String[] 130,
     * Map[] 131 and Map 132.
     */
    private static int CLASS_COUNT = 0;
    static {
        // these classes are supported by default.
        CLASS_MAP[CLASS_COUNT++] = Object.class;
        CLASS_MAP[CLASS_COUNT++] = Object[].class;
        CLASS_MAP[CLASS_COUNT++] = String[].class;
        CLASS_MAP[CLASS_COUNT++] = Map[].class;
        CLASS_MAP[CLASS_COUNT++] = Map.class;
    }

    // Allocate a new typecode for a class, or return the existing one. This is a thread-safe interface.
    public static synchronized char allocateTypeCode(Class<?> cls)
    {
        // The search runs under the class lock, so a class registered twice keeps its first code
        // and gets no second entry.
        for (int i = 0; i < CLASS_COUNT; ++i) {
            if (CLASS_MAP[i] == cls)
                return (char)(i + 128);
        }
        // The table grows by 32 slots when full, so the 33rd class lands at index 32 and gets code
        // 160.
        if (CLASS_COUNT == CLASS_MAP.length) {
            CLASS_MAP = Arrays.copyOf(CLASS_MAP, CLASS_COUNT + 32);
        }
        CLASS_MAP[CLASS_COUNT++] = cls;
        return (char)(CLASS_COUNT - 1 + 128);
    }

    private static ByteBuffer serialize(ByteBuffer buffer, Object data)
    {
        // With no buffer given, a 2048-byte direct buffer is used.
        if (buffer == null)
            buffer = ByteBuffer.allocateDirect(2048);
        // The second argument matches the number of values written afterwards in each shown use: 1
        // here, 2 in Callable.invoke.
        V8Serializer ser = new V8Serializer(buffer, 1);
        ser.value(data);
        return ser.crop();
    }

    private static Object deserialize(ByteBuffer buffer, char typecode)
            throws ReflectiveOperationException
    {
        V8Serializer.Deserializer de = new V8Serializer.Deserializer(buffer);
        // A leading unsigned integer is read and discarded before the value itself.
        de.readUint();
        Object v = de.readValue();

        // The typecode must come from allocateTypeCode or the defaults; for example, 130 maps to
        // index 2, String[].
        Class<?> cls = CLASS_MAP[typecode - 128];
        if (cls == Object.class) {
            return v;
        } else if (cls == Object[].class) {
            return (Object[])v;
        } else if (cls == Map.class) {
            return (Map<?, ?>)v;
        } else if (cls.isArray()) {
            Object[] src = (Object[])v;
            Class<?> elem_cls = cls.getComponentType();
            // The decoded array is an Object[], so it is copied element by element into a new
            // array of the exact element type.
            if (cls == String[].class || cls == Map[].class) {
                Object[] dst = (Object[]) Array.newInstance(elem_cls, src.length);
                System.arraycopy(src, 0, dst, 0, src.length);
                return dst;
            } else if (DataObject.class.isAssignableFrom(elem_cls)) {
                Object dst = Array.newInstance(elem_cls, src.length);
                Constructor<?> ctor = elem_cls.getDeclaredConstructor(Deserializer.class);
                for (int i = 0; i < src.length; ++i) {
                    Object w = ctor.newInstance(new Deserializer(src[i]));
                    Array.set(dst, i, w);
                }
                return (Object[])dst;
            } else {
                throw new InstantiationException("array of type " + elem_cls + " is not supported");
            }
        } else {
            // Any other class must declare a constructor that takes a Deserializer, or a
            // ReflectiveOperationException is thrown.
            Deserializer w = new Deserializer(v);
            Constructor<?> ctor = cls.getDeclaredConstructor(Deserializer.class);
            return ctor.newInstance(w);
        }
    }

    @AnyThread
    public native static void CallSubscriber(
            long ctx,
            int cbId,
            String eventName,
            String allocatedJsonString,
            int entityID
    );

    @AnyThread
    public native static ByteBuffer AllocUninitialized() throws OutOfMemoryError;
    @AnyThread
    public native static void ReleaseUnsafe(ByteBuffer buffer);

    @AnyThread
    static native void LoadPackage(long ctx, String filepath);
}
