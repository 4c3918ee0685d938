/*
 * Inserts a chosen topic as "#name# " into the EditText. Typing '#' calls onInputRichSymbol, which
 * records the caret and opens the picker in topic mode; the picker's result reaches
 * onClickContactEvent. That method inserts the topic at the event's position and, for a valid
 * result, appends a Link to the holder's RichContent and re-renders it. A shared flag records
 * whether the opening '#' is already present, which decides the inserted string, the link start
 * and the caret. The flag is reset to true after every result.
 */
package com.bytedance.article.common.ui.richtext.textwatcher.indicator;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.bytedance.article.common.model.event.MentionResultEvent;
import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.textwatcher.IMentionActivityService;
import com.bytedance.article.common.ui.richtext.textwatcher.IRichContentHolder;
import com.bytedance.article.common.utils.ContentRichSpanUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.messagebus.BusProvider;

public class TopicRichTextWatcherIndicator extends BaseRichTextWatcherIndicator {
    private String TAG = "TopicRichTextWatcherIndicator";

    /**
     * Reset to true after each handled result and by resetEnterStatus.
     */
    private boolean mIsEnterTopicFromTopicIcon = true;// true when entered from the topic icon; false when the '#' was typed and is already in the text.
    private Bundle params;

    public TopicRichTextWatcherIndicator(Context context, EditText editText, IRichContentHolder holder, Bundle extra) {
        super(context, editText, holder);
        // Registration with the message bus happens in the constructor, so each instance is
        // registered once on creation.
        BusProvider.register(this);
        params = extra;
    }

    @Override
    public void onInputRichSymbol(CharSequence s, int start, int before, int count) {
        mIndexWhenAtOrTopicIconClicked = mEditText.getSelectionStart();

        // The typed '#' stays in the text, so only "name# " is inserted later.
        mIsEnterTopicFromTopicIcon = false;
        startMentionActivity();
    }

    private void startMentionActivity() {
        IMentionActivityService mentionActivityService = ServiceManager.getService(IMentionActivityService.class);
        if (mentionActivityService != null) {
            mentionActivityService.startMentionActivity(2, mEditText.getSelectionStart(), null, null);
        }
    }



    /**
     * #后插入的行为：选择话题后更新 RichContent，包括 String and Link
     */
    public void onClickContactEvent(MentionResultEvent event) {

        // Unlike the '@' handler, an empty result posts no event; it only resets the flag.
        if (event.is_empty) { //if the selected topic is null
            mIsEnterTopicFromTopicIcon = true;
            return;
        }
        String topicId = event.id;
        final String topicName = event.name;
        String schema = event.schema;
        boolean isValidRichContent = event.is_valid;
        mIndexWhenAtOrTopicIconClicked = event.selectPosition;

        //calculate the show text offset based on RichContent.
        int showTextOffset = getRichContentShowOffset();
        // The same mapping as for mentions: caret 10 after a typed '#' with 4 placeholder chars
        // before it gives link start 5.
        if (!mIsEnterTopicFromTopicIcon) {// from typed #
            showTextOffset = mIndexWhenAtOrTopicIconClicked - 1 - showTextOffset;
        } else {// from Icon
            showTextOffset = mIndexWhenAtOrTopicIconClicked - showTextOffset;
        }
        //build link of model
        Link link = new Link();
        // A negative start or missing RichContent inserts plain text with no link.
        if (isValidRichContent && mHolder.getRichContent() != null && showTextOffset >= 0) {
            //construct the link
            link.start = showTextOffset;
            // Both '#' chars count but not the trailing space: "news" gives 6, while showedText
            // "#news# " has 7 chars.
            link.length = topicName.length() + 2; // for the two '#' chars.
            link.link = schema;
            link.showedText = "#" + topicName + "# ";
            // The topic id and name are embedded as given, joined with '&'.
            link.extension = "topic_id=" + topicId + "&" + "topic_name=" + topicName + "&type=topic";
            link.type = 2;
            mHolder.setExemptedLink(link);
            mHolder.getRichContent().links.add(link);
            //replace the content
            mEditText.getEditableText().insert(mIndexWhenAtOrTopicIconClicked, (mIsEnterTopicFromTopicIcon ? "#" : "") + topicName + "# ");
            CharSequence richText = ContentRichSpanUtils.convertToPost(mEditText.getEditableText(), mHolder.getRichContent());
            //refresh UI
            richText = ContentRichSpanUtils.convertToShow(richText,
                    mHolder.getRichContent(),
                    2,
                    true,
                    false);
            mEditText.setText(richText);
        } else {
            mEditText.getEditableText().insert(mIndexWhenAtOrTopicIconClicked, (mIsEnterTopicFromTopicIcon ? "#" : "") + topicName + "# ");
        }
        // The caret lands after the trailing space. At index 10 with "news": from the icon 10+4+3
        // = 17; after a typed '#' 10+4+2 = 16.
        mEditText.setSelection(mIndexWhenAtOrTopicIconClicked + topicName.length() + (mIsEnterTopicFromTopicIcon ? 3 : 2));
        mIsEnterTopicFromTopicIcon = true;
    }

    public void resetEnterStatus() {
        mIsEnterTopicFromTopicIcon = true;
    }

}
