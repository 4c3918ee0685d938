/*
 * A contract for novel-reading events, with create, resume, pause and destroy callbacks, a
 * next-chapter action keyed by user id, and two notification name strings.
 */
package com.bytedance.services.detail.api;

public interface INovelEventService {

    String NOTIFICATION_GET_TO_NEXT_PAID_COLUMN = "goToNextPaidColumn";
    String NOTIFICATION_GET_TO_NEXT_NOVEL_CHAPTER = "goToNextNovelChapter";

    /**
     * Takes a user id as a String, not a chapter id.
     */
    void getToNextNovelChapter(String userId);

    void onResume();

    void onPause();

    void onCreate();

    void onDestroy();
}
