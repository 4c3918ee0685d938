// Stand-in for the comment SDK's kinds of detail page a comment list sits on (the constants the
// code names).
package com.bytedance.components.comment.model;

public enum DetailPageType {
    ARTICLE, VIDEO, POST, POST_LIST, WENDA, WENDA_LIST, TIKTOK, MICRO_APP, LEARNING
}
