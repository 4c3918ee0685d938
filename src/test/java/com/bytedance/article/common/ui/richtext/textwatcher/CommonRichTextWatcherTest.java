/*
 * Types @ and # into the publish edit text with the rich text watcher attached, and plays both
 * sides around it. A mention service registered by the test records each request, and mention
 * results are posted on the message bus as a mention page would send them. The watcher is expected
 * to turn each result into text in the box, a link in the shared RichContent and a clickable span.
 * The finally block unregisters the watcher from the bus and removes the service, so later tests
 * see neither.
 */
package com.bytedance.article.common.ui.richtext.textwatcher;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;

import com.bytedance.article.common.model.event.MentionResultEvent;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.article.base.ui.PublishEmojiEditTextView;
import com.ss.android.article.base.utils.link.TouchableSpan;
import com.ss.android.messagebus.BusProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CommonRichTextWatcherTest {

    @Test
    public void typedAtAndHashAskForAMentionAndTheResultsBecomeLinks() {
        List<Integer> asked = new ArrayList<>();
        // Records type, then position, for each request, so the list reads as pairs.
        IMentionActivityService mentionPage = new IMentionActivityService() {
            @Override
            public void startMentionActivity(int type, int position, String sourceId, Bundle bundle) {
                asked.add(type);
                asked.add(position);
            }
        };
        ServiceManager.register(IMentionActivityService.class, mentionPage);
        PublishEmojiEditTextView editText = new PublishEmojiEditTextView(RuntimeEnvironment.getApplication());
        RichContent content = new RichContent();
        CommonRichTextWatcher watcher = new CommonRichTextWatcher(RuntimeEnvironment.getApplication(), editText,
                new CommonRichTextWatcher.IRichTextCallBack() {
                    public void afterTextChanged(Editable s) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    public RichContent getRichContent() {
                        return content;
                    }
                }, 0);
        editText.addTextChangedListener(watcher);
        try {
            editText.getText().insert(0, "@");
            // The @ typed at index 0 asks for type 1 at position 1, the caret just after it.
            assertEquals(List.of(1, 1), asked);
            // selectPosition 1 matches the position asked for, so the result replaces the @ at
            // index 0.
            BusProvider.post(result("7", "bob", "sslocal://profile?uid=7", false, 1));
            // The name follows the @ with a trailing space, leaving the caret at 5, the end of
            // "@bob ".
            assertEquals("@bob ", editText.getText().toString());
            assertEquals(5, editText.getSelectionStart());

            // # typed at index 5 asks for type 2 at position 6.
            editText.getText().insert(5, "#");
            assertEquals(List.of(1, 1, 2, 6), asked);
            // A topic result (isTopic true) is wrapped in # on both sides: "#news# " fills indexes
            // 5 to 11 plus a space, so the caret ends at 12.
            BusProvider.post(result("9", "news", "sslocal://topic?id=9", true, 6));
            assertEquals("@bob #news# ", editText.getText().toString());
            assertEquals(12, editText.getSelectionStart());

            // Each result adds one link in order; the extension is built from the id and a type
            // tag, and topics also add their name.
            assertEquals(2, content.links.size());
            assertEquals("user_id=7&type=at", content.links.get(0).extension);
            assertEquals("topic_id=9&topic_name=news&type=topic", content.links.get(1).extension);
            Spanned text = editText.getText();
            Set<String> spans = new HashSet<>();
            // Spans go into a set as start-end plus url, so their order from getSpans does not
            // matter; the @ link covers 0-4 and the topic 5-11, and neither includes its trailing
            // space.
            for (TouchableSpan span : text.getSpans(0, text.length(), TouchableSpan.class)) {
                spans.add(text.getSpanStart(span) + "-" + text.getSpanEnd(span) + " " + span.getmSpanUrl());
            }
            assertEquals(Set.of("0-4 sslocal://profile?uid=7", "5-11 sslocal://topic?id=9"), spans);
        } finally {
            watcher.unregisterEvent();
            ServiceManager.unregister(IMentionActivityService.class, mentionPage);
        }
    }

    /**
     * Builds the bus event a mention page would post; every result here is marked valid, and its
     * selectPosition is the position the watcher asked for.
     */
    private static MentionResultEvent result(String id, String name, String schema, boolean topic, int position) {
        MentionResultEvent event = new MentionResultEvent();
        event.id = id;
        event.name = name;
        event.schema = schema;
        event.is_valid = true;
        event.isTopic = topic;
        event.selectPosition = position;
        return event;
    }
}
