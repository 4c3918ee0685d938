/*
 * Inserts a chosen contact as an '@' mention into the EditText. Typing '@' calls
 * onInputRichSymbol, which records the caret and opens the mention picker through
 * IMentionActivityService; the picker's result reaches onClickContactEvent. That method inserts
 * the name at the event's position and, for a valid result, adds a Link to the holder's
 * RichContent and re-renders the text through ContentRichSpanUtils. A shared flag records whether
 * the '@' is already in the text, which changes the inserted string, the link start and the caret.
 * The flag returns to true after each result.
 */
package com.bytedance.article.common.ui.richtext.textwatcher.indicator;

import android.content.Context;
import android.widget.EditText;

import com.bytedance.article.common.model.event.MentionResultEvent;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.textwatcher.IMentionActivityService;
import com.bytedance.article.common.ui.richtext.textwatcher.IRichContentHolder;
import com.bytedance.article.common.utils.ContentRichSpanUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.messagebus.BusProvider;

public class AtRichTextWatcherIndicator extends BaseRichTextWatcherIndicator {
    private String TAG = "AtRichTextWatcherIndicator";

    /**
     * False only from a typed '@' until the next result or resetEnterStatus.
     */
    private boolean mIsEnterContactFromAtIcon = true; // true when entered from the '@' icon; false when the '@' was typed and is already in the text.

    public AtRichTextWatcherIndicator(Context context, EditText editText, IRichContentHolder holder) {
        super(context, editText, holder);
    }

    @Override
    public void onInputRichSymbol(CharSequence s, int start, int before, int count) {
        if(TLog.debug()){
            TLog.d(TAG, "[onInputRichSymbol] start: " + start + ", before: " + before + ", count: " + count);
        }

        // onClickContactEvent overwrites this with the event's selectPosition before using it.
        mIndexWhenAtOrTopicIconClicked = mEditText.getSelectionStart();

        // The typed '@' is already in the text, so the result handler inserts only the name and
        // starts the link one char earlier.
        mIsEnterContactFromAtIcon = false;
        startMentionActivity();
    }

    private void startMentionActivity() {
        IMentionActivityService mentionActivityService = ServiceManager.getService(IMentionActivityService.class);
        // With no service registered no picker opens, and the flag stays false until
        // resetEnterStatus.
        if (mentionActivityService != null) {
            mentionActivityService.startMentionActivity(1, mEditText.getSelectionStart(), null, null);
        }
    }

    /**
     * @后插入的行为：点击联系人列表后更新 RichContent，包括 String and Link
     */
    public void onClickContactEvent(MentionResultEvent event) {

        // An empty result leaves the text untouched but still posts AtUserEvent and resets the
        // flag.
        if (event.is_empty) { //if the selected contact is null
            BusProvider.post(new AtUserEvent());
            mIsEnterContactFromAtIcon = true;
            return;
        }

        String contactId = event.id;
        final String contactName = event.name;
        String schema = event.schema;
        boolean isValidRichContent = event.is_valid;
        mIndexWhenAtOrTopicIconClicked = event.selectPosition;

        //calculate the show text offset based on RichContent.
        int showTextOffset = getRichContentShowOffset();
        // Subtracting the placeholder offset maps the editor index into RichContent coordinates.
        // Example: caret 10 after a typed '@' and one earlier type-3 link gives 10 - 1 - 4 = 5.
        // From the icon it gives 10 - 4 = 6.
        if (!mIsEnterContactFromAtIcon) {
            showTextOffset = mIndexWhenAtOrTopicIconClicked - 1 - showTextOffset;
        } else {
            showTextOffset = mIndexWhenAtOrTopicIconClicked - showTextOffset;
        }

        Link link = new Link();
        // A negative start skips the link and inserts plain text only.
        if (isValidRichContent && mHolder.getRichContent() != null && showTextOffset >= 0) {
            //construct the link
            link.start = showTextOffset;
            // The length counts the '@' and the name but not the trailing space, so "Ann" gives 4.
            link.length = contactName.length() + 1; // for the '@' char.
            link.link = schema;
            link.showedText = "@" + contactName + " ";
            link.extension = "user_id=" + contactId + "&type=at";
            link.type = 1;

            mHolder.setExemptedLink(link);
            mHolder.getRichContent().links.add(link);

            //replace the content
            mEditText.getEditableText().insert(mIndexWhenAtOrTopicIconClicked, (mIsEnterContactFromAtIcon ? "@" : "") + contactName + " ");
            // The edited text is converted to post form with the new link and then back to display
            // spans before replacing the content.
            CharSequence richText = ContentRichSpanUtils.convertToPost(mEditText.getEditableText(), mHolder.getRichContent());
            //refresh UI
            richText = ContentRichSpanUtils.convertToShow(richText,
                    mHolder.getRichContent(),
                    2,
                    true,
                    false);
            mEditText.setText(richText);
        } else {
            mEditText.getEditableText().insert(mIndexWhenAtOrTopicIconClicked, (mIsEnterContactFromAtIcon ? "@" : "") + contactName + " ");
        }
        // This puts the caret after the trailing space. At index 10 with "Ann": from the icon
        // 10+3+2 = 15; after a typed '@' 10+3+1 = 14.
        mEditText.setSelection(mIndexWhenAtOrTopicIconClicked + contactName.length() + (mIsEnterContactFromAtIcon ? 2 : 1));
        BusProvider.post(new AtUserEvent());
        mIsEnterContactFromAtIcon = true;
    }

    public void resetEnterStatus() {
        mIsEnterContactFromAtIcon = true;
    }
}
