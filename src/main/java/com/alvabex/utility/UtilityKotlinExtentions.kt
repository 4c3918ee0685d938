/*
 * Extension helpers for Android UI code. The dp and sp conversions and the color lookup resolve
 * resources through the application from GlobalContext. The view visibility setters delegate to
 * UIUtils. The file also covers error logging, weak references and a small async pattern. doAsync
 * keeps its receiver only through a WeakReference inside an AsyncContext and runs the block on a
 * new ThreadPlus. Inside that block, uiThread re-reads the reference and runs the callback on the
 * main thread, either directly or by posting to the main handler.
 */
package com.alvabex.utility

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Looper
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.util.TypedValue
import android.view.View

import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.UIUtils
import com.bytedance.common.utility.concurrent.ThreadPlus

import java.lang.ref.WeakReference

val Float.dp: Float
    get() {
        val density = GlobalContext.getApplication().resources.displayMetrics.density
        // Adding 0.5 makes the dpInt truncation round to the nearest integer: 10 at density 2.75
        // gives 27.5 + 0.5 = 28. The float result keeps the extra 0.5.
        return this * density + 0.5f
    }

val Float.dpInt: Int
    get() = this.dp.toInt()

val Int.dp: Float
    get() = this.toFloat().dp

val Int.dpInt: Int
    get() = this.dp.toInt()

val Float.sp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, GlobalContext.getApplication().resources.displayMetrics)

val Float.spInt: Int
    get() = this.sp.toInt()

val Int.sp: Float
    get() = this.toFloat().sp

val Int.spInt: Int
    get() = this.toFloat().sp.toInt()

val Int.toColor: Int
    get() = ContextCompat.getColor(GlobalContext.getApplication(), this)

fun View.setVisibilityGone() {
    UIUtils.setViewVisibility(this, View.GONE)
}

fun View.setVisibilityInVisible() {
    UIUtils.setViewVisibility(this, View.INVISIBLE)
}

fun View.setVisibilityVisible() {
    UIUtils.setViewVisibility(this, View.VISIBLE)
}

/**
 * The message may be null; the throwable itself is still passed to Logger.e.
 */
fun Throwable.log(tag: String = "XGError") {
    Logger.e(tag, message, this)
}

fun <T> T.weakRef() = WeakReference(this)

/**
 * A null receiver is returned unchanged; otherwise the result is whatever
 * WeakReferenceWrapper.wrap returns.
 */
fun <T> T?.weakWrapper() = if (this != null) WeakReferenceWrapper.wrap(this) else this

fun Context.safeCastActivity(): Activity? = XGUIUtils.safeCastActivity(this)

fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

fun <T> T.doAsync(task: AsyncContext<T>.() -> Unit) {
    // The background block captures only a weak reference, so a running task does not keep the
    // receiver alive.
    val asyncContext = AsyncContext(this.weakRef())
    object : ThreadPlus() {
        override fun run() {
            task(asyncContext)
        }
    }.start()
}

/**
 * Run something on UI thread. If the current thread is UI thread, run the block now.
 * @return true if the context wasn't GCed
 */
fun <T> AsyncContext<T>.uiThread(task: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    if (Looper.getMainLooper() == Looper.myLooper()) {
        task(ref)
    } else {
        // The reference was already resolved above, so the posted runnable holds a strong
        // reference until it runs.
        GlobalHandler.getMainHandler().post(object : Runnable {
            override fun run() {
                task(ref)
            }
        })
    }

    return true
}
