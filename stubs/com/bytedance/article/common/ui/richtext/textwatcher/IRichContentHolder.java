// Stand-in for the rich-text SDK's holder of an edit box's rich content and of the link just inserted.
package com.bytedance.article.common.ui.richtext.textwatcher;

import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;

public interface IRichContentHolder {
    RichContent getRichContent();

    Link getExemptedLink();

    void setExemptedLink(Link link);
}
