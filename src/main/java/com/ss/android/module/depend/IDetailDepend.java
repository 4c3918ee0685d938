/*
 * Service contract that lets other modules reach detail-page code: building a detail helper for an
 * activity, getting the article and video detail activity classes, and saving a reading record.
 */
package com.ss.android.module.depend;

import android.app.Activity;
import android.os.Handler;

import com.bytedance.article.common.pinterface.detail.IDetailHelper;
import com.bytedance.news.common.service.manager.IService;
import com.bytedance.ugc.ugcapi.action.ItemActionHelper;
import com.ss.android.model.ItemType;

public interface IDetailDepend extends IService{

    IDetailHelper newDetailHelper(Activity context, ItemType itemType, Handler handler, ItemActionHelper actionHelper, String mLogPbJsonObject);

    Class<? extends Activity> getNewDetailActivityClass();

    Class<? extends Activity> getNewVideoDetailActivityClass();

    void articleReadingRecorderTrySaveRecord(boolean isCacheHint);
}
