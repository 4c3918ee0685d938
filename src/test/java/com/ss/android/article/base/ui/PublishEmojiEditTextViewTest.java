/*
 * Binds rich content to a PublishEmojiEditTextView, describing a link over offsets 0 to 5 and an
 * image over 6 to 10, and then sets the text. It checks that the link becomes a TouchableSpan and
 * that selection changes are moved out of both items.
 */
package com.ss.android.article.base.ui;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;

import com.bytedance.article.common.ui.richtext.model.Image;
import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.ss.android.article.base.utils.link.TouchableSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PublishEmojiEditTextViewTest {

    @Test
    public void boundRichContentGetsLinkSpansAndKeepsTheCaretOutOfItems() {
        PublishEmojiEditTextView editText = new PublishEmojiEditTextView(RuntimeEnvironment.getApplication());
        RichContent content = new RichContent();
        Link link = new Link();
        link.link = "sslocal://profile?uid=1";
        link.start = 0;
        link.length = 5;
        content.links.add(link);
        Image image = new Image();
        image.start = 6;
        image.length = 4;
        content.iconImages.add(image);
        editText.bindRichContent(content);

        // The content is bound before setText, and its offsets apply to the text set afterwards:
        // "@user" covers 0 to 5 and "[ab]" covers 6 to 10.
        editText.setText("@user [ab] rest");
        Spanned text = editText.getText();
        TouchableSpan[] spans = text.getSpans(0, text.length(), TouchableSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(5, text.getSpanEnd(spans[0]));
        assertEquals("sslocal://profile?uid=1", spans[0].getmSpanUrl());

        // a caret inside an item snaps to its nearer edge
        editText.setSelection(7);
        // Caret 7 lies in the image 6 to 10; it is one away from 6 and three away from 10, so it
        // moves to 6.
        assertEquals(6, editText.getSelectionStart());
        editText.setSelection(4);
        // Caret 4 lies in the link 0 to 5; it is one away from 5 and four away from 0, so it moves
        // to 5.
        assertEquals(5, editText.getSelectionStart());
        // a range that starts inside the image is widened to cover it
        editText.setSelection(8, 12);
        // Start 8 falls inside the image and moves back to 6; end 12 lies past the image and is
        // kept.
        assertEquals(6, editText.getSelectionStart());
        assertEquals(12, editText.getSelectionEnd());
    }
}
