/*
 * Maps one flag to one of two filter states: true selects "show only not-followed users" and false
 * selects "hide only followed users". For any argument, exactly one of onlyShowUnFollow and
 * onlyHideFollow is true.
 */
package com.ss.android.article.dislike.helper;

public class FollowDislikeFilterHelper {

    private static final int FILTER_FOLLOW_STATUS_UN_FOLLOW = 1;  //过滤态：仅展示未关注
    private static final int FILTER_FOLLOW_STATUS_DISLIKE = 2;  //过滤态：仅隐藏已关注

    public static boolean onlyShowUnFollow(boolean forDislike) {
        return filterFollowStatus(forDislike) == FILTER_FOLLOW_STATUS_UN_FOLLOW;
    }

    public static boolean onlyHideFollow(boolean forDislike) {
        return filterFollowStatus(forDislike) == FILTER_FOLLOW_STATUS_DISLIKE;
    }

    private static int filterFollowStatus(boolean forDislike) {
        return forDislike ? FILTER_FOLLOW_STATUS_UN_FOLLOW
                : FILTER_FOLLOW_STATUS_DISLIKE;
    }
}
