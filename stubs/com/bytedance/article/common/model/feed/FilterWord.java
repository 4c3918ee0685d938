// Stand-in for the feed SDK's dislike filter word: an id, its display name and whether it is picked.
package com.bytedance.article.common.model.feed;

public class FilterWord {
    public String id;
    public String name;
    public boolean isSelected;

    public FilterWord() {
    }

    public FilterWord(String id, String name, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.isSelected = isSelected;
    }

    /** The name after its first colon ("来源：张三" gives "张三"), the whole name when it has none. */
    public String getSpiltName() {
        if (name == null) {
            return "";
        }
        int colon = name.indexOf('：') >= 0 ? name.indexOf('：') : name.indexOf(':');
        return colon >= 0 ? name.substring(colon + 1) : name;
    }
}
