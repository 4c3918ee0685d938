/*
 * Plain FrameLayout subclass exposing only the code and XML-inflation constructors, with no added
 * behavior.
 */
package com.tt.miniapp.base.ui.viewwindow

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ViewWindowContainer : FrameLayout {


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

}
