/*
 * Maps fixed template function names to shared function instances, created once when the class
 * loads.
 */
package com.ss.android.vangogh.function;

import java.util.HashMap;
import java.util.Map;

public class FunctionFactory {
    private static Map<String, IFunction> sFunctionsMap = new HashMap<>();
    private static final String TIME_TEXT_FUNCTION = "data-recent";
    private static final String DURATION_TEXT_FUNCTION = "data-duration";
    private static final String WATCH_COUNT_TEXT_FUNCTION = "data-watchcount";

    static {
        sFunctionsMap.put(TIME_TEXT_FUNCTION, new TimeTextFunction());
        sFunctionsMap.put(DURATION_TEXT_FUNCTION, new DurationTextFunction());
        sFunctionsMap.put(WATCH_COUNT_TEXT_FUNCTION,new WatchCountTextFunction());

    }
    /**
     * Returns null for any name not registered above; callers get the same instance every time, so
     * functions must not keep per-call state.
     */
    public static IFunction createFunction(String funcName) {
        return sFunctionsMap.get(funcName);
    }

}
