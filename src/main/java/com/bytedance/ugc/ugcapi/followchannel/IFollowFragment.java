/*
 * Declares what a follow-channel feed page must offer its host: refreshing, reading, clearing and
 * saving its CellRef list, reporting loading and pull-to-refresh state, and reacting to theme,
 * visibility, primary-page changes and new arguments.
 */
package com.bytedance.ugc.ugcapi.followchannel;

import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.android.ttdocker.cellref.CellRef;

import java.util.List;

public interface IFollowFragment extends IFollowFragmentFlag {
    void checkDayNightTheme();

    void refreshList();

    List<CellRef> getData();

    void clearData();

    void afterFeedShowOnResumed();

    void onUnsetAsPrimaryPage(int from);

    void onSetAsPrimaryPage(int from);

    void setScreenStatus(boolean visible);

    void handleRefreshClick(int type);

    void saveList();

    boolean isLoading();

    String getCategoryName();

    void onTransparentTouch(MotionEvent motionEvent);

    boolean isPullingToRefresh();

    void setEnterTimeAfterPost(long time);

    void setArguments(Bundle bundle);
}
