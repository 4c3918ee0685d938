/*
 * An emoji edit text that keeps the icon images and links described by a bound RichContent whole
 * while the user edits. setText removes old TouchableSpans, reapplies the content's spans to the
 * new text and records that the change came from setText. Each selection change is checked against
 * the content. A cursor inside an image or link moves to its nearer edge, and a range with an end
 * inside one is widened to cover it. A cursor on an emoji span moves past the closing bracket.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.text.Selection;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bytedance.article.common.ui.richtext.model.Image;
import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.article.common.ui.richtext.spandealer.SpanDealerFactory;
import com.ss.android.article.base.utils.link.TouchableSpan;
import com.ss.android.emoji.view.EmojiCenterImageSpan;
import com.ss.android.emoji.view.EmojiEditText;

public class PublishEmojiEditTextView extends EmojiEditText {
    /**
     * Source of the image and link positions; while null, text and selections are left as they
     * are.
     */
    private RichContent mRichContent;
    /**
     * Field initializers run after the superclass constructor, so this is false once construction
     * ends even if setText ran during it.
     */
    private boolean mIsTextChangeBySetText = false;

    public PublishEmojiEditTextView(Context context) {
        super(context);
    }

    public PublishEmojiEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PublishEmojiEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        mIsTextChangeBySetText = true;
        // Spans are rebuilt only while content is bound; old TouchableSpans are stripped first so
        // they do not linger on the current text.
        if (mRichContent != null && text != null) {
            clearSpans();
            SpannableString spannableString = SpannableString.valueOf(text);
            SpanDealerFactory.inst().dealSpans(spannableString, mRichContent);
            super.setText(spannableString, type);
        } else {
            super.setText(text, type);

        }
    }

    private void clearSpans() {
        if (getText().length() == 0) {
            return;
        }
        // Only TouchableSpan instances are removed; a removal that throws is logged and the loop
        // goes on.
        TouchableSpan[] spans = getText().getSpans(0, getText().length(), TouchableSpan.class);
        for (int i = 0; i < spans.length; i++) {
            try {
                getText().removeSpan(spans[i]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (selStart == selEnd) {
            onSingleSelect(selEnd);
        } else {
            onSpanSelect(selStart, selEnd);
        }
    }

    /**
     * A piece is hit when a selection end lies in (start, start + length]. Example: an image at
     * start 5 with length 3 turns 7..12 into 5..12, 2..7 into 2..8 and 6..7 into 5..8. Images are
     * checked before links, and only the first hit is adjusted.
     */
    private void onSpanSelect(int selStart, int selEnd) {
        if (mRichContent == null || mRichContent.isEmpty()) {
            return;
        }
        // -1 means there is no selection.
        if (selStart == -1) {
            return;
        }

        for (int i = 0; mRichContent.iconImages != null && i < mRichContent.iconImages.size(); i++) {
            Image showedImg = mRichContent.iconImages.get(i);
            boolean selStartIn = selStart >= showedImg.start + 1 && selStart <= showedImg.start + showedImg.length;
            boolean selEndIn = selEnd >= showedImg.start + 1 && selEnd <= showedImg.start + showedImg.length;
            boolean hasIn = selStartIn || selEndIn;
            if (selStartIn && selEndIn) {
                setSelection(showedImg.start, showedImg.start + showedImg.length);
            } else if (selStartIn) {
                setSelection(showedImg.start, selEnd);
            } else if (selEndIn) {
                setSelection(selStart, showedImg.start + showedImg.length);
            }
            if (hasIn) {
                return;
            }
        }

        for (int i = 0; mRichContent.links != null && i < mRichContent.links.size(); i++) {
            Link showedLink = mRichContent.links.get(i);
            // Unlike images, a start exactly at the link's end is not inside it.
            boolean selStartIn = selStart >= showedLink.getShowedStart() + 1 && selStart < showedLink.getShowedStart() + showedLink.getShowedLength();
            boolean selEndIn = selEnd >= showedLink.getShowedStart() + 1 && selEnd <= showedLink.getShowedStart() + showedLink.getShowedLength();
            boolean hasIn = selStartIn || selEndIn;
            if (selStartIn && selEndIn) {
                setSelection(showedLink.getShowedStart(), showedLink.getShowedStart() + showedLink.getShowedLength());
            } else if (selStartIn) {
                setSelection(showedLink.getShowedStart(), selEnd);
            } else if (selEndIn) {
                setSelection(selStart, showedLink.getShowedStart() + showedLink.getShowedLength());
            }
            if (hasIn) {
                return;
            }
        }
    }

    /**
     * Moves a cursor inside a piece to its nearer edge, with ties going to the end: for an image
     * at start 5 with length 4, cursor 6 goes to 5, and cursor 7 or 8 goes to 9.
     */
    private void onSingleSelect(int selEnd) {
        if (mRichContent == null) {
            return;
        }
        if (mRichContent.iconImages == null && mRichContent.links == null) {
            return;
        }
        // Also keeps charAt(selEnd) below within the text, since selEnd is then less than its
        // length.
        if (selEnd >= getText().toString().length() || selEnd == 0) {
            return;
        }
        for (int i = 0; mRichContent.iconImages != null && i < mRichContent.iconImages.size(); i++) {
            Image showedImg = mRichContent.iconImages.get(i);
            if (selEnd >= showedImg.start + 1 && selEnd <= showedImg.start + showedImg.length) {
                int offsetFront = selEnd - showedImg.start;
                int offsetBack = showedImg.start + showedImg.length - selEnd;
                Selection.setSelection(getText(), offsetFront < offsetBack ? showedImg.start : showedImg.start + showedImg.length);
                return;
            }
        }

        for (int i = 0; mRichContent.links != null && i < mRichContent.links.size(); i++) {
            Link showedLink = mRichContent.links.get(i);
            if (selEnd >= showedLink.getShowedStart() + 1 && selEnd <= showedLink.getShowedStart() + showedLink.getShowedLength()) {
                int offsetFront = selEnd - showedLink.getShowedStart();
                int offsetBack = showedLink.getShowedStart() + showedLink.getShowedLength() - selEnd;
                Selection.setSelection(getText(), offsetFront < offsetBack ? showedLink.getShowedStart() : showedLink.getShowedStart() + showedLink.getShowedLength());
                return;
            }
        }

        // On an emoji span the character at the cursor decides: on ']' the cursor moves one past
        // it, on '[' it stays, and otherwise it jumps past the next ']' searched from one
        // character back.
        EmojiCenterImageSpan[] spans = getText().getSpans(selEnd, selEnd, EmojiCenterImageSpan.class);
        if (spans != null && spans.length > 0) {
            String currentStr = "" + getText().toString().charAt(selEnd);
            if ("]".equals(currentStr)) {
                Selection.setSelection(getText(), Math.min(selEnd + 1, getText().toString().length()));
            } else if ("[".equals(currentStr)) {
                return;
            } else {
                // If no ']' is found, indexOf gives -1 and the cursor goes to 0.
                int pos = getText().toString().indexOf("]", Math.max(0, selEnd - 1));
                Selection.setSelection(getText(), Math.min(pos + 1, getText().toString().length()));
            }
        }
    }

    @Override
    public void setSelection(int index) {
        super.setSelection(index);
    }

    @Override
    public void setSelection(int start, int stop) {
        super.setSelection(start, stop);
    }

    /**
     * Binding the same object again does nothing; the current text is not restyled, and the
     * content applies from the next setText.
     */
    public void bindRichContent(RichContent richContent) {
        if (mRichContent == richContent) {
            return;
        }

        mRichContent = richContent;
    }

    /**
     * True after any setText until a caller clears it through setIsTextChangeBySetText.
     */
    public boolean getIsTextChangeBySetText() {
        return mIsTextChangeBySetText;
    }

    public void setIsTextChangeBySetText(boolean textChangeBySetText) {
        mIsTextChangeBySetText = textChangeBySetText;
    }
}
