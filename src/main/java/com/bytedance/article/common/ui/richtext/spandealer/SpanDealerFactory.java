/*
 * Applies span dealers to each list field of RichContent that carries SpanAnnotation, through one
 * shared instance. dealSpans uses reflection to walk RichContent's declared fields and keeps the
 * annotated List fields. It hands each element to an ISpandealer of the annotation's parserType.
 * Dealers are built lazily by reflection and cached by the element's runtime class, so later calls
 * reuse them. Every dealer gets the same default click listener.
 */
package com.bytedance.article.common.ui.richtext.spandealer;

import android.text.Spannable;
import android.text.TextUtils;

import com.bytedance.article.common.ui.richtext.DealSpanInterceptor;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.article.common.ui.richtext.model.RichContentOptions;
import com.bytedance.article.common.ui.richtext.model.SpanAnnotation;
import com.bytedance.ttrichtext.listener.DefaultClickListener;
import com.alvabex.utility.Singleton;

import io.reactivex.annotations.Nullable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

public class SpanDealerFactory {

    /**
     * The instance is created on the first inst() call; the create arguments are ignored.
     */
    private static Singleton<SpanDealerFactory> sInstance = new Singleton<SpanDealerFactory>() {
        @Override
        protected SpanDealerFactory create(Object... args) {
            return new SpanDealerFactory();
        }
    };

    /**
     * The key is the element class, not parserType, so the first dealer built for a class serves
     * every later element of that class, whichever field it came from.
     */
    private HashMap<Class<?>, ISpandealer> mDealerMap = new HashMap<>();
    /**
     * One listener instance is passed to every dealer call.
     */
    private DefaultClickListener defaultClickListener = new DefaultClickListener();

    private SpanDealerFactory() {

    }

    public static SpanDealerFactory inst() {
        return sInstance.get();
    }

    public void dealSpans(Spannable spannable, RichContent content) {
        dealSpans(spannable, content, null, null);
    }

    public void dealSpans(Spannable spannable, RichContent content, RichContentOptions options, @Nullable DealSpanInterceptor interceptor) {
        // Empty or null text, or null content, leaves the spannable untouched.
        if (TextUtils.isEmpty(spannable) || content == null) {
            return;
        }

        // getDeclaredFields covers only fields declared in RichContent itself, not inherited ones.
        Field[] fields = RichContent.class.getDeclaredFields();
        for (Field field : fields) {
            SpanAnnotation annotation = field.getAnnotation(SpanAnnotation.class);
            if (annotation == null) {
                continue;
            }
            Class parserType = annotation.parserType();
            // Needed so private fields can be read with field.get.
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }

            // Annotated fields that are not Lists are skipped.
            if (List.class.isAssignableFrom(field.getType())) {
                try {
                    List list = (List) field.get(content);
                    int count;
                    if (list != null) {
                        count = list.size();
                        for (int i = 0; i < count; i++) {
                            Object item = list.get(i);
                            // If parserType does not implement ISpandealer, the element is skipped
                            // without error.
                            if (ISpandealer.class.isAssignableFrom(parserType)) {
                                ISpandealer dealer = mDealerMap.get(item.getClass());
                                if (dealer == null) {
                                    // newInstance needs an accessible no-arg constructor. Any
                                    // exception here or in deal ends this field's remaining
                                    // elements, and the outer loop moves on to the next field.
                                    dealer = (ISpandealer) parserType.newInstance();
                                    mDealerMap.put(item.getClass(), dealer);
                                }
                                dealer.deal(spannable, item, options, defaultClickListener, interceptor);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
