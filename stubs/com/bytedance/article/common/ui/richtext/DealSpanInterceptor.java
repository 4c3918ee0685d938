// Stand-in for the rich-text SDK's span interceptor: may replace the span a dealer is about to attach.
package com.bytedance.article.common.ui.richtext;

import com.ss.android.article.base.utils.link.TouchableSpan;

public interface DealSpanInterceptor {
    TouchableSpan onDealSpan(TouchableSpan span);
}
