// Stand-in for the docker context's impression controller (feed docker SDK): the list that hosts a
// docker gives the impression group its items' impressions are recorded under.
package com.ss.android.article.base.feature.feed.docker.contextcontroller;

import com.bytedance.article.common.impression.ImpressionGroup;

public interface IFeedListImpressionController {
    ImpressionGroup getImpressionGroup();
}
