/*
 * Shows a settings page for choosing how clues are assigned. It loads the assignment types from
 * SettingService, fills the list adapter and a tips line that holds a clickable link, and sends a
 * change request when an item is tapped. The page stays invisible until the first load returns. If
 * a change fails, a toast is shown and the whole page is loaded again.
 */
package com.bytedance.ad.business.setting.settingcenter.clueassign.setting

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.business.setting.entity.ChangeAssignTypeReqModel
import com.bytedance.ad.business.setting.entity.ClueAssignModel
import com.bytedance.ad.crm.R
import com.bytedance.ad.crm.binding.ActivityClueAssignSettingBinding
import com.bytedance.ad.network.ServiceProvider
import com.bytedance.ad.network.service.SettingService
import com.bytedance.ad.network.toApiCallback
import com.bytedance.ad.thirdpart.router.RouterManager
import com.bytedance.ad.utils.ColorResolver
import com.bytedance.ad.utils.firstNonNull
import com.bytedance.ad.utils.reportEvent
import com.bytedance.ad.utils.setVisibilityByFlag
import com.bytedance.ad.widget.toast.ToastUtils
import kotlinx.coroutines.launch

class ClueAssignSettingActivity : AppBaseActivity() {

    private lateinit var mBinding: ActivityClueAssignSettingBinding

    /**
     * A click sets the tips visibility from the tapped item right away and sends the change
     * without waiting for the server's answer.
     */
    private val adapter by lazy {
        AssignTypeAdapter(
            onItemClick = {
                mBinding.tvTopTips.setVisibilityByFlag(it.showTips)
                changeClueAssignType(it.type)
            }
        )
    }

    override fun createContentView(inflater: LayoutInflater, rootView: LinearLayout): View {
        // mBinding is set only here, and every other method reads it.
        mBinding = ActivityClueAssignSettingBinding.inflate(inflater, rootView, false)
        return mBinding.root
    }

    override fun initContent(savedInstanceState: Bundle?) {
        setNavigationTitle("线索分配设置")

        // Hidden until fetchPageData finishes; showContent reverses this.
        hideContent()
        setupRecycler()

        fetchPageData()

        reportEvent("flyfish_app_setting_clue_assign_page_show")
    }

    private fun setupRecycler() {
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@ClueAssignSettingActivity)
            adapter = this@ClueAssignSettingActivity.adapter
        }
    }

    private fun fetchPageData() {
        lifecycleScope.launch {
            val result = ServiceProvider.getService(SettingService::class.java)
                .getAssignType()
                .toApiCallback()
                .executeSimple()
            // Runs whatever the result, so a failed load still reveals the page with its list
            // unfilled.
            showContent()
            if (result.isValid) {
                result.data?.let {
                    // showTopTips hides the tips, so the visibility set just below must come after
                    // it.
                    showTopTips(it)
                    adapter.setData(it.list)

                    // If several items are selected, the last one decides. firstNonNull(false)
                    // covers the case where none is selected.
                    mBinding.tvTopTips.setVisibilityByFlag(
                        it.list.findLast { it.isSelected }?.showTips.firstNonNull(false)
                    )
                }
            }
        }
    }

    private fun changeClueAssignType(type: Int) {
        lifecycleScope.launch {
            val result = ServiceProvider.getService(SettingService::class.java)
                .changeAssignType(ChangeAssignTypeReqModel(type))
                .toApiCallback()
                .executeSimple()
            // Only failures act here: reloading the page brings the list and the tips back in line
            // with the server after the optimistic click update.
            if (!result.isValid) {
                ToastUtils.showToast("修改失败，页面即将刷新")
                fetchPageData()
            }
        }
    }

    private fun showTopTips(clueAssignModel: ClueAssignModel) {
        // The link starts after the tips text and the four separating spaces
        val start = clueAssignModel.toolBar.tips.length + 4
        val length = clueAssignModel.toolBar.linkText.length
        // For example, tips "abc" and linkText "xy" give the text "abc    xy", with start 7 and
        // end 9. EXCLUSIVE_INCLUSIVE lets text appended at the end join the span.
        val end = start + length
        val spannable = SpannableStringBuilder(
            "${clueAssignModel.toolBar.tips}    ${clueAssignModel.toolBar.linkText}"
        )
        val clickAbleSpan = ClueAssignLinkSpan(clueAssignModel)
        spannable.setSpan(clickAbleSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        mBinding.run {
            // Without LinkMovementMethod, taps never reach the ClickableSpan; the transparent
            // highlight removes the pressed background.
            tvTopTips.movementMethod = LinkMovementMethod.getInstance()
            tvTopTips.highlightColor = Color.TRANSPARENT
            tvTopTips.text = spannable
            tvTopTips.setVisibilityByFlag(false)
        }
    }

    /**
     * Opens the model's linkUrl through RouterManager when the linked text is tapped.
     */
    class ClueAssignLinkSpan(val model: ClueAssignModel) : ClickableSpan() {
        override fun onClick(widget: View) {
            RouterManager.handleUrl(model.toolBar.linkUrl)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Draws the link in blue_3 without the default underline.
            ds.color = ColorResolver.getColor(R.color.blue_3)
            ds.isUnderlineText = false
        }
    }

    private fun hideContent() {
        mBinding.root.visibility = View.INVISIBLE
        // Paired with onStateReset(1) in showContent.
        onStateChanged(1)
    }

    private fun showContent() {
        mBinding.root.visibility = View.VISIBLE
        onStateReset(1)
    }
}
