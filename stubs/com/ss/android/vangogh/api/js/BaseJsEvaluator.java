// Stand-in for the VanGogh SDK's base of JS evaluators: function calls are written as script
// (JsFunctionCallFormatter) and evaluated; creating and destroying a runtime is left to subclasses.
package com.ss.android.vangogh.api.js;

import com.ss.android.vangogh.template.js.JsFunctionCallFormatter;

public abstract class BaseJsEvaluator implements JsEvaluatorInterface {

    @Override
    public void createRuntime() {
    }

    @Override
    public void evaluate(String javaScript) {
        evaluate(javaScript, null);
    }

    @Override
    public void callFunction(String functionContent, JsCallback callback, String functionName, Object... functionParams) {
        evaluate(functionContent + "; " + JsFunctionCallFormatter.toString(functionName, functionParams), callback);
    }

    @Override
    public void callFunction(JsCallback callback, String functionName, Object... functionParams) {
        evaluate(JsFunctionCallFormatter.toString(functionName, functionParams), callback);
    }

    @Override
    public void destroy() {
    }
}
