/*
 * Bottom dialog that shows a list of condition strings as scrollable text under a fixed title.
 * Callers build it through factory.newInstance, which stores the array in the arguments bundle
 * under "contentArray". onCreate reads the array back from there, so it survives fragment
 * re-creation. setupViews then sets the title, hides the positive button and fixes the content
 * area's height. It then adds a ScrollView whose single TextView holds the output of
 * buildContentText. Every method first calls PatchProxy.proxy, and the methods that return a value
 * hand back its result instead of building their own when isSupported is true.
 */
package com.bytedance.ad.business.sale.clue.detail

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.bytedance.ad.crm.R
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.ad.widget.dialog.BottomBaseDialog
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import java.util.HashMap

class ClueIndemnityDialog : BottomBaseDialog() {
    private var contentArray: Array<String?>? = null
    private var cachedViews: HashMap<Int, View>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this,
                patchRedirect, false, 1880).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)

        // Without arguments, contentArray stays null and the dialog shows empty text.
        if (arguments != null) {
            contentArray = arguments!!.getStringArray("contentArray")
        }
    }

    override fun setupViews() {
        if (PatchProxy.proxy(arrayOfNulls(0), this,
                        patchRedirect, false, 1878).isSupported) {
            return
        }
        setTitle("赔付条件")
        hidePositiveButton()
        val container = contentLayout
        val params = container.layoutParams
        // Changes the existing params object's height to 250 dp, so the content area keeps that
        // height whatever the text length; longer text scrolls inside the ScrollView.
        params.height = ScreenUtils.dpToPx(250)
        addContentView(createContentView())
    }

    private fun createContentView(): View {
        val result = PatchProxy.proxy(arrayOfNulls(0), this,
                        patchRedirect, false, 1884)
        if (result.isSupported) {
            return result.result as View
        }
        val content = buildContentText()
        // 16 dp margins on the left and right, and 12 dp on the top and bottom, around the scroll
        // area.
        val margin = ScreenUtils.dpToPx(16)
        val vMargin = ScreenUtils.dpToPx(12)

        val scrollView = ScrollView(context)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT)
        params.setMargins(margin, vMargin, margin, vMargin)
        scrollView.layoutParams = params

        val textView = TextView(context)
        textView.text = content
        // Adds 4 dp between lines with a multiplier of 1, i.e. normal spacing plus 4 dp.
        textView.setLineSpacing(ScreenUtils.dpToPx(4).toFloat(), 1f)
        // The float setter takes the size in sp.
        textView.textSize = 14f
        textView.setTextColor(requireContext().resources.getColor(R.color.color_main_text))
        scrollView.addView(textView)
        return scrollView
    }

    // one line per entry of the content array
    private fun buildContentText(): String {
        val result = PatchProxy.proxy(arrayOfNulls(0), this,
                patchRedirect, false, 1881)
        if (result.isSupported) {
            return result.result as String
        }
        val contentBuilder = StringBuilder()
        // A null array gives an empty string; for example, ["a", "b"] gives "a\nb\n", with a
        // trailing newline, and a null entry is written as the text "null" by
        // StringBuilder.append.
        if (contentArray != null) {
            for (s in contentArray!!) {
                contentBuilder.append(s)
                contentBuilder.append("\n")
            }
        }
        return contentBuilder.toString()
    }

    fun clearCachedViews() {
        if (PatchProxy.proxy(arrayOfNulls(0), this,
                        patchRedirect, false, 1879).isSupported) {
            return
        }
        cachedViews?.clear()
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOfNulls(0), this,
                patchRedirect, false, 1883).isSupported) {
            return
        }
        super.onDestroyView()
        // Empties cachedViews after the superclass has torn down the view.
        clearCachedViews()
    }

    class Factory {

        /**
         * Returns a dialog that is not yet shown, with the array in its arguments; the caller must
         * show it.
         */
        fun newInstance(array: Array<String?>): ClueIndemnityDialog {
            val result = PatchProxy.proxy(arrayOf(array), this,
                            patchRedirect, false, 1877)
            if (result.isSupported) {
                return result.result as ClueIndemnityDialog
            }
            val fragment = ClueIndemnityDialog()
            val bundle = Bundle()
            bundle.putStringArray("contentArray", array)
            fragment.arguments = bundle
            return fragment
        }

        companion object {
            private var patchRedirect: ChangeQuickRedirect?=null
        }
    }

    companion object {
        private var patchRedirect: ChangeQuickRedirect?=null
        /**
         * One shared Factory instance; newInstance keeps no state between calls.
         */
        val factory: Factory = Factory()
    }
}
