package com.alvabex.utility;

import java.lang.ref.Reference;

/**
 * 这个工具类主要用于对Java中的强软弱虚四个引用相关的操作(开发中虚引用使用不多)
 */
public class ReferenceUtils {

    /**
     * 一般来说，我们在使用弱引用和软引用的时候，都是 WeakReference<T> weakReference = new WeakReference<>(T)
     * 这里在表达时就会看的比较麻烦，这里我们就搞过来一个方法用来简化几步操作
     * 例如：
     * 在使用时，我们必须先 T weakTemp = weakReference.get() 之后，再对 weakTemp 进行 null 判断
     */
    public static <T> T unwrapRef(Reference<T> referent) {
        if (referent == null) {
            return null;
        }
        return referent.get();
    }

    /**
     * Returns null instead of throwing when target or clazz is null, or target is not an instance
     * of clazz.
     */
    public static <T> T safeCast(Object target, Class<T> clazz) {
        if (clazz != null && target != null && clazz.isInstance(target)) {
            return clazz.cast(target);
        }
        return null;
    }
}
