/*
 * Holds a partial update of an item's counters and the user's digg, bury, repin and like flags,
 * where a field left at VALUE_KEEP_OLD carries no new value; applyNewStateToSpipeItem copies only
 * the provided fields that differ onto a SpipeItem.
 */
package com.ss.android.model;

public class UserActionState {
    public int diggCount;
    public int buryCount;
    public int userDigg;
    public int userBury;
    public int commentCount;
    public int userRepin;
    public int userLike;
    public int likeCount;

    /**
     * Integer.MIN_VALUE marks a field as not provided, so that exact number can never be applied
     * as a real value.
     */
    public static final int VALUE_KEEP_OLD = Integer.MIN_VALUE;

    public UserActionState() {
        diggCount = VALUE_KEEP_OLD;
        buryCount = VALUE_KEEP_OLD;
        userDigg = VALUE_KEEP_OLD;
        userBury = VALUE_KEEP_OLD;
        commentCount = VALUE_KEEP_OLD;
        userRepin = VALUE_KEEP_OLD;
        userLike = VALUE_KEEP_OLD;
        likeCount = VALUE_KEEP_OLD;
    }

    public boolean isAllStateKeepOld() {
        int value = VALUE_KEEP_OLD;
        return diggCount == value &&
               buryCount == value &&
               userDigg == value &&
               userBury == value &&
               commentCount == value &&
               userRepin == value &&
               userLike == value &&
               likeCount == value;
    }

    /**
     * 将新的状态设置应用到 spipeItem上去
     */
    public boolean applyNewStateToSpipeItem(SpipeItem itemModel) {
        // Returns false at once for a null item or when no field was set.
        if (itemModel == null || isAllStateKeepOld()) {
            return false;
        }
        boolean updated = false;
        // Flag fields count as true when above zero, so 0 or any negative other than the sentinel
        // means false; userLike 1 on an item not yet liked sets the flag and marks the update.
        if (userLike != VALUE_KEEP_OLD && ((userLike > 0) != itemModel.isUserLike())) {
            itemModel.setUserLike(userLike > 0);
            updated = true;
        }

        // Count fields are copied as given when they differ, negative values included.
        if (likeCount != VALUE_KEEP_OLD && likeCount != itemModel.getLikeCount()) {
            itemModel.setLikeCount(likeCount);
            updated = true;
        }

        if (diggCount != VALUE_KEEP_OLD && diggCount != itemModel.getDiggCount()) {
            itemModel.setDiggCount(diggCount);
            updated = true;
        }

        if (buryCount != VALUE_KEEP_OLD && buryCount != itemModel.getBuryCount()) {
            itemModel.setBuryCount(buryCount);
            updated = true;
        }

        if (userDigg != VALUE_KEEP_OLD && ((userDigg > 0) != itemModel.isUserDigg())) {
            itemModel.setUserDigg(userDigg > 0);
            updated = true;
        }

        if (userBury != VALUE_KEEP_OLD && ((userBury > 0) != itemModel.isUserBury())) {
            itemModel.setUserBury(userBury > 0);
            updated = true;
        }

        if (commentCount != VALUE_KEEP_OLD && commentCount != itemModel.getCommentCount()) {
            itemModel.setCommentCount(commentCount);
            updated = true;
        }

        if (userRepin != VALUE_KEEP_OLD && ((userRepin > 0) != itemModel.isUserRepin())) {
            itemModel.setUserRepin(userRepin > 0);
            updated = true;
        }
        // True only if at least one setter was called.
        return updated;
    }
}
