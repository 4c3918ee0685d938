/*
 * Supplies root block makers for an activity reference and detail page type; @Keep keeps it from
 * being stripped by code shrinking.
 */
package com.bytedance.components.comment.blocks.maker;

import android.support.annotation.Keep;

import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.model.DetailPageType;

import java.util.List;

@Keep
public interface ICommentBlockMakerService {

    List<ICommentRootBlockMaker> getBlockMakers(FragmentActivityRef activityRef,
                                                DetailPageType pageType);
}
