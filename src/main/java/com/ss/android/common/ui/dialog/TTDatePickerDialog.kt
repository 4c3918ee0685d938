/*
 * Shows a full-width date picker at the bottom of the screen in a DialogFragment, and gives the
 * chosen year, month and day to an OnDateSetListener on confirm. showDialog reuses any fragment
 * registered under the tag, stores the listener and initial date on it, and adds it if needed.
 * onCreateDialog then inflates the layout, and initViews styles the DatePickerView and applies
 * whatever initial date was stored.
 */
package com.ss.android.common.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.ss.android.common.view.DatePickerView
import com.ss.android.uiview.R

class TTDatePickerDialog : DialogFragment() {

    private lateinit var mDatePickerView: DatePickerView

    /**
     * The initial-date fields are read only in initViews. If one is null, the picker keeps its own
     * default, and values set after the dialog is built are not applied.
     */
    private var mInitYear: Int? = null

    private var mInitMonth: Int? = null

    private var mInitDay: Int? = null

    var onDateSetListener: OnDateSetListener? = null

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fragment must be attached to an activity here, because the !! throws otherwise.
        val dialog = Dialog(activity!!, R.style.BottomDialog)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        if (window != null) {
            // Zero decor padding, full width and bottom gravity together make the dialog span the
            // screen width along the bottom edge.
            window.decorView.setPadding(0, 0, 0, 0)

            val params = window.attributes
            params.width = MATCH_PARENT
            params.height = WRAP_CONTENT
            params.gravity = Gravity.BOTTOM

            window.attributes = params
            window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(activity as Activity, android.R.color.white)))
        }
        val view = activity!!.layoutInflater.inflate(R.layout.datepicker_dialog_layout, null)
        dialog.setContentView(view)
        initViews(view)
        return dialog
    }


    private fun initViews(view: View) {
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            // Any exception from dismiss is swallowed, so a button tap does not propagate it.
            try {
                dismiss()
            } catch (ignored: Exception) {
            }
        }

        view.findViewById<View>(R.id.tv_confirm).setOnClickListener {
        val callback:OnDateSetListener ?= onDateSetListener
            if (callback != null) {
                // The values are passed exactly as the picker reports them, so the +1 added to the
                // month in showDialog is not subtracted here.
                callback.onDateSet(mDatePickerView.selectedYear,mDatePickerView.selectedMonth,mDatePickerView.selectedDay)
            }
            try {
                dismiss()
            } catch (ignored: Exception) {
            }
        }
        mDatePickerView = view.findViewById<View>(R.id.dpv_custom_3) as DatePickerView
        mDatePickerView.setTextBoundaryMargin(16f, true)
        mDatePickerView.setNormalItemTextColorRes(R.color.ssxinheihui3)
        mDatePickerView.setSelectedItemTextColorRes(R.color.ssxinheihui1)
        mDatePickerView.setShowDivider(true)
        mDatePickerView.setDividerColorRes(R.color.ssxinheihui4)
        mDatePickerView.setDividerHeight(1f)
        mDatePickerView.setRestrictMode(true)
        mInitYear?.let { mDatePickerView.setSelectedYear(it) }
        mInitDay?.let { mDatePickerView.setSelectedDay(it) }
        mInitMonth?.let { mDatePickerView.setSelectedMonth(it) }
    }

    interface OnDateSetListener {
        fun onDateSet(year: Int, month: Int, day: Int)
    }

    companion object {
        const val TAG = "TTDatePickerDialog"
        fun showDialog(activity: FragmentActivity, onDateSetListener: OnDateSetListener, year: Int, month: Int, day: Int): TTDatePickerDialog {
            val fm = activity.supportFragmentManager
            var fragment = fm.findFragmentByTag("TTDatePickerDialog") as TTDatePickerDialog?

            if (fragment == null){
                fragment = TTDatePickerDialog()
            }
            fragment.onDateSetListener = onDateSetListener

            // commitAllowingStateLoss only schedules the add, so the date fields assigned below
            // are set before onCreateDialog reads them. A fragment that is already added is not
            // added again.
            if (!activity.isFinishing && !fragment.isAdded) {
                fm.beginTransaction()
                        .add(fragment, TAG).commitAllowingStateLoss()
            }
            fragment.mInitYear = year
            // The month is stored one higher than the argument, so month 0 is selected as 1.
            fragment.mInitMonth = month+1
            fragment.mInitDay = day
            return fragment
        }
    }
}
