// Stand-in for CommentListLoadedEvent.
package com.bytedance.components.comment.event;

public class CommentListLoadedEvent {
}
