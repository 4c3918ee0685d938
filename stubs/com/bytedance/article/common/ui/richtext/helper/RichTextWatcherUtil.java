// Stand-in for the rich-text SDK's edit-box helper: keeps the holder's links in step with the text as
// it is edited. A link after the change moves with it, a link the change cuts into is dropped, and the
// holder's exempted link (just inserted, its text already counted) is passed over once.
package com.bytedance.article.common.ui.richtext.helper;

import android.widget.EditText;

import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.article.common.ui.richtext.textwatcher.IRichContentHolder;

import java.util.Iterator;

public class RichTextWatcherUtil {
    private final IRichContentHolder mHolder;

    public RichTextWatcherUtil(EditText editText, IRichContentHolder holder) {
        mHolder = holder;
    }

    /** The text changed as TextWatcher.onTextChanged tells: before chars at start became count chars. */
    public void processContentRich(int start, int before, int count) {
        RichContent content = mHolder.getRichContent();
        Link exempted = mHolder.getExemptedLink();
        mHolder.setExemptedLink(null);
        if (content == null || content.links == null) {
            return;
        }
        int delta = count - before;
        for (Iterator<Link> it = content.links.iterator(); it.hasNext(); ) {
            Link link = it.next();
            if (link == exempted) {
                continue;
            }
            int linkStart = link.getShowedStart();
            int linkEnd = linkStart + link.getShowedLength();
            if (start + before <= linkStart) {
                link.showedStart = linkStart + delta;
                link.start += delta;
            } else if (start < linkEnd) {
                it.remove();
            }
        }
    }
}
