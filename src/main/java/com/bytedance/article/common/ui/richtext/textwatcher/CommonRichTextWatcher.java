/*
 * Watches an EditText so that rich content such as mentions and topics stays consistent with each
 * edit, and reacts when the user types "@" or "#". Each user edit goes through processTextChanged.
 * RichTextWatcherUtil adjusts the rich content, the callback is notified, and if the one character
 * just typed before the cursor is "@" or "#", the matching indicator is told and the watcher
 * registers on the message bus. Picks come back as MentionResultEvent on the bus, are filtered by
 * source id, and go to the at or topic indicator. The constructor's type decides which indicators
 * exist.
 */
package com.bytedance.article.common.ui.richtext.textwatcher;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.bytedance.article.common.model.event.MentionResultEvent;
import com.bytedance.article.common.ui.richtext.helper.RichTextWatcherUtil;
import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.article.common.ui.richtext.textwatcher.indicator.AtRichTextWatcherIndicator;
import com.bytedance.article.common.ui.richtext.textwatcher.indicator.TopicRichTextWatcherIndicator;
import com.ss.android.article.base.ui.PublishEmojiEditTextView;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;

/**
 * 富文本词语联想输入
 *
 */
public class CommonRichTextWatcher implements TextWatcher, IRichContentHolder {
    protected Context mContext;
    /**
     * Holds the cursor position saved on each processed edit, or the selectPosition of a received
     * result; it drives both the symbol check and the restored selection.
     */
    protected int mIndexWhenAtOrTopicIconClicked;
    protected EditText mEditText;
    private RichTextWatcherUtil mRichTextWatcherUtil;
    private AtRichTextWatcherIndicator mAtIndicator;
    private TopicRichTextWatcherIndicator mTopicIndicator;
    private IRichTextCallBack mRichCallBack;
    /**
     * Stored only here; other code reads and writes it through IRichContentHolder.
     */
    protected Link mExemptedLink;
    /**
     * Compared with each event's sourceId to filter results.
     */
    protected String mSourceId;

    public CommonRichTextWatcher(Context context,
                                 EditText editText,
                                 IRichTextCallBack forumET,
                                 int type) {
        this(context, editText, forumET, type, false);
    }

    /**
     * @param context
     * @param editText
     * @param forumET     富文本回调
     * @param type        输入提示类型：0 @和话题，1 仅@，2 仅话题
     * @param canCreateTopic 是否可新建话题
     */
    public CommonRichTextWatcher(Context context,
                                 EditText editText, IRichTextCallBack forumET,
                                 int type, boolean canCreateTopic) {
        this.mContext = context;
        this.mEditText = editText;
        this.mRichCallBack = forumET;
        Bundle params = getParams(canCreateTopic);
        mRichTextWatcherUtil = new RichTextWatcherUtil(editText, this);
        // Any type other than 0, 1 or 2 creates no indicator, so "@" and "#" then trigger nothing.
        switch (type) {
            case 0:
                mAtIndicator = new AtRichTextWatcherIndicator(context, editText, this);
                mTopicIndicator = new TopicRichTextWatcherIndicator(context, mEditText, this, params);
                break;
            case 1:
                mAtIndicator = new AtRichTextWatcherIndicator(context, editText, this);
                break;
            case 2:
                mTopicIndicator = new TopicRichTextWatcherIndicator(context, mEditText, this, params);
                break;
            default:
                break;
        }
        // Registered at construction; registerEvent is called again on each "@" or "#", and
        // unregisterEvent is the only removal.
        BusProvider.register(this);
    }

    @Nullable
    public Bundle getParams(boolean canCreateTopic) {
        // Returns null unless topic creation is allowed; the bundle carries only that flag.
        Bundle params = null;
        if (canCreateTopic) {
            params = new Bundle();
            params.putBoolean("can_create_topic", canCreateTopic);
        }
        return params;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A change made by setText on PublishEmojiEditTextView is skipped once, and the flag is
        // reset so the next edit is processed.
        if (mEditText instanceof PublishEmojiEditTextView) {
            //只有是通过setText的方式，触发的TextChange事件才进行拦截
            if (((PublishEmojiEditTextView) mEditText).getIsTextChangeBySetText()) {
                ((PublishEmojiEditTextView) mEditText).setIsTextChangeBySetText(false);
            } else {
                processTextChanged(s, start, before, count);
            }
        } else {
            processTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for every change, including ones skipped above.
        if (mRichCallBack != null) {
            mRichCallBack.afterTextChanged(s);
        }
    }

    private void processTextChanged(CharSequence s, int start, int before, int count) {

        if (mRichTextWatcherUtil != null) {
            // Rich content is adjusted before the callback sees the change.
            mRichTextWatcherUtil.processContentRich(start, before, count);
        }
        if (mRichCallBack != null) {
            mRichCallBack.onTextChanged(s, start, before, count);
        }

        // Read after the edit, so for one typed character the cursor sits just after it.
        mIndexWhenAtOrTopicIconClicked = mEditText.getSelectionStart();
        if (isInputAt(s, start, before, count) && mAtIndicator != null) {
            mAtIndicator.onInputRichSymbol(s, start, before, count);
            // The at indicator is notified before re-registering, while the topic branch registers
            // first.
            registerEvent();
        } else if (isInputTopic(s, start, before, count) && mTopicIndicator != null) {
            registerEvent();
            mTopicIndicator.onInputRichSymbol(s, start, before, count);
        }

        // The selection is reset on every processed edit; example: a saved position 12 with text
        // length 10 becomes 10.
        if (mIndexWhenAtOrTopicIconClicked > s.length()) {
            mEditText.setSelection(s.length());
        } else {
            mEditText.setSelection(mIndexWhenAtOrTopicIconClicked);
        }
    }

    public void setSourceId(String sourceId) {
        mSourceId = sourceId;
    }

    @Subscriber
    public void onClickContactEvent(MentionResultEvent event) {
        if (event == null) {
            return;
        }
        // Events with an empty sourceId reach every watcher; otherwise the id must equal
        // mSourceId.
        if (!TextUtils.isEmpty(event.sourceId) && !TextUtils.equals(event.sourceId, mSourceId)) {
            return;
        }
        mIndexWhenAtOrTopicIconClicked = event.selectPosition;
        if (!event.isTopic && mAtIndicator != null) {
            mAtIndicator.onClickContactEvent(event);
        }

        if (event.isTopic && mTopicIndicator != null){
            mTopicIndicator.onClickContactEvent(event);
        }
    }

    public void unregisterEvent() {
        BusProvider.unregister(this);
    }

    public void registerEvent() {
        BusProvider.register(this);
    }

    /**
     * Ignores start and inspects the character before the cursor. Example: after typing "@" into
     * "hi ", count 1, before 0, cursor 4, and charAt(3) is "@", so it is true. A replacement with
     * before ≥ 1 fails count > before.
     */
    private boolean isInputAt(CharSequence sequence, int start, int before, int count) {
        if(count==1
                && count > before
                && mIndexWhenAtOrTopicIconClicked >= 1
                && sequence != null
                && sequence.length() > mIndexWhenAtOrTopicIconClicked - 1
                && "@".equals(String.valueOf(sequence.charAt(mIndexWhenAtOrTopicIconClicked - 1)))){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same rule as isInputAt, with "#".
     */
    private boolean isInputTopic(CharSequence sequence, int start, int before, int count) {
        if(count==1
                && count > before
                && mIndexWhenAtOrTopicIconClicked >= 1
                && sequence != null
                && sequence.length() > mIndexWhenAtOrTopicIconClicked - 1
                && "#".equals(String.valueOf(sequence.charAt(mIndexWhenAtOrTopicIconClicked - 1)))
                ) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public RichContent getRichContent() {
        if (mRichCallBack != null) {
            if (mEditText instanceof PublishEmojiEditTextView) {
                ((PublishEmojiEditTextView) mEditText).bindRichContent(mRichCallBack.getRichContent());
            }
            return mRichCallBack.getRichContent();
        }
        // Without a callback there is no rich content.
        return null;
    }

    @Override
    public Link getExemptedLink() {
        return mExemptedLink;
    }

    @Override
    public void setExemptedLink(Link link) {
        mExemptedLink = link;
    }

    public RichTextWatcherUtil getRichTextWatcherUtil() {
        return mRichTextWatcherUtil;
    }

    public interface IRichTextCallBack {

        void afterTextChanged(Editable s);

        void onTextChanged(CharSequence s, int start, int before, int count);

        RichContent getRichContent();
    }
}
