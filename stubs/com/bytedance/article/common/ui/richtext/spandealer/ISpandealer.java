// Stand-in for the rich-text SDK's span dealer: puts the span of one rich-content item on a text.
package com.bytedance.article.common.ui.richtext.spandealer;

import android.text.Spannable;

import com.bytedance.article.common.ui.richtext.DealSpanInterceptor;
import com.bytedance.article.common.ui.richtext.model.RichContentOptions;
import com.bytedance.ttrichtext.listener.IDefaultClickListener;

public interface ISpandealer<T> {
    void deal(Spannable spannable, T item, IDefaultClickListener listener);

    void deal(Spannable spannable, T item, RichContentOptions options, IDefaultClickListener listener,
              DealSpanInterceptor interceptor);
}
