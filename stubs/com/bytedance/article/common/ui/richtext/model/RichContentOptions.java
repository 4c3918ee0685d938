// Stand-in for the rich-text SDK's display options of link spans: bold, the link color resource,
// default click handling and the link types shown as plain text.
package com.bytedance.article.common.ui.richtext.model;

import java.util.HashSet;
import java.util.Set;

public class RichContentOptions {
    public boolean fakeBoldText;
    public int normalColor;
    public boolean useDefaultClick = true;
    public Set<Integer> disabledLinkTypes = new HashSet<>();

    public boolean isLinkTypeDisable(int type) {
        return disabledLinkTypes.contains(type);
    }
}
