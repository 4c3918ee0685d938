/*
 * Container view that reports a bound search word as shown once the view is both attached to a
 * window and visible. It does this by forwarding binding, visibility and attach/detach events to a
 * SearchWordViewHelper it owns. Callers only bind a word, and the helper decides when to call
 * show.
 */
package com.ss.android.article.searchwordsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ss.android.article.searchwordsdk.model.SearchWord;

public class SearchWordRelativeLayout extends RelativeLayout {

    private SearchWordViewHelper mSearchWordViewHelper;

    public SearchWordRelativeLayout(Context context) {
        super(context);

        init();
    }

    public SearchWordRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public SearchWordRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Every constructor ends here, so the helper exists before any public method or attach
     * callback runs.
     */
    private void init() {
        mSearchWordViewHelper = new SearchWordViewHelper(this);
    }

    public void bindSearchWord(SearchWord searchWord) {
        mSearchWordViewHelper.bindSearchWord(searchWord);
    }

    public void bindSearchWord(SearchWord searchWord, boolean hasShow) {
        mSearchWordViewHelper.bindSearchWord(searchWord, hasShow);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The helper is assigned only after super() returns, so this check covers visibility
        // callbacks that arrive while the base constructor is still running.
        if (mSearchWordViewHelper != null) {
            mSearchWordViewHelper.onVisibilityChanged(visibility);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        mSearchWordViewHelper.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        mSearchWordViewHelper.onDetachedFromWindow();
    }
}
