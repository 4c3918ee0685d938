/*
 * Plain event object carrying a single public video URL string.
 */
package com.ss.android.article.learning.event;

public class LearningVideoDidChangeItemEvent {
    public String videoUrl;
}
