package com.bytedance.article.common.ui.richtext.textwatcher.indicator;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.EditText;

import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.article.common.ui.richtext.textwatcher.IRichContentHolder;

import java.lang.ref.WeakReference;

/**
 * It is used to insert '@', '#'
 * 作用：输入、点击（@ # etc）图标后， 均由当前类负责，直接更新富文本。
 */

public abstract class BaseRichTextWatcherIndicator {

    /**
     * Held weakly so this indicator does not keep the Context alive.
     */
    protected WeakReference<Context> mContextRef;
    protected EditText mEditText;
    /**
     * Set by subclasses. getRichContentShowOffset counts only links starting before this index.
     */
    protected int mIndexWhenAtOrTopicIconClicked;
    protected IRichContentHolder mHolder; //containing the holder

    public BaseRichTextWatcherIndicator(@NonNull Context context, @NonNull EditText editText, @NonNull IRichContentHolder holder) {
        mContextRef = new WeakReference<>(context);
        mEditText = editText;
        mHolder = holder;
    }

    /**
     * 获取当前EditText 中 RichContent总share text的偏差（仅计算当前位置之前的RichContent）
     */
    public int getRichContentShowOffset() {
        // Types 3, 6, 7 and 9 add 4, and type 5 adds 8. Links at or after the index are ignored,
        // and null rich content yields 0. For example, a type 5 link and a type 3 link before the
        // index give 12.
        int offset = 0;
        RichContent richContent = mHolder.getRichContent();
        //add the placeholder length of each rich link before the current position
        if (richContent != null) {
            for (Link link : mHolder.getRichContent().links) {
                //if current link.start beyond mIndex..., then not add to offset.
                if (link.start >= mIndexWhenAtOrTopicIconClicked) {
                    continue;
                }

                if (link.type == 5
                        || link.type == 3
                        || link.type == 6
                        || link.type == 7
                        || link.type == 9) {
                    offset += 4;
                }
                //type 5 links take another 4 placeholder chars
                if (link.type == 5) {
                    offset += 4;
                }
            }
        }
        return offset;
    }

    /**
     * Logic when a RichSymbol (@ #) is inputted.
     */
    public abstract void onInputRichSymbol(CharSequence s, int start, int before, int count);

}
