/*
 * Service contract that picks a display type for a feed cell, from its position, current type and
 * context, or from a bundle; the TYPE constants name the layouts, -1 meaning unknown.
 */
package com.ss.android.module.depend;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.news.common.service.manager.IService;

public interface IArticleViewHolderService extends IService {
    int TYPE_UNKNOWN = -1;

    int TYPE_RIGHT_IMAGE = 0;

    int TYPE_MULTI_IMAGE = 1;

    int TYPE_BIG_IMAGE = 2;

    int TYPE_NONE_IMAGE = 3;

    int TYPE_GRID_IMAGE_LAYOUT = 4;

    int getCellRefArticleDisplayType(CellRef ref, int position, int articleDisplayType, Context context);

    int getCellRefArticleDisplayType(CellRef ref, Bundle bundle);
}
