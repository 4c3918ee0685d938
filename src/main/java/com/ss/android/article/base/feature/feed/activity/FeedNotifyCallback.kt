/*
 * When the notify view finishes creating, sets a click handler on its text that hides the
 * notification and then reports the click.
 */
package com.ss.android.article.base.feature.feed.activity

import com.ss.android.article.base.feature.feed.utils.expendview.BaseNotifyView

internal class FeedNotifyCallback(
        private val fragment: FeedCommonFuncFragment2<*>) : BaseNotifyView.INotifyCallback {
    override fun createFinish() {
        fragment.expendViewManager.notifyTextView.setOnClickListener {
            // The click is ignored once notifyView is null.
            if (fragment.expendViewManager.notifyView == null) return@setOnClickListener
            // Read once, so doHideNotify and onClickNotifyText both get the same action value.
            val action = fragment.notifyAction
            fragment.doHideNotify(action)
            fragment.onClickNotifyText(action)
        }
    }
}
