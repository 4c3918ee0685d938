// Stand-in for the VanGogh SDK's JS evaluator contract (JsEvaluator and the dynamic-ad JS runtimes).
package com.ss.android.vangogh.api.js;

public interface JsEvaluatorInterface {

    void createRuntime();

    void callFunction(String functionContent, JsCallback callback, String functionName, Object... functionParams);

    void callFunction(JsCallback callback, String functionName, Object... functionParams);

    void evaluate(String javaScript);

    void evaluate(String javaScript, JsCallback callback);

    void registerVanGoghJsInterface(String namespace, IVanGoghJsInterface javaInterface);

    boolean isAlive();

    void destroy();

    String getJsEvaluatorType();
}
