/*
 * Turns a Link model into a clickable TouchableSpan laid over the link's shown range of a
 * Spannable. The full deal method works in a fixed order. It drops links whose type the options
 * disable, then drops links whose range falls outside the text. It then picks a color, builds and
 * configures the span, and lets an optional interceptor swap it. Finally it attaches the span only
 * when the range has length. The short overload forwards with no options and no interceptor.
 */
package com.bytedance.article.common.ui.richtext.spandealer;

import android.text.Spannable;

import com.bytedance.article.common.ui.richtext.DealSpanInterceptor;
import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContentOptions;
import com.bytedance.ttrichtext.R;
import com.bytedance.ttrichtext.listener.IDefaultClickListener;
import com.ss.android.article.base.utils.link.TouchableSpan;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;

import io.reactivex.annotations.Nullable;

public class LinkSpanDealer implements ISpandealer<Link> {
    @Override
    public void deal(Spannable spannable, Link link, IDefaultClickListener listener) {
        // With null options the type filter and the color override are skipped, and default click
        // handling stays on.
        deal(spannable, link, null, listener, null);
    }

    @Override
    public void deal(Spannable spannable, Link span, RichContentOptions options, IDefaultClickListener listener, @Nullable DealSpanInterceptor interceptor) {
        //指定类型span不处理
        if(spannable != null && span != null
                && options != null) {
            // The type filter runs only when spannable, span and options are all non-null; the
            // range guard below rechecks the nulls.
            if(options.isLinkTypeDisable(span.type)) {
                return;
            }
        }

        // Example: with text length 10, start 8 and length 3 give end 11 > 10, so nothing is
        // attached; end equal to the length is allowed because span ends are exclusive.
        if (spannable == null || span == null || span.getShowedStart() < 0 || span.getShowedStart() + span.getShowedLength() > spannable.length()) {
            return;
        }

        int color = ServiceManager.getService(AppCommonContext.class).getContext().getResources().getColor(R.color.ssxinzi5);
        try {
            // normalColor is used as a color resource id, and only positive values override; if
            // the lookup throws, the default color stays.
            if (options != null && options.normalColor > 0) {
                color = ServiceManager.getService(AppCommonContext.class).getContext().getResources().getColor(options.normalColor);
            }
        } catch (Throwable t) {
        }
        // The same color is passed for both color arguments.
        TouchableSpan touchableSpan = new TouchableSpan(span.link, null, color, color, true, options, listener);
        touchableSpan.bindLink(span);
        touchableSpan.setUseDefaultClick(options != null ? options.useDefaultClick : true);
        if(interceptor != null){
            // Whatever the interceptor returns is what gets attached, so it may replace the span
            // entirely.
            touchableSpan = interceptor.onDealSpan(touchableSpan);
        }

        // The interceptor is still called for zero-length links, but no empty span is attached.
        if(span.getShowedLength()!= 0) {
            // EXCLUSIVE_EXCLUSIVE keeps text typed right at either edge outside the link.
            spannable.setSpan(touchableSpan, span.getShowedStart(), span.getShowedStart() + span.getShowedLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
