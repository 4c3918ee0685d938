/*
 * Decides when a bound SearchWord is reported as shown. show(true) is tried on bind, on attach and
 * on becoming visible, and each path checks that the other two conditions also hold. The helper
 * keeps no record of earlier reports, so each return to the attached, visible state calls
 * show(true) again.
 */
package com.ss.android.article.searchwordsdk;

import android.view.View;

import com.ss.android.article.searchwordsdk.model.SearchWord;

public class SearchWordViewHelper {

    private View mView;
    private SearchWord mSearchWord;

    private boolean mAttachToWindow = false;

    public SearchWordViewHelper(View view) {
        mView = view;
    }

    public void bindSearchWord(SearchWord searchWord) {
        // Rebinding the same instance returns early, so it triggers no second show; null keeps the
        // current word bound.
        if (searchWord == mSearchWord || searchWord == null) {
            return;
        }

        mSearchWord = searchWord;
        if (mAttachToWindow && mView.getVisibility() == View.VISIBLE) {
            mSearchWord.show(true);
        }
    }

    public void bindSearchWord(SearchWord searchWord, boolean hasShow) {
        if (searchWord == mSearchWord || searchWord == null) {
            return;
        }

        mSearchWord = searchWord;
        // The caller's hasShow state is applied before any show call below, so show runs with that
        // flag already set.
        mSearchWord.setHasShow(hasShow);

        if (mAttachToWindow && mView.getVisibility() == View.VISIBLE) {
            mSearchWord.show(true);
        }
    }

    public void onClick() {
        if (mSearchWord != null) {
            mSearchWord.click();
        }
    }

    public void onVisibilityChanged(int visibility) {
        // Only the passed visibility is checked here, not the view's own getVisibility.
        if (mSearchWord != null && mAttachToWindow && visibility == View.VISIBLE) {
            mSearchWord.show(true);
        }
    }

    public void onAttachedToWindow() {
        mAttachToWindow = true;

        if (mSearchWord != null && mView.getVisibility() == View.VISIBLE) {
            mSearchWord.show(true);
        }
    }

    public void onDetachedFromWindow() {
        mAttachToWindow = false;
    }
}
