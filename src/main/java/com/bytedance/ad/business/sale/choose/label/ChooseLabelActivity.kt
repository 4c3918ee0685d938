/*
 * Runs a screen for picking labels from grouped lists. initContent builds the navigation bar with
 * a confirm button and sets up a two-column grid, taking its decoration and span sizes from
 * ChooseLabelAdapter. It also parses the already chosen labels from the JSON in labelListStr and
 * asks the presenter to load data. setLabelGroups keeps only the groups that match labelType or
 * have type 0, and hands them with the parsed selection to the adapter. confirmSelection returns
 * the adapter's selection as JSON under chose_label_result and closes the screen.
 */
package com.bytedance.ad.business.sale.choose.label

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.bytedance.ad.crm.binding.ActivityChooseLabelBinding
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.business.sale.entity.LabelEntity
import com.bytedance.ad.business.sale.entity.LabelGroupEntity
import com.bytedance.ad.crm.R
import com.bytedance.ad.widget.toast.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ChooseLabelActivity : AppBaseActivity() {

    private var confirmButton: TextView? = null
    private lateinit var adapter: ChooseLabelAdapter
    /**
     * Lateinit, so createContentView must have set it before initContent touches
     * binding.recyclerView.
     */
    private lateinit var binding: ActivityChooseLabelBinding
    private var selectedLabels: List<LabelEntity>? = null
    private lateinit var presenter: ChooseLabelPresenter

    @JvmField
    var labelListStr: String? = null

    @JvmField
    var labelType = 1

    override fun initContent(savedInstanceState: Bundle?) {
        setLeftButton(R.drawable.icon_close_big, View.OnClickListener { finish() })
        setNavigationTitle("选择标签")
        confirmButton = TextView(this).apply {
            text = "确定"
            setOnClickListener { confirmSelection() }
        }
        customRightNavView(confirmButton!!)
        val layoutManager = GridLayoutManager(mContext, 2)
        binding.recyclerView.layoutManager = layoutManager
        adapter = ChooseLabelAdapter(binding.recyclerView, this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(adapter.createItemDecoration())
        // The adapter decides per item how many of the two columns it spans.
        layoutManager.spanSizeLookup = adapter.createSpanSizeLookup()
        if (!labelListStr.isNullOrEmpty()) {
            // Parses a JSON array into ArrayList<LabelEntity>; selectedLabels stays null when no
            // string was passed.
            val labelsType = object : TypeToken<ArrayList<LabelEntity>>() {}.type
            selectedLabels = Gson().fromJson(labelListStr, labelsType)
        }
        presenter = ChooseLabelPresenter(this)
        presenter.loadData()
    }

    private fun confirmSelection() {
        val selectedLabels = adapter.getSelectedLabels()
        // More than five is refused and the screen stays open; exactly five is accepted.
        if (selectedLabels.size > 5) {
            ToastUtils.showToast(
                mContext,
                "最多可选择5个标签"
            )
            return
        }
        val intent = Intent()
        intent.putExtra(
            "chose_label_result",
            Gson().toJson(selectedLabels)
        )
        setResult(0, intent)
        finish()
    }

    fun setLabelGroups(data: List<LabelGroupEntity>) {
        if (data.isEmpty()) {
            showEmptyView()
            return
        }
        val groupList = ArrayList<LabelGroupEntity>()
        for (bean in data) {
            // Type 0 groups show for every labelType; with labelType 2, groups of types 2 and 0
            // are kept and type 1 is dropped.
            if (bean.labelType == labelType || bean.labelType == 0) {
                groupList.add(bean)
            }
        }
        // A list that is empty after filtering also shows the empty view.
        if (groupList.isEmpty()) {
            showEmptyView()
        } else {
            adapter.setData(groupList, selectedLabels)
        }
    }

    private fun showEmptyView() {
        // INVISIBLE keeps the list's layout space while the no-label container is shown.
        binding.recyclerView.visibility = View.INVISIBLE
        binding.llNoLabelContainer.visibility = View.VISIBLE
    }

    override fun createContentView(
        inflater: LayoutInflater,
        rootView: LinearLayout
    ): View {
        binding = ActivityChooseLabelBinding.inflate(inflater, rootView, false)
        return binding.root
    }

    override fun applyExitAnimation() {
        overridePendingTransition(
            R.anim.activity_anim_stay,
            R.anim.activity_anim_bottom_out
        )
    }

    companion object
}
