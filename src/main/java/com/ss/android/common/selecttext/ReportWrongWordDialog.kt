/*
 * Shows a dialog for reporting a wrongly written word. It displays the selected word, takes a
 * correction in a length-limited field with the soft keyboard kept visible, and reports the result
 * through DialogCallback. onCreate reads the values from the three setters, so call them before
 * the dialog is shown.
 */
package com.ss.android.common.selecttext

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ss.android.article.textselector.R

class ReportWrongWordDialog(context: Context?) : AlertDialog(context) {

    /**
     * Set this through setSelectedWord before the dialog is shown; initView reads it, and an unset
     * lateinit throws there.
     */
    private lateinit var mSelectedWord: String
    /**
     * This is the maximum number of characters in the correction field. It is read only in
     * initView, so changing it after creation has no effect.
     */
    private var mInputMaxLength = 18
    private lateinit var mDialogCallback: DialogCallback

    interface DialogCallback {
        fun confirm(fixedWord: String)

        fun cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.report_wrong_word_dialog)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // AlertDialog windows carry FLAG_ALT_FOCUSABLE_IM by default, which keeps the soft
        // keyboard away from an EditText in a custom layout. Clearing the flag lets the keyboard
        // open.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        window?.setWindowAnimations(R.style.report_wrong_words_dialog_anim)
        setCanceledOnTouchOutside(false)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.report_wrong_word_dialog_msg).text = context.getString(R.string.report_wrong_word_dialog_msg, mSelectedWord)
        findViewById<TextView>(R.id.report_wrong_word_dialog_cancel).setOnClickListener {
            // The cancel text and the close icon behave the same way: they report cancel, then
            // dismiss.
            mDialogCallback.cancel()
            dismiss()
        }
        findViewById<ImageView>(R.id.report_wrong_word_dialog_close).setOnClickListener {
            mDialogCallback.cancel()
            dismiss()
        }
        findViewById<TextView>(R.id.report_wrong_word_dialog_comfirm).setOnClickListener {
            // The field text is passed exactly as typed and may be empty.
            mDialogCallback.confirm(findViewById<EditText>(R.id.report_wrong_word_dialog_edittext).text.toString())
            dismiss()
        }
        findViewById<EditText>(R.id.report_wrong_word_dialog_edittext).filters = arrayOf(InputFilter.LengthFilter(mInputMaxLength))
        findViewById<EditText>(R.id.report_wrong_word_dialog_edittext).requestFocus()
    }

    fun setSelectedWord(selectedWord: String) {
        mSelectedWord = selectedWord
    }

    fun setInputMaxLength(inputMaxLength: Int) {
        mInputMaxLength = inputMaxLength
    }

    fun setDialogCallback(callback: DialogCallback) {
        mDialogCallback = callback
    }
}
