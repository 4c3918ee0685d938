/*
 * Supplies the model used when no setting has been received. It holds the old top bar, text, text
 * size and bottom tab styles with the default spacings.
 */
package com.bytedance.services.ttfeed.settings.model;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;

/**
 * 大众化改造通用配置默认值
 */

public class DefaultCrowdGeneralNewStyleConfigModel implements IDefaultValueProvider<CrowdGeneralNewStyleConfigModel> {

    @Override
    public CrowdGeneralNewStyleConfigModel create() {
        // Only seven fields are set here, all to their initializer values. The three ugc spacing
        // fields keep 16, 8 and 12 from the model's own initializers.
        CrowdGeneralNewStyleConfigModel model = new CrowdGeneralNewStyleConfigModel();
        model.mTopBarStyle = CrowdGeneralNewStyleConfigModel.TOP_BAR_OLD_STYLE;
        model.mTextStyle = CrowdGeneralNewStyleConfigModel.TEXT_OLD_STYLE;
        model.mTextSizeStyle = CrowdGeneralNewStyleConfigModel.TEXT_SIZE_OLD_STYLE;
        model.mBottomTabStyle = CrowdGeneralNewStyleConfigModel.BOTTOM_TAB_OLD_STYLE;
        model.mCellSpaceNewStyle = CrowdGeneralNewStyleConfigModel.CELL_SPACE_STYLE;
        model.mContentSpaceNewStyle = CrowdGeneralNewStyleConfigModel.CONTENT_SPACE_STYLE;
        model.mLeftRightSpaceNewStyle = CrowdGeneralNewStyleConfigModel.LEFT_RIGHT_SPACE;
        return model;
    }

}
