/*
 * Text view that displays a bound search word's content and reports it as shown or clicked through
 * a SearchWordViewHelper it owns. It installs its own click listener on the base class and keeps
 * any caller's listener aside. A tap therefore runs the caller's listener first and then the
 * helper's click report.
 */
package com.ss.android.article.searchwordsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.article.searchwordsdk.model.SearchWord;

public class SearchWordTextView extends TextView {

    private SearchWordViewHelper mSearchWordViewHelper;
    /**
     * Listener set through setOnClickListener; it is never installed on the base view, only
     * invoked from the internal listener.
     */
    private OnClickListener mOnClickListener;

    public SearchWordTextView(Context context) {
        super(context);

        init();
    }

    public SearchWordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public SearchWordTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        mSearchWordViewHelper = new SearchWordViewHelper(this);
        super.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(SearchWordTextView.this);
                }

                mSearchWordViewHelper.onClick();
            }
        });
    }

    public void bindSearchWord(SearchWord searchWord, boolean hasShow) {
        mSearchWordViewHelper.bindSearchWord(searchWord, hasShow);
        // The helper ignores a null or already-bound word, but the text is still reset for any
        // non-null word, including the one already bound.
        if (searchWord != null) {
            setText(searchWord.wordsContent);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (mSearchWordViewHelper != null) {
            mSearchWordViewHelper.onVisibilityChanged(visibility);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Only the stored reference changes, so the internal listener and its click report stay in
        // place; passing null just drops the caller's listener.
        mOnClickListener = l;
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
