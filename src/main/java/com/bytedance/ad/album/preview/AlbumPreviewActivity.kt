/*
 * Full-screen pager for previewing a list of media passed in the launching intent, one image per
 * page. A counter shows the selected page as position out of total, and the back icon finishes the
 * activity. initContent reads the extra, hands the list to PreviewAdapter and registers the page
 * callback. onCreate and onResume bracket their super calls with ActivityAgent.onTrace start and
 * end markers. onStop reaches super.onStop only through the companion helper and superOnStop.
 */
package com.bytedance.ad.album.preview

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.ad.album.model.MediaModel
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.crm.R
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

class AlbumPreviewActivity : AppBaseActivity() {
    private var mediaList: List<MediaModel>? = null

    private val pagerAdapter by lazy {
        PreviewAdapter()
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // If the extra is missing, mediaList stays null and the pager gets no items.
        intent.getSerializableExtra("intent_key_media_list")?.let {
            this.mediaList = it as ArrayList<MediaModel>
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        // Keeps up to two pages on each side of the current one laid out, so nearby images are
        // already bound while swiping.
        findViewById<ViewPager2>(R.id.vp).offscreenPageLimit = 2
        findViewById<ViewPager2>(R.id.vp).adapter = pagerAdapter

        mediaList?.let {
            pagerAdapter.setMediaList(it)
        }

        // The counter is 1-based: selecting position 0 of a 5-item list shows "1/5". It is updated
        // only when a page is selected and mediaList is non-null.
        findViewById<ViewPager2>(R.id.vp).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mediaList?.let {
                    findViewById<TextView>(R.id.tv_index).text = "${position + 1}/${it.size}"
                }
            }
        })
    }

    override fun createContentView(inflater: LayoutInflater, parent: LinearLayout): View {
        val view = inflater.inflate(R.layout.activity_album_preview, parent, false)
        return view
    }

    override fun isTransparentBar(): Boolean = true

    companion object {
        /**
         * Runs the activity's real stop through superOnStop, then dispatches a pre-draw only
         * when the optimizer has a context. Any error is swallowed so the stop still completes.
         */
        fun dispatchPreDrawSafely(activity: AlbumPreviewActivity) {
            activity.superOnStop()
            // Forces a pre-draw pass after stopping while the transition crash optimizer is active
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (Build.VERSION.SDK_INT >= 21) {
                    try {
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (error: Throwable) {
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The true call marks entry before super.onCreate and the false call marks the end after
        // it, so the trace covers the whole super call.
        ActivityAgent.onTrace("com.bytedance.ad.album.preview.AlbumPreviewActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        ActivityAgent.onTrace("com.bytedance.ad.album.preview.AlbumPreviewActivity", "onCreate", false)
    }

    override fun onResume() {
        // Same start and end bracketing as onCreate, around super.onResume.
        ActivityAgent.onTrace("com.bytedance.ad.album.preview.AlbumPreviewActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.bytedance.ad.album.preview.AlbumPreviewActivity", "onResume", false)
    }

    /**
     * super.onStop is reached only through dispatchPreDrawSafely and superOnStop. Activity
     * throws if a subclass's onStop never calls it, so that chain must stay.
     */
    public override fun onStop() {
        dispatchPreDrawSafely(this)
    }

    /**
     * Public so the companion's static-style helper can trigger this instance's super.onStop,
     * which it cannot call directly.
     */
    fun superOnStop() {
        super.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.bytedance.ad.album.preview.AlbumPreviewActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }
}
