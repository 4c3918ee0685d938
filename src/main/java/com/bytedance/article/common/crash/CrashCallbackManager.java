/*
 * Fans out crash notifications from the Npth crash reporter to app callbacks grouped by crash
 * kind. Creating the singleton registers a single Npth callback for all crash types. When that
 * callback fires with a non-empty file path, it routes the crash: native crashes first go to
 * callbacks keyed by substrings of the path and then to the plain native list, while ANR, launch
 * and Java crashes each go to their own list. Registration adds to a list while holding that
 * list's lock. Delivery copies the list under the same lock and invokes the copy outside it, so
 * callbacks registered during delivery don't affect the running pass.
 */
package com.bytedance.article.common.crash;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.crash.CrashType;
import com.bytedance.crash.ICrashCallback;
import com.bytedance.crash.Npth;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CrashCallbackManager {
    /**
     * Implementations receive the crash file path passed in by the Npth callback.
     */
    public interface ICrashCallBack {
        void callback(String crashTime);
    }

    /**
     * Cap per substring key, enforced in `registNativeCrashHandler`; for example, the eleventh
     * distinct callback for one key is dropped silently.
     */
    private static final int LIMIT_CALLBACK_SIZE_FOR_TYPE = 10;

    /**
     * Each key is a substring looked for in a native crash file path. Each value is an `ArrayList`
     * created on first registration for that key by `getCrashCallBacks`.
     */
    private final ConcurrentHashMap<String,List<ICrashCallBack>> mNativeCrashCallBackForType=new ConcurrentHashMap<>();
    private final LinkedList<ICrashCallBack> mNativeCrashCallback = new LinkedList<>();
    private final LinkedList<ICrashCallBack> mAnrCallback = new LinkedList<>();
    private final LinkedList<ICrashCallBack> mLaunchCrashCallback= new LinkedList<>();
    private final LinkedList<ICrashCallBack> mJavaCrashCallback = new LinkedList<>();
    /**
     * Volatile so the double-checked locking in `getInstance` publishes a fully constructed
     * instance.
     */
    private volatile static CrashCallbackManager sInstance;
    /**
     * Set only after `Npth.registerCrashCallback` returns, so a failed registration leaves it
     * false.
     */
    private volatile boolean mHasRegistered;
    private CrashCallbackManager(){
        // Any `Throwable` from registration is swallowed, so `getInstance` still returns an
        // instance even when Npth registration failed; no callbacks will ever fire in that case.
        try {
            registerCrashCallback();
        }catch (Throwable e){

        }
    }

    public static CrashCallbackManager getInstance() {
        if (sInstance == null) {
            synchronized (CrashCallbackManager.class) {
                if(sInstance == null){
                    sInstance = new CrashCallbackManager();
                }
            }
        }
        return sInstance;
    }

    private void registerCrashCallback(){
        if(mHasRegistered){
            return;
        }
        // Registered for `CrashType.ALL`, so this single callback sees every crash kind and
        // dispatches on the type it is given.
        Npth.registerCrashCallback(new ICrashCallback() {
            @Override
            public void onCrash(@NonNull CrashType crashType, @Nullable String filePath, @Nullable Thread crashThread) {
                // 可以根据crashType来区分是哪一种类型的错误、
                if (StringUtils.isEmpty(filePath)) {
                    // Without a path no callback of any kind runs, including the native substring
                    // matching that needs it.
                    return;
                }
                switch (crashType){
                    case NATIVE:
                        handleNativeCallBack(filePath);
                        break;
                    case ANR:
                        handleCrashCallBack(mAnrCallback,filePath);
                        break;
                    case LAUNCH:
                        handleCrashCallBack(mLaunchCrashCallback,filePath);
                        break;
                    case JAVA:
                        handleCrashCallBack(mJavaCrashCallback,filePath);
                        break;
                    // `ALL` is only the registration filter, so it dispatches to nothing.
                    case ALL:
                        break;
                }
            }
        },CrashType.ALL);
        mHasRegistered=true;
    }

    /**
     * 按崩溃类型注册回调，同一回调只注册一次
     */
    public void registerForCrashHandler(CrashCallBackConstants.CrashType crashType, ICrashCallBack callBack) {

        if(crashType == null|| callBack==null){
            return;
        }

        // Matches by `getValue()` rather than enum identity; every constant of the enum falls into
        // exactly one branch.
        if(crashType.getValue() == CrashCallBackConstants.CrashType.NATIVE_CRASH.getValue()){
            synchronized (mNativeCrashCallback){
                // `contains` uses `equals`, so re-registering an equal callback for the same type
                // is a no-op.
                if(mNativeCrashCallback.contains(callBack)){
                    return;
                }
                mNativeCrashCallback.add(callBack);
            }
        }else if(crashType.getValue() == CrashCallBackConstants.CrashType.ANR.getValue()){
            synchronized (mAnrCallback){
                if(mAnrCallback.contains(callBack)){
                    return;
                }
                mAnrCallback.add(callBack);
            }
        }else if(crashType.getValue()==CrashCallBackConstants.CrashType.LAUNCH_CRASH.getValue()){
            synchronized (mLaunchCrashCallback){
                if(mLaunchCrashCallback.contains(callBack)){
                    return;
                }
                mLaunchCrashCallback.add(callBack);
            }
        }else if(crashType.getValue()==CrashCallBackConstants.CrashType.JAVA_CRASH.getValue()){
            synchronized (mJavaCrashCallback){
                if(mJavaCrashCallback.contains(callBack)){
                    return;
                }
                mJavaCrashCallback.add(callBack);
            }
        }
    }

    /**
     * 用于注册native错误,而后通过essentialMessage的字符匹配,进行相应的处理
     */
    public void registNativeCrashHandler(String essentialMessage, ICrashCallBack callBack) {
        try {
            if(StringUtils.isEmpty(essentialMessage) || callBack ==null){
                return;
            }
            // Looks up the key's list, creating and storing an empty list for a new key before the
            // duplicate and size checks run.
            List<ICrashCallBack> callBacks = getCrashCallBacks(essentialMessage);
            if(callBacks!= null && !callBacks.contains(callBack)
                    && callBacks.size()<LIMIT_CALLBACK_SIZE_FOR_TYPE){
                //最多支持10个用以处理对应type的native错误的回调
                callBacks.add(callBack);
            }
        }catch (Throwable e){

        }
    }

    /**
     * Returns null only for an empty key; otherwise returns the stored list or a newly stored
     * empty `ArrayList`.
     */
    private List<ICrashCallBack> getCrashCallBacks(String essentialMessage) {
        if (StringUtils.isEmpty(essentialMessage)){
            return null;
        }
        List<ICrashCallBack> icrashCallBacks = null;
        if (mNativeCrashCallBackForType.containsKey(essentialMessage)) {
            icrashCallBacks=mNativeCrashCallBackForType.get(essentialMessage);
        } else {
            icrashCallBacks=new ArrayList<>();
            mNativeCrashCallBackForType.put(essentialMessage, icrashCallBacks);
        }
        return icrashCallBacks;
    }

    private void handleNativeCallBack(String filePath){
        if (StringUtils.isEmpty(filePath)) {
            return;
        }
        final Set<String> set= mNativeCrashCallBackForType.keySet();
        if(!set.isEmpty()){
            // A path can contain several keys, and every matching key's callbacks run. For
            // example, with keys `libsscronet.so` and `cronet`, a path containing `libsscronet.so`
            // triggers both lists.
            for (String key:set){
                if(!StringUtils.isEmpty(key)){
                    if(filePath.contains(key)){
                        List<ICrashCallBack> callBacks=mNativeCrashCallBackForType.get(key);
                        // Callbacks here are not wrapped in a try block, so a throwing callback
                        // ends `handleNativeCallBack` and the later lists are not called.
                        for (ICrashCallBack callBack:callBacks){
                            callBack.callback(filePath);
                        }
                    }
                }
            }
        }

        // The plain native callbacks run after all keyed ones, so a callback registered both ways
        // is invoked twice for one crash.
        final LinkedList<ICrashCallBack> tempNativeCallBack = new LinkedList<>();
        synchronized (mNativeCrashCallback){
            tempNativeCallBack.addAll(mNativeCrashCallback);
        }
        for (ICrashCallBack callBack:tempNativeCallBack){
            callBack.callback(filePath);
        }
    }

    /**
     * The list passed in is also the lock used by `registerForCrashHandler` for that type.
     */
    private void handleCrashCallBack(LinkedList<ICrashCallBack> callBack,String filePath){
        try {
            final LinkedList<ICrashCallBack> tempCallBack = new LinkedList<>();
            synchronized (callBack){
                tempCallBack.addAll(callBack);
            }
            // A `Throwable` from any callback is caught outside the loop, so the remaining
            // callbacks in this pass are skipped.
            for (ICrashCallBack icrashCallBack:tempCallBack){
                if(icrashCallBack!=null){
                    icrashCallBack.callback(filePath);
                }
            }
        }catch (Throwable e){

        }
    }
}
