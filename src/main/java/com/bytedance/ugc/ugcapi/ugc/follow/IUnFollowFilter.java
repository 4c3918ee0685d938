/*
 * Contract deciding whether unfollow content is filtered, from a source string or a list of cells.
 */
package com.bytedance.ugc.ugcapi.ugc.follow;

import com.bytedance.android.ttdocker.cellref.CellRef;

import java.util.List;

/**
 * Desc: 判断是否要过滤取消关注相关内容
 */
public interface IUnFollowFilter {
    boolean filterDislikeUnfollow( String incomingFrom);

    boolean filterUnFollowCell(boolean removeByUserId, List<CellRef> removeList);
}
