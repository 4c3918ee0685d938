/*
 * Keeps comment drafts in a process-wide in-memory map keyed by the params id, where a later save
 * for the same id replaces the earlier draft.
 */
package com.bytedance.components.comment.dialog.draft

import com.bytedance.components.comment.dialog.CommentInputData
import com.bytedance.components.comment.dialog.TTCommentParams

object TTCommentDraftUtilNew {

    private val commentDrafts: MutableMap<Long, CommentInputData> = mutableMapOf()

    /**
     * Null drafts, drafts without params and drafts with id 0 are silently not stored.
     */
    fun saveDraft(draft : CommentInputData?) {
        if (draft == null)
            return
        if (draft.params == null)
            return
        if (draft.params.id == 0L)
            return
        commentDrafts[draft.params.id] = draft
    }

    fun getDraft(params : TTCommentParams): CommentInputData? {
        if (params.id == 0L)
            return null
        if (commentDrafts[params.id] == null)
            return null
        val data = commentDrafts[params.id];
        // The id alone is not enough: a draft saved under one mCommentType and requested with
        // another yields null, while the draft itself stays stored.
        if (data?.params?.mCommentType != params.mCommentType) {
            return null
        }
        return data
    }

    fun clearDraft(draftId : Long) {
        commentDrafts.remove(draftId)
    }
}
