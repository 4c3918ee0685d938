/*
 * Factory for a JS evaluator; JsRuntimeEvaluatorProxy uses the built-in evaluator whenever this
 * returns null.
 */
package com.ss.android.vangogh.ttad.js;

import com.ss.android.vangogh.api.js.JsEvaluatorInterface;

public interface JsEvaluatorService {

    JsEvaluatorInterface createJsEvaluator();

}
