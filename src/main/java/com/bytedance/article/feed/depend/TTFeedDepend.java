/*
 * Service interface through which feed code asks its host for an int value, the query handler
 * list, a mapped list of cells and a per-cell video-style check.
 */
package com.bytedance.article.feed.depend;

import com.bytedance.android.query.feed.model.AbsFeedQueryHandler;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.news.common.service.manager.IService;

import java.util.List;

public interface TTFeedDepend extends IService {
    int getInq();

    List<AbsFeedQueryHandler> getQueryHandler();

    List<CellRef> getItemCellRef(List<CellRef> listItems);

    boolean isCellTabVideoStyle(CellRef cellRef);
}
