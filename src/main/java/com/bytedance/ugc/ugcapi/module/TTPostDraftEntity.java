/*
 * Pairs a TTPostDraft with a TTPostConfigEntity; both fields are public and stay null after the
 * no-argument constructor.
 */
package com.bytedance.ugc.ugcapi.module;

import com.bytedance.ugc.ugcapi.model.ugc.TTPostDraft;

public class TTPostDraftEntity {
    public TTPostDraft draft;
    public TTPostConfigEntity config;

    public TTPostDraftEntity(TTPostDraft draft, TTPostConfigEntity config) {
        this.draft = draft;
        this.config = config;
    }

    public TTPostDraftEntity() {
    }

}
