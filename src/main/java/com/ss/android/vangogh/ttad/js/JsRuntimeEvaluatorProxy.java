/*
 * Wraps another JsEvaluatorInterface and forwards each call to it, so callers hold one evaluator
 * type whatever engine runs underneath. Both constructors guarantee a delegate: the evaluator
 * passed in or made by the service, and otherwise the built-in JsEvaluator. destroy runs the
 * base-class cleanup before destroying the delegate.
 */
package com.ss.android.vangogh.ttad.js;

import android.content.Context;

import com.ss.android.vangogh.api.js.BaseJsEvaluator;
import com.ss.android.vangogh.api.js.IVanGoghJsInterface;
import com.ss.android.vangogh.api.js.JsCallback;
import com.ss.android.vangogh.api.js.JsEvaluatorInterface;
import com.ss.android.vangogh.template.js.JsEvaluator;

public class JsRuntimeEvaluatorProxy extends BaseJsEvaluator {

    private Context mContext;
    /**
     * Set to a non-null delegate by both constructors.
     */
    private JsEvaluatorInterface mJsEvaluator;

    public JsRuntimeEvaluatorProxy(Context context, JsEvaluatorInterface jsEvaluator) {
        mContext = context;
        if (jsEvaluator != null) {
            mJsEvaluator = jsEvaluator;
        } else {
            mJsEvaluator = new JsEvaluator(context);
        }
    }

    public JsRuntimeEvaluatorProxy(Context context, JsEvaluatorService service) {
        // A null service and a service that returns null both lead to the built-in JsEvaluator
        // below.
        JsEvaluatorInterface jsEvaluator = service == null ? null : service.createJsEvaluator();
        mContext = context;
        if (jsEvaluator != null) {
            mJsEvaluator = jsEvaluator;
        } else {
            mJsEvaluator = new JsEvaluator(context);
        }
    }

    @Override
    public void evaluate(String script, JsCallback callback) {
        mJsEvaluator.evaluate(script, callback);
    }

    @Override
    public void registerVanGoghJsInterface(String objectName, IVanGoghJsInterface vanGoghJsInterface) {
        if (mJsEvaluator!= null) {
            mJsEvaluator.registerVanGoghJsInterface(objectName, vanGoghJsInterface);
        }
    }

    @Override
    public void callFunction(String objName, JsCallback callback, String funcName, Object... args) {
        if (mJsEvaluator!= null) {
            mJsEvaluator.callFunction(objName, callback, funcName, args);
        }
    }

    @Override
    public void callFunction(JsCallback callback, String funcName, Object... args) {
        if (mJsEvaluator!= null) {
            mJsEvaluator.callFunction(callback, funcName, args);
        }
    }

    @Override
    public boolean isAlive() {
        // Reports not alive when there is no delegate; otherwise it reports the delegate's own
        // state.
        return mJsEvaluator != null && mJsEvaluator.isAlive();
    }

    @Override
    public String getJsEvaluatorType() {
        // Yields an empty string with no delegate, so a type comparison such as the one in resetJs
        // never matches a real type.
        return mJsEvaluator == null ? "" : mJsEvaluator.getJsEvaluatorType();
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the delegate's destroy.
        super.destroy();
        if (mJsEvaluator != null) {
            mJsEvaluator.destroy();
        }
    }
}
