/*
 * Extends AutoCompleteTextView with switches for suggestions: setIsLoading stops filtering,
 * setDropDownAlwaysVisiable keeps the popup when the window loses focus, and back with empty text
 * closes the popup. Each constructor looks up the static sCached field of android.text.TextLine by
 * reflection, and clearTextLineCache later empties that array. Paste first rewrites the clipboard
 * as plain text.
 */
package com.bytedance.article.common.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.AutoCompleteTextView
import java.lang.reflect.Array
import java.lang.reflect.Field

open class SSAutoCompleteTextView : AutoCompleteTextView {
    private var mAlwaysVisiable: Boolean = false

    /**
     * Stays null when the class or field lookup fails, and clearTextLineCache then does nothing.
     */
    private var TEXT_LINE_CACHED: Field? = null
    private var mIsLoading = false

    constructor(context: Context) : super(context) {
        try {
            val textLineClass = Class.forName("android.text.TextLine")
            TEXT_LINE_CACHED = textLineClass?.getDeclaredField("sCached")
            TEXT_LINE_CACHED?.isAccessible = true
        } catch (e: Exception) {
            // do nothing
        }

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        try {
            val textLineClass = Class.forName("android.text.TextLine")
            TEXT_LINE_CACHED = textLineClass?.getDeclaredField("sCached")
            TEXT_LINE_CACHED?.isAccessible = true
        } catch (e: Exception) {
            // do nothing
        }

    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        try {
            val textLineClass = Class.forName("android.text.TextLine")
            TEXT_LINE_CACHED = textLineClass?.getDeclaredField("sCached")
            TEXT_LINE_CACHED?.isAccessible = true
        } catch (e: Exception) {
            // do nothing
        }

    }

     fun setIsLoading(isloading: Boolean) {
        this.mIsLoading = isloading
    }

    override fun enoughToFilter(): Boolean {
        if (mIsLoading) {
            return false
        }
        // Empty text counts as enough, so suggestions can show before any typing; while loading,
        // filtering is always refused.
        return text == null || text.length == 0 || super.enoughToFilter()
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        if (focused && text != null && text.length == 0) {
        }

        super.onFocusChanged(focused, direction, previouslyFocusedRect)
    }

    fun setDropDownAlwaysVisiable(visiable: Boolean) {
        this.mAlwaysVisiable = visiable
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        // With always-visible set, losing window focus skips the superclass handling, which would
        // otherwise dismiss the dropdown.
        if (mAlwaysVisiable && !hasWindowFocus) {
            //do nothing
        } else {
            super.onWindowFocusChanged(hasWindowFocus)
        }
    }

    /**
     * When the dropDown is open and the text is empty, back key
     * should dismiss the drop down popup as the search should
     * preferred over dropDown.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && isPopupShowing) {
            // if dropdown is getting visible then only process back key
            val text = text
            // Non-empty text leaves back-key handling to the superclass.
            if (text != null && text.length > 0) {
                return super.onKeyPreIme(keyCode, event)
            } else if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                keyDispatcherState?.startTracking(event, this)
                return false
            } else if (event.action == KeyEvent.ACTION_UP) {
                keyDispatcherState?.handleUpEvent(event)
                // Only a tracked, uncanceled release closes the popup; other releases fall through
                // to the superclass.
                if (event.isTracking && !event.isCanceled) {
                    this.dismissDropDown()
                    return false
                }
            }
        }
        return super.onKeyPreIme(keyCode, event)
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == android.R.id.paste) {
            val clipboard = context
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Takes the first clip item as text, or an empty string when there is no clip, so
            // styled content loses its spans before the paste runs.
            val text = clipboard.primaryClip?.getItemAt(0)?.text?.toString()
                    ?: ""
            clipboard.primaryClip = ClipData.newPlainText("", text)
        }
        return super.onTextContextMenuItem(id)
    }

    fun clearTextLineCache() {
        val field = TEXT_LINE_CACHED
        if (field != null) {
            try {
                // The field is static, so get takes null; each slot is set to null, and any
                // reflection failure is ignored.
                val arr = field.get(null)
                if (arr != null) {
                    val len = Array.getLength(arr)
                    for (i in 0 until len) {
                        Array.set(arr, i, null)
                    }
                }
            } catch (e: Exception) {
                // do nothing
            }
        }
    }
}
