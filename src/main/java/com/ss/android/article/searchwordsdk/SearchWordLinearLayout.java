/*
 * A LinearLayout that hands search word display and its lifecycle to a SearchWordViewHelper built
 * in every constructor. Bind calls, visibility changes and window attach and detach go to the
 * helper after the LinearLayout's own handling. It behaves the same as SearchWordFrameLayout, and
 * only the parent layout differs.
 */
package com.ss.android.article.searchwordsdk;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ss.android.article.searchwordsdk.model.SearchWord;

/**
 * 联想词布局编排
 */

public class SearchWordLinearLayout extends LinearLayout {
    private SearchWordViewHelper mSearchWordViewHelper;

    /**
     * Every constructor calls init, so the helper exists before any bind call; a visibility callback may arrive earlier, from the super constructor.
     */
    public SearchWordLinearLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public SearchWordLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchWordLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called last in each constructor, so the field is null while the super constructor runs.
     */
    private void init() {
        mSearchWordViewHelper = new SearchWordViewHelper(this);
    }

    /**
     * 设置联想词
     *
     * @param searchWord
     */
    public void bindSearchWord(SearchWord searchWord) {
        // Forwards unchanged; the two-argument form also passes whether the word came from cache.
        mSearchWordViewHelper.bindSearchWord(searchWord);
    }

    /**
     * 设置联想词
     *
     * @param searchWord
     */
    public void bindSearchWord(SearchWord searchWord, boolean fromCache) {
        mSearchWordViewHelper.bindSearchWord(searchWord, fromCache);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // A visibility call made before the helper exists is dropped, not kept for later.
        if (mSearchWordViewHelper != null) {
            mSearchWordViewHelper.onVisibilityChanged(visibility);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The helper is told only after super has attached the view; init has run in every
        // constructor by then.
        mSearchWordViewHelper.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Forwarded after super on each detach; a re-attached view sends a new attach first.
        mSearchWordViewHelper.onDetachedFromWindow();
    }
}
