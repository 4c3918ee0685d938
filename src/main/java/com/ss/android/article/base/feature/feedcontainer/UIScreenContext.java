/*
 * Declares a single method through which an implementer receives a map of string enter-context
 * values; the interface is marked deprecated.
 */
package com.ss.android.article.base.feature.feedcontainer;

import java.util.Map;

@Deprecated
public interface UIScreenContext {
    // 一次行为(e.g. app launch/leave)，从feed进入到其它tab/页，精确来说是feed进入到其它主页面产生的from,enter_from,enter_type,enter_ts，
    // 其它from,enter_from,enter_type,enter_ts均由该数据维护。
    public void setEnterContext(Map<String, String> enter_context);
}
