/*
 * Collects small helpers for views, text, images, event reporting, JSON request bodies and
 * parsing. The visibility helpers back loadImageOrHide and setTextOrHide, which show a view only
 * when it has content. Event reporting goes through EventTracker, and the map form takes its event
 * name from the "key" entry.
 */
@file:JvmName("ViewExtensionsKt")

package com.bytedance.ad.utils

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.bytedance.ad.crm.R
import com.bytedance.ad.thirdpart.tracking.EventTracker
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.news.common.service.manager.ServiceManager
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Re-assigning the same value notifies observers again without changing the data; setting value
 * requires the main thread.
 */
fun <T> MutableLiveData<T>.refresh() {
    value = this.value
}

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.setVisibilityByFlag(show: Boolean?) {
    // Null maps to INVISIBLE, which keeps the layout space, while false removes the view with
    // GONE.
    visibility = when (show) {
        null -> View.INVISIBLE
        true -> View.VISIBLE
        false -> View.GONE
    }
}

fun SimpleDraweeView.loadImageOrHide(url: String?, width: Int, height: Int) {
    // A blank URL or a zero size hides the view; otherwise the view is shown before Fresco loads
    // the image.
    if (url.isNullOrBlank() || width == 0 || height == 0) {
        hide()
    } else {
        show()
        FrescoImageLoader.loadImage(this, url, width, height)
    }
}

/**
 * Passing false applies the parent's layout params without attaching the view.
 */
fun ViewGroup.inflateLayout(layoutId: Int): View =
    LayoutInflater.from(this.context).inflate(layoutId, this, false)


fun <E> toJsonRequestBody(params: Map<String, E>): RequestBody {
    return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(params))
}

fun TextView.setArrowRightIcon(show: Boolean) {
    if (show) {
        includeFontPadding = false
        setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.icon_arrow_right), null)
        compoundDrawablePadding = ScreenUtils.dpToPx(context, 2)
    } else {
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }
}

fun TextView.setQuestionIcon(show: Boolean) {
    if (show) {
        setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.icon_question), null)
        compoundDrawablePadding = ScreenUtils.dpToPx(context, 4)
    } else {
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }
}

/**
 * setGoneView lets a caller hide a wrapping view instead of the text view; on empty text, the old
 * text stays.
 */
fun TextView.setTextOrHide(text: CharSequence?, setGoneView: View = this) {
    if (text.isNullOrEmpty()) {
        setGoneView.hide()
    } else {
        setGoneView.show()
        this.text = text
    }
}

fun reportEvent(key: String) {
    EventTracker.newEvent(key).send()
}

@JvmName("reportMapEvent")
fun Map<String, String>?.reportEventWithParams() = reportEventWithParams(this)

// The "key" entry names the event; all other entries are sent as its parameters.
fun reportEventWithParams(params: Map<String, String>?) {
    if (params == null) return
    var key = ""
    params.entries.forEach {
        if (it.key == "key") {
            key = it.value
        }
    }
    // With no "key" entry, or an empty one, nothing is sent.
    if (key.isNotEmpty()) {
        val eventBuilder = EventTracker.newEvent(key)
        params.entries.forEach {
            if (it.key != "key") {
                eventBuilder.addString(it.key, it.value)
            }
        }
        eventBuilder.send()

    }
}

fun TextView.setTextColorSafely(textColor: String?) {
    if (textColor.isNullOrEmpty()) return
    try {
        this.setTextColor(Color.parseColor(textColor))
    } catch (ignored: Exception) {
    }
}

fun String.truncateWithEllipsis(maxLength: Int): String {
    return if (this.length > maxLength) {
        // "abcdef" with maxLength 3 gives "abc...", which is six characters.
        this.substring(0, maxLength) + "..."
    } else {
        this
    }
}

fun String?.parseIntOrDefault(defaultValue: Int = 0): Int {
    var int = defaultValue
    if (this.isNullOrEmpty()) return defaultValue
    // Unparsable text such as "12a" keeps defaultValue.
    try {
        int = Integer.parseInt(this)
    } catch (ignored: Exception) {
    }
    return int
}

fun <T> List<T>.getOrNull(index: Int): T? {
    // Returns null when index is at or past size.
    return if (this.size > index) {
        this[index]
    } else {
        null
    }
}

inline fun <T> runIfApkDebuggable(action: () -> T): T? {
    val provider = ServiceManager.getService(AppInfoProvider::class.java)
    // Runs action only when the service reports a debuggable APK; if action throws, the exception
    // is logged and null is returned, the same as when the APK is not debuggable.
    if (provider?.isApkDebuggable == true) {
        try {
            return action()
        } catch (e: Exception) {
            LogUtils.logException(e)
        }
    }
    return null
}

/**
 * Returns the receiver unless it is null, then other, which may also be null.
 */
infix fun <T> T?.firstNonNull(other: T?): T? = this ?: other
fun String?.orEmpty(): String = this ?: ""
