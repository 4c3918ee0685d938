// Stand-in for the comment SDK's impression service (the host may register one): makes the
// impression manager and takes the impressions counted.
package com.bytedance.components.comment.service;

import com.bytedance.article.common.impression.ImpressionManager;

import java.util.List;

public interface IImpressionManagerCreateService {
    ImpressionManager create();

    void saveImpressionData(List<?> impressions);
}
