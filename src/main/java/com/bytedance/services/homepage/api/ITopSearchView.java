/*
 * View contract for the top search bar. It sets search text with a JSON word array, optionally
 * animated, and shows weather, city, number tips and user auth. It shows or hides a media button
 * against an ImmersedStatusBarHelper, and exposes its layout views and bounds.
 */
package com.bytedance.services.homepage.api;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.bytedance.android.gaia.immersed.ImmersedStatusBarHelper;

import org.json.JSONArray;

public interface ITopSearchView {

    void setSearchText(String searchText, JSONArray wordArray);

    /**
     * Same as the two-argument overload above, plus the needTranslationAnim flag.
     */
    void setSearchText(String searchText, JSONArray wordArray, boolean needTranslationAnim);

    /**
     * Writes into the caller's int array instead of returning a value, so the caller must allocate
     * an array large enough to hold the location.
     */
    void getTopMineIconLocation(int[] pos);

    void setWeatherInfo(String weatherInfo, int weatherIcon);

    void setCityName(String cityName);

    void adjustScrollState(float alpha, float textColorRatio);

    void setNumberTips(String text);


    void setOnTopSearchBarClickListener(OnTopSearchBarClickListener listener);

    void bindUserAuth(String userAuth);

    void hideMediaBtn(ImmersedStatusBarHelper helper);

    void showMediaBtn(ImmersedStatusBarHelper helper);

    boolean isMineShown();

    int getSearchLayoutWidth();

    int getSearchLayoutLeftBoundary();

    View getTopSearchContentLayout();

    /**
     * Nullable, so callers must check for null before using the mine view.
     */
    @Nullable
    View getTopMineView();

    View getTopSearchView();

    TextView getTopSearchTextView();

    View getMediaMakerBtnIfVisible();

    /**
     * Takes the light or dark choice as a boolean, together with the same ImmersedStatusBarHelper
     * type used by hideMediaBtn and showMediaBtn.
     */
    void refreshTheme(boolean isLightStyle, ImmersedStatusBarHelper helper);
}
