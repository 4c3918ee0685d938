/*
 * Extends ListFooter so each footer state, after the superclass has set it up, makes the views
 * that do not belong to that state INVISIBLE rather than GONE, keeping their layout space. Loading
 * and sofa also hide the dividers.
 */
package com.bytedance.article.common.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * Abstract, so a subclass has to supply the parts ListFooter leaves open.
 */
abstract class FeedListFooter(context: Context, parent: ViewGroup, layoutId: Int) : ListFooter(context, parent, layoutId) {

    override fun hideSofaAndShowDivider() {
        super.hideSofaAndShowDivider()
        mSofaView?.visibility = View.INVISIBLE
    }

    override fun showLoading() {
        super.showLoading()
        mMoreView.visibility = View.INVISIBLE
        mTopDivider?.visibility = View.INVISIBLE
        mBottomDivider?.visibility = View.INVISIBLE
    }

    override fun showError(clickId: Int) {
        super.showError(clickId)
        mMoreView.visibility = View.INVISIBLE
    }

    override fun showError2(clickId: Int) {
        super.showError2(clickId)
        mMoreView.visibility = View.INVISIBLE
    }

    override fun showMore() {
        super.showMore()
        mAltView.visibility = View.INVISIBLE
    }

    override fun showText(text: String?) {
        super.showText(text)
        mMoreView.visibility = View.INVISIBLE
    }

    override fun showSofa() {
        super.showSofa()
        mMoreView.visibility = View.INVISIBLE
        mAltView.visibility = View.INVISIBLE
        mTopDivider?.visibility = View.INVISIBLE
        mBottomDivider?.visibility = View.INVISIBLE
    }

    /**
     * The extra hiding runs only once mHasInit is true; before that the views are left alone.
     */
    override fun dismissNoNetworkError() {
        super.dismissNoNetworkError()
        if (mHasInit) {
            mMoreView.visibility = View.INVISIBLE
            mAltView.visibility = View.INVISIBLE
        }
    }
}
