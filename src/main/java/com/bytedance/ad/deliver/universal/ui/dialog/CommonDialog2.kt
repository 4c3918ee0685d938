/*
 * Builds a rounded card dialog in one of four layouts, chosen by an integer type. Builder writes
 * settings into the private fields of a single dialog instance. onCreate later reads those fields
 * once to pick the layout, size the window and call bindContent, which fills the texts and hands
 * the button list to addButtons. Buttons are plain TextViews arranged by how many there are, and
 * tapping any of them runs its callback and then dismisses the dialog through DialogHelper. Most
 * methods first ask PatchProxy and, when it reports the call as supported, return its result
 * instead of running their body.
 */
package com.bytedance.ad.deliver.universal.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.bytedance.ad.deliver.universal.ui.R
import com.bytedance.ad.deliver.universal.ui.dimen.RadiusHelper
import com.bytedance.ad.deliver.universal.ui.toast.DialogHelper
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * All settings must be in place before onCreate runs, since they are read only there; themeResId
 * defaults to R.style.common_dialog.
 */
class CommonDialog2(context: Context, themeResId: Int = R.style.common_dialog) :
    Dialog(context, themeResId) {

    /**
     * Selects both the layout in onCreate and the binding in bindContent; a value outside 0..3
     * sets no content view and binds nothing, leaving only the touch-outside setting and the
     * window sizing.
     */
    private var dialogType = 0

    /**
     * Picks the window width in onCreate: 300dp when true, 255dp otherwise.
     */
    private var fullWidth = false

    // default: false
    private var canceledOnTouchOutside = false
    /**
     * Assigned in onCreate only for types 0 and 1, so gravity reaches the body text of those two
     * layouts only; for types 2 and 3 it stays null.
     */
    private var contentView: TextView? = null

    // default: ""
    private var contentText = ""

    // default: ""
    private var titleText = ""

    // default: ""
    private var hintText = ""

    // default: 确认按钮，颜色类型 3
    private var buttons: List<DialogButton>? = listOf(DialogButton("确认", 3))

    // default: true
    private var horizontalButtons = true

    // default: 圆角级别，6
    private var cornerRadiusLevel = 6

    // default: 默认居中
    private var gravity = Gravity.CENTER

    /**
     * buttonTextColor is a level passed to resolveButtonColor (1, 2 or 3), not a color int;
     * buttonCallback, when set, runs before the dialog is dismissed on tap.
     */
    data class DialogButton(
        val buttonText: String = "",
        val buttonTextColor: Int,
        val buttonCallback: (() -> Unit)? = null
    )

    companion object{
        /**
         * Used in the PatchProxy calls of dpToPx and of every instance method of the dialog;
         * Builder keeps its own field of the same name.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
       /**
        * Assigned in onCreate for type 2 only; because it lives in the companion, one field is
        * shared by every dialog instance.
        */
       private var inputEditText: EditText? = null

        /**
         * Uses the system display density rather than the dialog's context, and adds 0.5 before
         * truncating so the result rounds to nearest: 44dp at density 2.625 gives 115.5 + 0.5 =
         * 116 px.
         */
        private fun dpToPx(dp: Int): Int {
            val result = PatchProxy.proxy(arrayOf(dp), this, patchRedirect, false, 3451)
            if (result.isSupported) {
                return result.result as Int
            }
            val scale = Resources.getSystem().displayMetrics.density
            return (dp * scale + 0.5f).toInt()
        }
    }


    /**
     * Reads the fields set through Builder when the dialog is first created, so changes made after
     * that are not reapplied by this method.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, patchRedirect, false, 3481).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // Each known type inflates its own layout and rounds that layout's CardView with
        // RadiusHelper at cornerRadiusLevel, which is 6 by default.
        when (dialogType) {
            0 -> {
                setContentView(R.layout.universal_dialog_default)
                val cardView = findViewById<CardView>(R.id.dialog_default)
                cardView.radius = RadiusHelper.getRadius(context, cornerRadiusLevel)
                contentView = findViewById(R.id.dialog_default_content)
            }
            1 -> {
                setContentView(R.layout.universal_dialog_title)
                val cardView = findViewById<CardView>(R.id.dialog_title)
                cardView.radius = RadiusHelper.getRadius(context, cornerRadiusLevel)
                contentView = findViewById(R.id.dialog_title_content)
            }
            2 -> {
                setContentView(R.layout.universal_dialog_input)
                inputEditText = findViewById(R.id.dialog_input_content)
                val cardView = findViewById<CardView>(R.id.dialog_input)
                cardView.radius = RadiusHelper.getRadius(context, cornerRadiusLevel)
            }
            3 -> {
                setContentView(R.layout.universal_dialog_no_content)
                val cardView = findViewById<CardView>(R.id.dialog_no_content)
                cardView.radius = RadiusHelper.getRadius(context, cornerRadiusLevel)
            }
        }
        // The field keeps its default of false, since nothing in this class writes to it.
        setCanceledOnTouchOutside(canceledOnTouchOutside)
        // Skipped when there is no window. Otherwise the width is set in pixels, so 255dp at
        // density 2.0 gives 510 px, and the height wraps the content.
        window?.let {
            val params = it.attributes
            params.width = dpToPx(if (fullWidth) 300 else 255)
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Runs after the switch so that contentView has already been looked up; for types 2 and 3
        // it is null and the call is skipped.
        contentView?.gravity = gravity
        // Called last because it looks up views by ids from the layout that the switch above has
        // just set.
        bindContent(dialogType, context)
    }

    /**
     * Maps a button color level to a color resource: 1 to primary_gray_9, 2 to danger_6 and 3 to
     * primary_6. Any other level returns 0, which as a color int is fully transparent.
     */
    private fun resolveButtonColor(level: Int,
                                   context: Context
    ): Int {
        val result = PatchProxy.proxy(arrayOf(level, context), this, patchRedirect, false, 3484)
        if (result.isSupported) {
            return result.result as Int
        }
        return when (level) {
            1 -> ContextCompat.getColor(context, R.color.primary_gray_9)
            2 -> ContextCompat.getColor(context, R.color.danger_6)
            3 -> ContextCompat.getColor(context, R.color.primary_6)
            else -> 0
        }
    }

    /**
     * Fills the views that onCreate inflated for the same type. Type 0 sets the body, 1 sets the
     * body and title, 2 sets the title and the input hint, and 3 sets the title only. Texts never
     * set show as empty strings. A null buttons list adds no buttons, while an empty list still
     * reaches addButtons.
     */
    private fun bindContent(type: Int, context: Context) {
        if (PatchProxy.proxy(arrayOf(type, context), this, patchRedirect, false, 3482).isSupported) {
            return
        }
        when (type) {
            0 -> {
                val textView = findViewById<TextView>(R.id.dialog_default_content)
                textView.text = contentText
                buttons?.let {
                    val buttonLayout = findViewById<LinearLayout>(R.id.dialog_default_button_layout)
                    addButtons(buttonLayout, it, context)
                }
            }
            1 -> {
                val contentTextView = findViewById<TextView>(R.id.dialog_title_content)
                contentTextView.text = contentText
                val titleTextView = findViewById<TextView>(R.id.dialog_title_titleContent)
                titleTextView.text = titleText
                buttons?.let {
                    val buttonLayout = findViewById<LinearLayout>(R.id.dialog_title_button_layout)
                    addButtons(buttonLayout, it, context)
                }
            }
            2 -> {
                val inputName = findViewById<TextView>(R.id.dialog_input_titleContent)
                inputName.text = titleText
                val inputText = findViewById<EditText>(R.id.dialog_input_content)
                inputText.hint = hintText
                buttons?.let {
                    val buttonLayout = findViewById<LinearLayout>(R.id.dialog_input_button_layout)
                    addButtons(buttonLayout, it, context)
                }
            }
            3 -> {
                val inputName = findViewById<TextView>(R.id.dialog_no_content_titleContent)
                inputName.text = titleText
                buttons?.let {
                    val buttonLayout = findViewById<LinearLayout>(R.id.dialog_no_content_button_layout)
                    addButtons(buttonLayout, it, context)
                }
            }
        }
    }

    /**
     * 给弹窗布局添加按钮
     *
     * @param layout 需要添加按钮的布局
     * @param list 按钮的数据结构数组
     */
    private fun addButtons(layout: LinearLayout, list: List<DialogButton>, context: Context) {
        if (PatchProxy.proxy(arrayOf(layout, list, context), this, patchRedirect, false, 3483).isSupported) {
            return
        }
        // The layout depends only on the count. One button fills the row. Two buttons sit side by
        // side or stacked, according to horizontalButtons. Any other count, including zero, is
        // stacked vertically with 1dp dividers; an empty list adds nothing but still turns the
        // layout vertical.
        if (list.size == 1) {
            // 布局中存在一个按钮时
            val buttonLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(44))
            val button = TextView(context)
            button.gravity = Gravity.CENTER
            button.layoutParams = buttonLayoutParams
            button.text = list[0].buttonText
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            button.setTextColor(resolveButtonColor(list[0].buttonTextColor, context))
            // The callback runs before the dismiss, so it sees the dialog still open; if the
            // callback throws, the dismiss is not reached.
            button.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (PatchProxy.proxy(arrayOf(v), this, patchRedirect, false, 3476).isSupported) {
                        return
                    }
                    list[0].buttonCallback?.invoke()
                    DialogHelper.dismiss(this@CommonDialog2)
                }
            })
            layout.addView(button)
        } else if (list.size == 2) {
            // 布局中存在两个按钮时
            if (!horizontalButtons) {
                // 按钮 垂直 排列
                layout.orientation = LinearLayout.VERTICAL
                // When stacked, each button takes the full width at 44dp, and addTwoButtons puts a
                // full-width 1dp divider between them.
                val buttonLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(44))
                val button0LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(44))
                addTwoButtons(buttonLayoutParams, button0LayoutParams, layout, list, false)
            } else {
                // Orientation is left as the layout already has it; full width with an equal
                // weight of 1 on both buttons lets LinearLayout split the row evenly between them.
                val button0LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(44), 1f)
                val button1LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(44), 1f)
                addTwoButtons(button0LayoutParams, button1LayoutParams, layout, list, true)
            }
        } else {
            // 布局中存在两个以上按钮时
            layout.orientation = LinearLayout.VERTICAL
            // A single params object is reused for every button in the loop.
            val buttonLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(44))
            for (index in list.indices) {
                val button = TextView(context)
                button.layoutParams = buttonLayoutParams
                button.gravity = Gravity.CENTER
                button.text = list[index].buttonText
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                button.setTextColor(resolveButtonColor(list[index].buttonTextColor, context))
                // Each iteration captures its own index, so each listener runs the callback of its
                // own button.
                button.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (PatchProxy.proxy(arrayOf(v), this, patchRedirect, false, 3477).isSupported) {
                            return
                        }
                        list[index].buttonCallback?.invoke()
                        DialogHelper.dismiss(this@CommonDialog2)
                    }
                })
                layout.addView(button)
                // Dividers go only between buttons: three buttons add button, divider, button,
                // divider, button, five views in all.
                if (index != list.size - 1) {
                    val divideParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(1))
                    val divide = View(context)
                    divide.layoutParams = divideParams
                    divide.setBackgroundColor(Color.parseColor("#FAFAFA"))
                    layout.addView(divide)
                }
            }
        }
    }

    /**
     * 以水平或垂直的方式添加两个按钮到布局里面
     *
     * @param button0LayoutParams 第一个按钮的布局参数
     * @param button1LayoutParams 第二个按钮的布局参数
     * @param layout 按钮所属的布局
     * @param list 按钮的属性
     * @param horizontal 按钮是水平还是垂直显示，true 水平显示，false 垂直显示
     */
    private fun addTwoButtons(button0LayoutParams: ViewGroup.LayoutParams,
                              button1LayoutParams: ViewGroup.LayoutParams,
                              layout: LinearLayout,
                              list: List<DialogButton>,
                              horizontal: Boolean) {
        if (PatchProxy.proxy(arrayOf(button0LayoutParams, button1LayoutParams, layout, list, horizontal), this, patchRedirect, false, 3480).isSupported) {
            return
        }
        // Reads only list[0] and list[1], so the list needs at least two items. Views are added in
        // the order first button, divider, second button.
        val button0 = TextView(context)
        val button1 = TextView(context)
        // 第一个按钮
        button0.layoutParams = button0LayoutParams
        button0.gravity = Gravity.CENTER
        button0.text = list[0].buttonText
        button0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        button0.setTextColor(resolveButtonColor(list[0].buttonTextColor, context))
        button0.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf(v), this, patchRedirect, false, 3478).isSupported) {
                    return
                }
                list[0].buttonCallback?.invoke()
                DialogHelper.dismiss(this@CommonDialog2)
            }
        })
        layout.addView(button0)
        // 中间分割线
        val divide = if (horizontal) {
            // Horizontal case: a vertical rule 1dp wide and 44dp tall, matching the button height.
            LinearLayout.LayoutParams(dpToPx(1), dpToPx(44))
        } else {
            // Vertical case: a rule across the full width, 1dp tall.
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(1))
        }
        val dv = View(context)
        dv.layoutParams = divide
        dv.setBackgroundColor(Color.parseColor("#FAFAFA"))
        layout.addView(dv)
        // 第二个按钮
        button1.layoutParams = button1LayoutParams
        button1.gravity = Gravity.CENTER
        button1.text = list[1].buttonText
        button1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        button1.setTextColor(resolveButtonColor(list[1].buttonTextColor, context))
        button1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf(v), this, patchRedirect, false, 3479).isSupported) {
                    return
                }
                list[1].buttonCallback?.invoke()
                DialogHelper.dismiss(this@CommonDialog2)
            }
        })
        layout.addView(button1)
    }

    /**
     * Only stores the value. It reaches the body text when onCreate runs, so a call made after the
     * dialog was created does not change the shown view.
     */
    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    /**
     * Creates one dialog up front, and each setter writes straight into its private fields and
     * returns this for chaining. getDialog returns that same instance, and create passes it to
     * DialogHelper.prepare.
     */
    class Builder(context: Context) {
        companion object{
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
        }
        private val dialog: CommonDialog2 = CommonDialog2(context)

        fun setDialogType(type: Int): Builder {
            val result = PatchProxy.proxy(arrayOf(type), this, patchRedirect, false, 3467)
            if (result.isSupported) {
                return result.result as Builder
            }
            // Stored unchecked; a type outside 0..3 is kept as is.
            dialog.dialogType = type
            return this
        }

        fun setContentText(text: String?): Builder {
            val result = PatchProxy.proxy(arrayOf(text), this, patchRedirect, false, 3468)
            if (result.isSupported) {
                return result.result as Builder
            }
            // Null becomes an empty string, so the body is cleared rather than left at its
            // previous value.
            if (text != null) dialog.contentText = text
            else dialog.contentText = ""
            return this
        }

        fun setTitleText(text: String?): Builder {
            val result = PatchProxy.proxy(arrayOf(text), this, patchRedirect, false, 3470)
            if (result.isSupported) {
                return result.result as Builder
            }
            if (text != null) dialog.titleText = text
            else dialog.titleText = ""
           return this
        }

        fun setButtons(buttons: List<DialogButton>?): Builder {
            val result = PatchProxy.proxy(arrayOf(buttons), this, patchRedirect, false, 3460)
            if (result.isSupported) {
                return result.result as Builder
            }
            // Stored as given: null means no buttons at all and replaces the default single button
            // of color level 3.
            dialog.buttons = buttons
            return this
        }

        fun setFullWidth(fullWidth: Boolean?): Builder {
            val result = PatchProxy.proxy(arrayOf(fullWidth), this, patchRedirect, false, 3461)
            if (result.isSupported) {
                return result.result as Builder
            }
            // Null resets to the narrower 255dp width.
            if (fullWidth != null) dialog.fullWidth = fullWidth
            else dialog.fullWidth = false
            return this
        }

        // 设置内容的位置
        fun setGravity(gravity: Int): Builder {
            val result = PatchProxy.proxy(arrayOf(gravity), this, patchRedirect, false, 3475)
            if (result.isSupported) {
                return result.result as Builder
            }
            // Goes through the dialog's own setter, so the value takes effect only when onCreate
            // runs.
            dialog.setGravity(gravity)
            return this
        }


        /**
         * Returns the dialog directly, without going through DialogHelper.prepare as create does.
         */
        fun getDialog(): CommonDialog2 {
            return dialog
        }

        fun create(): Dialog {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 3469)
            if (result.isSupported) {
                return result.result as Dialog
            }
            // Returns whatever DialogHelper.prepare gives back for this dialog, typed as Dialog.
            return DialogHelper.prepare(dialog)
        }
    }


}
