package com.ss.android.vangogh.views.base;

import android.view.View;

/**
 * view 生成者
 */
public interface ITemplateCreator {

    /**
     * 创建view
     *
     * @param id 特定id
     * @return View
     */
    View createView(String id);
}
