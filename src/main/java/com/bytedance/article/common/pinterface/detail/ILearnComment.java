/*
 * Deprecated accessors for page type, group source and content type.
 */
package com.bytedance.article.common.pinterface.detail;

@Deprecated
public interface ILearnComment {
    String getPageType();
    String getGroupSouce();
    String getContentType();
}
