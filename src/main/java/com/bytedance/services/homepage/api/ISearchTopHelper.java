/*
 * Contract for a top search bar helper, where createView and destroy bracket its use. In between,
 * it takes search text with a JSON word array and exposes an ITopSearchView for the mine area. It
 * also reports suggestion strings and red-dot counts. Its nested context supplies the
 * ImmersedStatusBarHelper the helper needs.
 */
package com.bytedance.services.homepage.api;

import com.bytedance.android.gaia.immersed.ImmersedStatusBarHelper;

import org.json.JSONArray;

public interface ISearchTopHelper {

    void createView();

    void destroy();

    void setTopSearchText(String wordText, JSONArray wordArray);

    ITopSearchView getSearchTopForMineView();

    void showRedDotCount();

    void refreshSearchTopCount(int count);

    String getHomeSuggestStr();

    String getHomeTop3WordsStr();

    void updateTopSearchMineInfo();

    interface SearchTopHelperContext{
        ImmersedStatusBarHelper getImmersedStatusBarHelper();
    }
}
