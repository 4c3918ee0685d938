/*
 * Builds a Lottie animation view tag as a PrefetchLottieAnimationView instead. It rejects WebView
 * classes, classes whose direct generic superclass takes a WebView type argument, and a fixed list
 * of names by throwing IllegalStateException. A Factory2Wrapper installed at construction tries
 * the replacement first, then hands off to the AppCompat delegate when the context is an
 * AppCompatActivity. Only the two-argument onCreateView runs the rejection check, once per package
 * prefix, caching each name's verdict in a per-instance LRU map.
 */
package com.bytedance.platform.async.prefetch;

import android.content.Context;
import android.support.v4.util.LruCache;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.bytedance.platform.async.prefetch.view.PrefetchLottieAnimationView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

/**
 * 替换默认的LayoutInflater，对View创建拦截。
 * LottieAnimationView替换为预加载的View，WebView及黑名单中的View创建时抛出异常。
 */
public final class PrefetchLayoutInflater extends LayoutInflater {

    private static final String TAG = "PrefetchLayoutInflater";

    //黑名单校验结果 Map<ClassName,Createable>,用于高效的避免重复校验。
    private LruCache<String, Boolean> mCheckResult;
    /**
     * Tried in this order; the first prefix under which the class loads is the one checked and
     * built.
     */
    private static String[] sClassPrefixList = new String[]{
            "android.widget.",
            "android.webkit.",
            "android.app."};

    //创建时会被拦截的View类名
    private static List<String> blackViewName = Arrays.asList(
            "com.ss.android.article.common.PullToRefreshSSWebView",
            "com.android.ttcjwithdrawsdk.ttcjwithdrawweb.TTCJWithdrawWebView",
            "com.android.ttcjpaysdk.ttcjpayweb.TTCJPayJsBridgeWebView");

    /**
     * Each instance starts with its own empty cache of up to 512 verdicts, then installs a
     * Factory2 for its context.
     */
    public PrefetchLayoutInflater(Context context) {
        super(context);
        mCheckResult = new LruCache<>(512);
        init(context);
    }

    /**
     * Backs cloneInContext; init reruns with the new context, so any wrapped AppCompat delegate
     * belongs to that context rather than the source inflater's.
     */
    protected PrefetchLayoutInflater(PrefetchLayoutInflater prefetchLayoutInflater, Context newContext) {
        super(prefetchLayoutInflater, newContext);
        mCheckResult = new LruCache<>(512);
        init(newContext);
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return new PrefetchLayoutInflater(this, newContext);
    }

    /**
     * Lets the Lottie replacement win over the wrapped factory; a null result lets the inflater
     * use its own creation path. No rejection check runs on this path.
     */
    class Factory2Wrapper implements Factory2 {

        private Factory2 mFactory2;

        public Factory2Wrapper(Factory2 factory2) {
            mFactory2 = factory2;
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            for (String prefix : sClassPrefixList) {
                View view = createPrefetchView(name, prefix, attrs);
                if (view != null) {
                    return view;
                }
            }
            if (mFactory2 != null) {
                return mFactory2.onCreateView(parent, name, context, attrs);
            }
            return null;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            for (String prefix : sClassPrefixList) {
                View view = createPrefetchView(name, prefix, attrs);
                if (view != null) {
                    return view;
                }
            }
            if (mFactory2 != null) {
                return mFactory2.onCreateView(name, context, attrs);
            }
            return null;
        }
    }

    /**
     * AppCompatActivity通过设置LayoutInflaterFactory 创建AppCompatXXXView达成兼容。
     * 这里将AppCompatDelegate包装后设置为Factory2。
     */
    private void init(Context context) {
        // An AppCompatActivity gets its delegate wrapped only when the delegate implements
        // Factory2, and gets no factory otherwise; any other context gets a wrapper with nothing
        // behind it.
        if (context instanceof AppCompatActivity) {
            AppCompatDelegate compatDelegate = ((AppCompatActivity) context).getDelegate();
            if (compatDelegate instanceof LayoutInflater.Factory2) {
                LayoutInflaterCompat.setFactory2(this, new Factory2Wrapper((Factory2) compatDelegate));
            }
        } else {
            LayoutInflaterCompat.setFactory2(this, new Factory2Wrapper(null));
        }
    }

    /**
     * 对View的创建进行拦截，创建异步预渲染的View。
     *
     * @param parent : 父View，可以为null。
     * @param name   : View的类名。
     * @param attrs  : View的属性set。
     * @return :Prefetch预加载View，如果没有，返回父类创建的View。
     * @throws ClassNotFoundException : 解析View异常
     */
    @Override
    protected View onCreateView(View parent, String name, AttributeSet attrs) throws ClassNotFoundException {
        for (String prefix : sClassPrefixList) {
            View view = createPrefetchView(name, prefix, attrs);
            if (view != null) {
                return view;
            }
        }
        return super.onCreateView(parent, name, attrs);
    }


    /**
     * 先进行黑名单校验，再依次尝试各前缀创建View。
     *
     * @param name  : View的类名。
     * @param attrs : View的属性set。
     * @return :Prefetch预加载View，如果没有，返回父类创建的View。
     * @throws ClassNotFoundException : LayoutInflater解析View异常
     */
    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        // A rejection throws IllegalStateException, which this catch does not handle, so it
        // escapes the inflation; a class missing under this prefix makes createView throw
        // ClassNotFoundException and the loop tries the next prefix.
        for (String prefix : sClassPrefixList) {
            try {
                checkView(name, prefix);
                View view = createPrefetchView(name, prefix, attrs);
                if (view != null) {
                    return view;
                }
                // Example: TextView under android.widget. loads, passes the check and is built
                // here; WebView is absent under android.widget., then under android.webkit. is
                // found to be a WebView and rejected.
                view = createView(name, prefix, attrs);
                if (null != view) {
                    return view;
                }
            } catch (ClassNotFoundException e) {
                //没有prefix对应的类，忽略
            }
        }
        return super.onCreateView(name, attrs);
    }


    private View createPrefetchView(String name, String prefix, AttributeSet attrs) {
        // The case value only gates the string comparison; a name with another hash, or the same
        // hash but another string, falls to default and yields null.
        switch (name.hashCode()) {
            case 2041703408:
                if (name.equals("com.airbnb.lottie.LottieAnimationView")) {
                    break;
                }
            default:
                return null;
        }
        return new PrefetchLottieAnimationView(getContext(), attrs);
    }

    /**
     * 校验View是否在黑名单中，校验结果缓存到mCheckResult。
     */
    private void checkView(String name, String prefix) {
        // Only a cached true skips the check; a cached false does not, so a rejected name is
        // loaded and rejected again on each call.
        Boolean createable = mCheckResult.get(name);
        if (createable != null && createable) {
            return;
        }

        // A dotless name is completed with the prefix; a dotted name is loaded as written.
        int dotIndex = name.indexOf('.');
        try {
            if (-1 == dotIndex) {
                interceptCreateView(name, getContext().getClassLoader().loadClass(prefix + name));
            } else {
                interceptCreateView(name, getContext().getClassLoader().loadClass(name));
            }
        } catch (ClassNotFoundException ignored) {
            // A class absent under this prefix leaves the cache untouched, so the next prefix gets
            // a full check.
            return;
        }
        // Reached only when the class was found under this prefix and nothing was rejected.
        // Later prefixes for the same name then skip the check.
        mCheckResult.put(name, true);
    }


    private void interceptCreateView(String name, Class<?> clazz) {
        // The direct generic superclass's first type argument is checked too, so a class extending
        // something parameterized with a WebView type is rejected even when it is not a WebView
        // itself.
        Class generic = getGenericClass(clazz);
        if (blackViewName.contains(name)
                || WebView.class.isAssignableFrom(clazz) || (generic != null && WebView.class.isAssignableFrom(generic))) {
            mCheckResult.put(name, false);
            throw new IllegalStateException("interceptCreateView，view = " + name);
        }
    }

    /**
     * Returns the first type argument of the direct generic superclass, e.g. Foo extends
     * Base<WebView> gives WebView. Returns null when the superclass is not parameterized or the
     * first type argument is not a plain class.
     */
    public static Class<?> getGenericClass(Class<?> clazz) {
        Type superclass = clazz.getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            // A ParameterizedType has at least one argument, so index 0 exists; a type variable or
            // wildcard there is not a Class and gives null.
            Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
            if (type instanceof Class) {
                return (Class) type;
            }
        }
        return null;
    }

}
