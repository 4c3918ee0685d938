/*
 * Plain event payload for share and follow actions on a concern detail page, with page-type and
 * event-type codes given as constants.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

public class BusConcernDetailEvent {
    public static final int PAGE_TYPE_TIKTOK_PARTY = 1;
    public static final int EVENT_TYPE_SHARE = 100;
    public static final int EVENT_TYPE_FOLLOW = 101;

    public int share_event_page_type;
    public int follow_event_page_type;
    public String share_platform;
    public int concern_event_type;
    public boolean is_following;
}
