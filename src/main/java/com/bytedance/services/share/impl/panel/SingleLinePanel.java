/*
 * A BasePanel variant that shows only the first row of share items, adds the quick-share list when
 * FusionFuelShareHelper allows it for this content and UI type, and hides the other two rows and
 * both dividers.
 */
package com.bytedance.services.share.impl.panel;

import android.app.Activity;
import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.services.share.api.panel.PanelContent;
import com.bytedance.services.share.impl.util.FusionFuelShareHelper;

public class SingleLinePanel extends BasePanel {


    public SingleLinePanel(Activity context) {
        super(context);
    }

    public SingleLinePanel(PanelContent shareContent) {
        super(shareContent);
    }


    @Override
    protected void initRows() {

        //显示平行分享列表
        initRecyclerView(mRecyclerView, mLine1);
        if (FusionFuelShareHelper.needShowRocketQuickShareList(mPanelContent, mUiType)) {
            initRocketQuickShare();
        }

        //default ->不显示更多分享方式群组
        UIUtils.setViewVisibility(mRecyclerView2, View.GONE);
        UIUtils.setViewVisibility(mRecyclerView3, View.GONE);
        UIUtils.setViewVisibility(mContentDivider, View.GONE);
        UIUtils.setViewVisibility(mContentDivider2, View.GONE);
    }
}
