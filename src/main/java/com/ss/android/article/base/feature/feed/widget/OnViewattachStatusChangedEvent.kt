/*
 * Simple holder that pairs a view with whether it was attached.
 */
package com.ss.android.article.base.feature.feed.widget

import android.view.View

class OnViewattachStatusChangedEvent (
    var view: View? = null,
    var isAttach: Boolean = false
)
