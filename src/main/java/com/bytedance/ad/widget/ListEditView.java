/*
 * A form row with a fixed-width title and one text field, built either from XML attributes or from
 * code values. Both paths fill the title, hint, width, length limit and flags before initViews
 * inflates the layout, so those fields must be set first. A text watcher keeps the content field
 * in step with the input, shows the clear icon only while the field is focused and not empty, and
 * forwards each change to the InputTextWatcher. Focus changes pass through onFocusChanged to the
 * outside listener. Further input filters are chained behind the length filter.
 */
package com.bytedance.ad.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.utils.ScreenUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 编辑类型item
 */
public class ListEditView extends RelativeLayout {
    /**
     * Text of the title view; initViews throws when it is null or empty, and a red " *" is
     * appended when the required mark is on.
     */
    private String title;
    private boolean showRequiredMark;
    private boolean multiLine;
    /**
     * Pixel width for the title view; it is truncated to int when applied.
     */
    private float titleWidth;
    private String hint;
    /**
     * Limit used by the length filter, which is always the first entry of filters.
     */
    private int maxLength;

    public ListEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The context is kept for colors in setEditable; loadAttributes then inflates the row and
        // applies the divider, which needs the inflated views.
        this.context = context;
        loadAttributes(context, attrs);
    }

    public ListEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ListEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A line made from code (forms built from a field list); a unit, when given, follows the title.
     */
    public ListEditView(Context context, String title, String hint, int titleWidth, int maxLength,
                        boolean required, String unit) {
        // Only the attribute path sets multiLine and the divider, so a row built here is
        // single-line and keeps the layout's divider visibility.
        super(context);
        this.context = context;
        // A unit is added in parentheses: title "Price" with unit "kg" gives "Price(kg)".
        this.title = TextUtils.isEmpty(unit) ? title : title + "(" + unit + ")";
        this.hint = hint;
        this.titleWidth = titleWidth;
        this.maxLength = maxLength;
        this.showRequiredMark = required;
        initViews(context);
    }

    private Context context;
    private View rootView;
    /**
     * Last text seen by the watcher; it is null until the first edit, and onFocusChanged reads it
     * to decide the clear icon.
     */
    private String content = null;
    /**
     * Set by onFocusChanged and read by the watcher, so typing only moves the clear icon while the
     * field has focus.
     */
    private boolean focused = false;
    private InputTextWatcher textChangedListener;
    private View.OnFocusChangeListener focusChangeListener;
    /**
     * Current filter chain; appendFilter replaces it with a longer array so each later filter
     * keeps the earlier ones.
     */
    private InputFilter[] filters;
    private ImageView clearButton;

    /**
     * Missing attributes fall back to no required mark, single line, a 70dp title width, a
     * 1000-character limit and a visible divider. Recycling before initViews is fine because every
     * value is already copied into fields.
     */
    public void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ListEditView);
        title = typedArray.getString(6);
        showRequiredMark = typedArray.getBoolean(5,
                false);
        multiLine = typedArray.getBoolean(3, false);
        titleWidth = typedArray.getDimension(1,
                ScreenUtils.dpToPx(70));
        hint = typedArray.getString(0);
        maxLength = typedArray.getInt(2, 1000);
        boolean dividerVisible =
                typedArray.getBoolean(4, true);
        typedArray.recycle();

        initViews(context);
        setDividerVisible(dividerVisible);
    }

    private void initViews(Context context) {
        if (TextUtils.isEmpty(title)) {
            throw new NullPointerException("title should not be null");
        }

        // With attachToRoot true, inflate returns this view itself, so rootView is the row and
        // children are looked up through it.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_line_input, this, true);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        tvTitle.setWidth((int) titleWidth);
        if (showRequiredMark) {
            tvTitle.setText(buildTitle(context, title));
        } else {
            tvTitle.setText(title);
        }
        clearButton = rootView.findViewById(R.id.img_clear);
        EditText inputView = rootView.findViewById(R.id.tv_input);
        // Done on the keyboard clears focus, which runs onFocusChanged and hides the clear icon;
        // other actions get default handling.
        inputView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                inputView.clearFocus();
                return true;
            }
            return false;
        });
        // The length filter goes first; setNameInputFilter and setDecimalInputFilter append behind
        // it instead of replacing it.
        filters = new InputFilter[]{
                new InputFilter.LengthFilter(maxLength),
        };
        inputView.setFilters(filters);
        if (multiLine) {
            inputView.setSingleLine(false);
        }
        inputView.setHint(hint == null ? context.getString(R.string.default_input_hint) : hint);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon is only toggled while focused, so setText on an unfocused field leaves
                // it alone; the visibility checks skip calls that would change nothing.
                if (ListEditView.this.focused) {
                    if (s.length() == 0) {
                        if (clearButton.getVisibility() == View.VISIBLE) {
                            clearButton.setVisibility(View.GONE);
                        }
                    } else {
                        if (clearButton.getVisibility() == View.GONE) {
                            clearButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // content is updated on every change, focused or not, before the listener gets the
                // same string.
                content = s.toString();
                if (textChangedListener != null) {
                    textChangedListener.onTextChanged(content);
                }

            }
        });
        inputView.setOnFocusChangeListener(this::onFocusChanged);
        clearButton.setOnClickListener(view -> onClearClick(inputView, view));
    }

    private void onFocusChanged(View v, boolean hasFocus) {
        // With text present the icon follows focus; with empty content it stays as the watcher
        // left it, which is hidden.
        if (!TextUtils.isEmpty(this.content)) {
            clearButton.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        }
        this.focused = hasFocus;
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * Setting null empties the field, which runs afterTextChanged with length 0, hiding the icon
     * and reporting "" to the watcher.
     */
    private static void onClearClick(EditText editText, View v) {
        editText.setText(null);
    }

    /**
     * 构造红色星号
     */
    private SpannableString buildTitle(Context context, String title) {
        String STAR_TEXT = " *";
        final String mId = title + STAR_TEXT;
        SpannableString sp = new SpannableString(mId);
        @ColorInt int starColor = ContextCompat.getColor(context, R.color.red_1);
        // The span runs from the first " *" to the end: for "Name" the string "Name *" colors
        // indices 4 to 6, the space and the star.
        sp.setSpan(new ForegroundColorSpan(starColor), mId.indexOf(STAR_TEXT), mId.length(),
                                                           Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return sp;

    }

    /**
     * Goes through the watcher, so content and the listener are updated just as by typing.
     */
    public void setInputContent(String content) {
        EditText editText = rootView.findViewById(R.id.tv_input);
        editText.setText(content);
    }

    public String getInputContent() {
        EditText editText = rootView.findViewById(R.id.tv_input);

        return editText.getText().toString();
    }

    public void setInputViewType(int type) {
        EditText editText = rootView.findViewById(R.id.tv_input);
        editText.setInputType(type);
    }

    public void setInputEditorActionDone() {
        EditText editText = rootView.findViewById(R.id.tv_input);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    public void setNameInputFilter() {
        EditText editText = rootView.findViewById(R.id.tv_input);
        // Each call appends another filter; calling it twice leaves two name filters in the chain.
        editText.setFilters(appendFilter(new NameInputFilter()));
    }

    public void setDecimalInputFilter(int maxDecimals) {
        EditText editText = rootView.findViewById(R.id.tv_input);
        editText.setFilters(appendFilter(new DecimalInputFilter(maxDecimals)));
    }

    private InputFilter[] appendFilter(InputFilter newInputFilter) {
        if (filters != null) {
            // Copies into an array one longer, so [length] becomes [length, name]; the field is
            // replaced so the next append builds on it.
            InputFilter[] inputFilters = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, inputFilters, 0, filters.length);
            inputFilters[inputFilters.length - 1] = newInputFilter;
            filters = inputFilters;
        } else {
            filters = new InputFilter[]{newInputFilter};
        }
        return filters;
    }

    public void setEditable(boolean enabled) {
        EditText editText = rootView.findViewById(R.id.tv_input);
        editText.setEnabled(enabled);
        // A disabled field also gets the gray text color; enabling restores the main text color.
        editText.setTextColor(enabled ?
                                     context.getResources().getColor(R.color.color_main_text) :
                                     context.getResources().getColor(R.color.gray_1));
    }

    public void setInputTextWatcher(InputTextWatcher textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    public void setOnInputFocusChangeListener(View.OnFocusChangeListener listener) {
        this.focusChangeListener = listener;
    }

    public void setDividerVisible(boolean visible) {
        View dividerView = rootView.findViewById(R.id.divide_line);
        dividerView.setVisibility(visible ? VISIBLE : GONE);
    }

    private static class DecimalInputFilter implements InputFilter {

        private int maxDecimals;

        DecimalInputFilter(int maxDecimals) {
            this.maxDecimals = maxDecimals;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // A dot typed into an empty field is turned into "0.".
            int destLen = dest.length();
            if (destLen == 0 && source.equals(".")) {
                return "0.";
            }

            int index = -1;
            // Finds the first dot already in the text; index stays -1 when there is none, and then
            // nothing is limited.
            for (int i = 0; i < destLen; i++) {
                char c = dest.charAt(i);
                if (c == ".".charAt(0)) {
                    index = i;
                    break;
                }
            }

            // 已经存在一个小数点
            if (index >= 0) {
                //不能再输入小数点了
                if (source.equals(".")) {
                    return "";
                }

                //位数足够则不能再输入了
                if (dend > index) {
                    // decimals counts the dot too: "1.2" gives destLen 3, index 1, decimals 2.
                    // With maxDecimals 2 that is not greater, so "3" is accepted to make "1.23";
                    // after that decimals is 3 and input after the dot is refused.
                    int decimals = destLen - index;
                    if (decimals > maxDecimals) {
                        return "";
                    }
                } else {
                    // Edits ending at or before the dot pass unchecked, so digits can still be
                    // added to the integer part.
                    return null;
                }
            }
            return null;
        }
    }

    private static class NameInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // Deletions arrive with empty source and always pass.
            if(source.length()==0){
                return null;
            }

            // Only ASCII letters, digits and the 4E00–9FA5 CJK range match; one other character
            // refuses the whole inserted text, so a pasted "Li Na" is dropped entirely.
            Pattern pattern = Pattern.compile("^[a-zA-Z0-9\\u4E00-\\u9FA5]+$");
            Matcher matcher = pattern.matcher(source);
            if(!matcher.matches()){
                return "";
            }
            return null;
        }
    }

    /**
     * Receives the full text after each change, whether it came from typing, the clear icon or
     * setInputContent.
     */
    public interface InputTextWatcher {
        void onTextChanged(String text);
    }
}
