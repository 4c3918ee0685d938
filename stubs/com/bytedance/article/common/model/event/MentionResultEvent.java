// Stand-in for the article SDK's bus event of the mention page: the contact or topic picked (or none),
// and where in the edit box it goes.
package com.bytedance.article.common.model.event;

public class MentionResultEvent {
    public String id;
    public String name;
    public String schema;
    public boolean is_valid;
    public boolean is_empty;
    public boolean isTopic;
    public int selectPosition;
    public String sourceId;
}
