/*
 * Shows action items as a full-width list at the bottom of the screen, with a cancel button
 * beneath it. Items passed to a constructor are only stored until onCreate inflates the layout,
 * gives a vertical RecyclerView a CommentActionAdapter with this dialog as its listener, and binds
 * them. When a bundle is supplied, cancelling by the button or by touching outside logs the same
 * cancel event with it.
 */
package com.bytedance.components.comment.widget

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.bytedance.components.comment.model.ActionItem
import com.bytedance.components.comment.service.applog.CommentAppLogManager
import com.bytedance.components.comment.util.CommentDebouncingOnClickListener
import com.bytedance.ugc.comment.R

class CommentActionDialog : CommentBaseDialog, CommentActionAdapter.DialogListener {

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: CommentActionAdapter
    lateinit var cancelView: View
    var actionItems :List<ActionItem>? = null
    var bundle: Bundle? = null

    /**
     * onCreate reads actionItems, so replacing the list before the dialog is first shown changes
     * what it displays.
     */
    constructor(context: Activity, items: List<ActionItem>) : super(context, R.style.report_dialog) {
        this.actionItems = items
    }

    constructor(context: Activity, items: List<ActionItem>, bundle: Bundle) : this(context, items) {
        this.bundle = bundle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.comment_action_dialog)
        setCanceledOnTouchOutside(true)
        // Runs on cancels such as a touch outside the dialog; when no bundle was given, nothing is
        // logged.
        setOnCancelListener {
            bundle?.let { CommentAppLogManager.instance().onEventV3Bundle("comment_click_more_cancel", it) }
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.report_dialog_animation)
        recyclerView = findViewById(R.id.list)
        cancelView = findViewById(R.id.cancel)
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = CommentActionAdapter()
        adapter.setDialogListener(this)
        recyclerView.adapter = adapter
        adapter.bindData(actionItems)
        cancelView.setOnClickListener(object : CommentDebouncingOnClickListener() {
            override fun doClick(v: View?) {
                bundle?.let { CommentAppLogManager.instance().onEventV3Bundle("comment_click_more_cancel", it) }
                // dismiss does not fire the cancel listener, so the button's event is logged once
                // and not a second time by the listener.
                dismiss()
            }
        })
    }

}
