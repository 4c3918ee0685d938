/*
 * Holds the impression type and list type codes for comments; IMP_TYPE_COMMENT matches the value
 * of the same name in CommentDefaultImpressionItem.
 */
package com.bytedance.components.comment.buryhelper.impression;

/**
 * desc: imp 中一些常量定义
 */
public class CommentImpressionConstants {
    public static final int IMP_TYPE_COMMENT = 20;
    public static final int IMP_LIST_TYPE_COMMENT = 2;
    public static final int IMP_LIST_TYPE_COMMENT_DETAIL = 27;
}
