/*
 * Builds a login input row from an inflated layout with a left icon, an edit field, a clear
 * button, a right icon and an optional verify-code button, all configured by an integer type. The
 * type comes from the LoginEditText styleable or from setEditTextType, and applyEditTextType sends
 * it to one setup method that sets the icon, input type, hint and the filter from getInputFilter.
 * The text watcher and the focus listener share the focused flag to decide when the clear button
 * shows, and the focus listener also swaps the bordered background. Callers drive the verify
 * button through setVerifyCountdown, which sets verifyReady and so decides whether clicks reach
 * their listener. Each method first offers its call to PatchProxy and returns early, with the
 * proxied result where there is one, when the proxy reports the call as supported.
 */
package com.bytedance.ad.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.crm.binding.ViewLoginEdittextBinding;
import com.bytedance.ad.utils.ScreenUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.regex.Pattern;

public class LoginEditText extends LinearLayout {

    /**
     * Static hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept for the resource lookups in setVerifyButtonEnable and createBackground.
     */
    private Context context;

    private ViewLoginEdittextBinding binding;

    private TextChangeListener textChangeListener;

    private View.OnClickListener verifyButtonClickListener;

    private View.OnClickListener selectAccountListener;

    /**
     * Type code: 1 email, 2 phone, 3 password, 4 numeric code with verify button, 5 numeric code
     * without button, 6 text code with verify button; applyEditTextType throws for anything else.
     */
    private int editTextType;

    /**
     * Starts false, so a password field is masked until the eye icon is tapped; it is not reset
     * when the type changes.
     */
    private boolean passwordVisible = false;

    /**
     * True only after updateVerifyCountdown(-1); while false, verify-button clicks are dropped.
     */
    private boolean verifyReady = false;

    /**
     * Mirrors the edit field's focus, and updateClearIcon reads it, so the clear button stays
     * hidden while the field is unfocused.
     */
    private boolean focused = false;

    public LoginEditText(Context context) {
        this(context, null);
    }

    public LoginEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context, attrs);
    }

    public LoginEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 4826).isSupported) {
            return;
        }
        // Inflated with attachToRoot false and then added by hand, so the binding root becomes
        // this layout's only child.
        binding = ViewLoginEdittextBinding.inflate(LayoutInflater.from(getContext()), this, false);
        addView(binding.getRootLayout());
        setLongClickable(false);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginEditText);
        // The type is read with getLayoutDimension at index 0 with default 0, so a layout that
        // omits the attribute reaches the default branch of applyEditTextType and throws.
        editTextType = typedArray.getLayoutDimension(0, 0);
        typedArray.recycle();

        // default
        binding.imgClear.setVisibility(View.GONE);
        binding.labelRight.setVisibility(View.GONE);
        binding.llVerifyContainer.setVisibility(View.GONE);

        // Runs after the default visibilities above, because the password and verify-code setups
        // switch their own parts back to VISIBLE.
        applyEditTextType();

        binding.editInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, 4805).isSupported) {
                    return;
                }
                if (textChangeListener != null) {
                    // Delivers the whole current text on every edit, including the edits made by
                    // setInputText and clearInput.
                    textChangeListener.textChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 4806).isSupported) {
                    return;
                }
                // Runs after each edit so the clear button tracks emptiness, for example it
                // appears on the first typed character and hides once the text is cleared.
                updateClearIcon(!TextUtils.isEmpty(s));
            }
        });

        binding.imgClear.setOnClickListener(this::clearInput);
        binding.labelRight.setOnClickListener(this::onSuffixClick);

        binding.editInput.setOnFocusChangeListener(this::onFocusChanged);
        Drawable drawable = createBackground(false);
        binding.getRootLayout().setBackground(drawable);
    }

    private void clearInput(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4832).isSupported) {
            return;
        }
        // Setting null empties the field, which fires the watcher above and so hides this clear
        // button again.
        binding.editInput.setText(null);
    }

    private void onFocusChanged(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, (byte) (hasFocus ? 1 : 0)}, this, changeQuickRedirect, false, 4815).isSupported) {
            return;
        }
        // The flag must be stored before updateClearIcon runs, since that method reads it to
        // decide visibility.
        this.focused = hasFocus;
        updateClearIcon(!TextUtils.isEmpty(binding.editInput.getText().toString()));
        // A new drawable is built on every focus change, with the focused colour when hasFocus is
        // true.
        Drawable drawable = createBackground(hasFocus);
        binding.getRootLayout().setBackground(drawable);
    }

    private void applyEditTextType() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4818).isSupported) {
            return;
        }
        // Also called from setEditTextType, which hides the right icon and verify container
        // before the new setup runs.
        switch (editTextType) {
            case 1:
                setupEmailType();
                break;
            case 2:
                setupPhoneType();
                break;
            case 3:
                setupPasswordType();
                break;
            case 4:
                setupIdentifyCodeType();
                break;
            case 5:
                setupIdentifyType();
                break;
            case 6:
                setupVerifyCodeType();
                break;
            default:
                throw new IllegalArgumentException("you should custom special type which in style : LoginEditText");
        }
    }

    private void onSuffixClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4819).isSupported) {
            return;
        }
        // The right icon is the eye toggle only for the password type; for every other type it
        // forwards to the account selector, when one is set.
        if (editTextType == 3) {
            passwordVisible = !passwordVisible;
            refreshPasswordVisibility();
        } else {
            if (selectAccountListener != null) {
                selectAccountListener.onClick(view);
            }
        }
    }

    private void refreshPasswordVisibility() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4817).isSupported) {
            return;
        }
        if (passwordVisible) {
            binding.editInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            binding.labelRight.setImageDrawable(loadDrawable(R.drawable.icon_eye_open));
        } else {
            binding.editInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.labelRight.setImageDrawable(loadDrawable(R.drawable.icon_eye_close));
        }
        // After the transformation is swapped, the caret is moved to the end of any existing text;
        // empty text is skipped.
        String text = binding.editInput.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            binding.editInput.setSelection(text.length());
        }
    }

    private void updateClearIcon(boolean showClearIcon) {
        if (PatchProxy.proxy(new Object[]{(byte) (showClearIcon ? 1 : 0)}, this, changeQuickRedirect, false, 4834).isSupported) {
            return;
        }
        // Visibility is changed only on a real transition, GONE to VISIBLE or the reverse, so
        // repeated calls with the same state do nothing.
        int visible = binding.imgClear.getVisibility();
        if (focused && showClearIcon) {
            if (visible == GONE) {
                binding.imgClear.setVisibility(VISIBLE);
            }
        } else {
            if (visible == VISIBLE) {
                binding.imgClear.setVisibility(GONE);
            }
        }
    }

    private InputFilter[] getInputFilter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4807);
        if (result.isSupported) {
            return (InputFilter[]) result.result;
        }
        InputFilter filter;
        // Limits by type: email 100 chars, phone 11 digits, password 50 chars, code type 4 digits,
        // types 5 and 6 8 chars; any other type gets a zero-length limit that blocks all input.
        switch (editTextType) {
            case 1:
                filter = new InputFilter.LengthFilter(100);
                break;
            case 2:
                filter = createDigitFilter(11);
                break;
            case 3:
                filter = new InputFilter.LengthFilter(50);
                break;
            case 4:
                filter = createDigitFilter(4);
                break;
            case 5:
            case 6:
                filter = new InputFilter.LengthFilter(8);
                break;
            default:
                filter = new InputFilter.LengthFilter(0);
                break;
        }
        return new InputFilter[]{filter};
    }

    private InputFilter createDigitFilter(int maxLength) {
        // Returns an InputFilter lambda that captures maxLength, so each call yields a filter
        // bound to its own limit.
        return (source, start, end, dest, dstart, dend) ->
                filterDigits(maxLength, source, start, end, dest, dstart, dend);
    }

    // Accepts digits only and truncates the input so the result fits in maxLength.
    private static CharSequence filterDigits(int maxLength, CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{maxLength, source, start, end, dest, dstart, dend}, null, changeQuickRedirect, true, 4829);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        Pattern pattern = Pattern.compile("^[0-9]*$");
        // A deletion passes an empty source, which matches the pattern and goes through the length
        // arithmetic; any non-digit character rejects the whole insertion by returning "".
        if (pattern.matcher(source).matches()) {
            // Room left after the replaced range is removed; for example with maxLength 11, an
            // 9-char field and nothing selected, keep = 11 - (9 - 0) = 2.
            int keep = maxLength - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                return "";
            } else if (keep >= (end - start)) {
                // Null tells the framework to accept the source unchanged, which happens when the
                // whole insertion fits.
                return null;
            } else {
                // Continuing the example, pasting "1234" with keep 2 gives last = 2 and inserts
                // only "12".
                int last = start + keep;
                // Steps back one char so a surrogate pair is never split; if that leaves nothing
                // to keep, the insertion is dropped.
                if (Character.isHighSurrogate(source.charAt(last - 1))) {
                    if (--last == start) {
                        return "";
                    }
                }
                return source.subSequence(start, last);
            }
        } else {
            return "";
        }
    }

    private void setupEmailType() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4825).isSupported) {
            return;
        }
        binding.labelLeft.setImageDrawable(loadDrawable(R.drawable.icon_login_email));
        binding.editInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        binding.editInput.setHint(R.string.login_email_hint);
        binding.editInput.setFilters(getInputFilter());
        // The arrow icon is set but stays hidden until setSelectAccountListener makes the right
        // label visible.
        binding.labelRight.setImageDrawable(loadDrawable(R.drawable.icon_arrow_down));
    }

    private void setupPhoneType() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4811).isSupported) {
            return;
        }
        binding.labelLeft.setImageDrawable(loadDrawable(R.drawable.icon_phone));
        binding.editInput.setInputType(InputType.TYPE_CLASS_PHONE);
        binding.editInput.setHint(R.string.login_phone_hint);
        binding.editInput.setFilters(getInputFilter());
        binding.labelRight.setImageDrawable(loadDrawable(R.drawable.icon_arrow_down));
    }

    private void setupPasswordType() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4827).isSupported) {
            return;
        }
        binding.labelRight.setVisibility(View.VISIBLE);
        binding.labelRight.setImageDrawable(loadDrawable(R.drawable.icon_eye_close));
        binding.labelLeft.setImageDrawable(loadDrawable(R.drawable.icon_pwd));
        binding.editInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.editInput.setHint(R.string.login_pwd_hint);
        binding.editInput.setFilters(getInputFilter());
        // Autofill hints need API 26, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.editInput.setAutofillHints(View.AUTOFILL_HINT_PASSWORD);
        }
        // Called last so the stored passwordVisible choice, rather than the input type alone,
        // decides masking and the eye icon.
        refreshPasswordVisibility();
    }

    private void setupIdentifyType() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4823).isSupported) {
            return;
        }
        binding.labelLeft.setImageDrawable(loadDrawable(R.drawable.icon_identify));
        binding.editInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.editInput.setFilters(getInputFilter());
        binding.editInput.setHint(R.string.login_verify_hint);
    }

    private void setupVerifyCodeType() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4814).isSupported) {
            return;
        }
        binding.labelLeft.setImageDrawable(loadDrawable(R.drawable.icon_identify));
        binding.editInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        binding.editInput.setHint(R.string.login_verify_hint);
        binding.llVerifyContainer.setVisibility(View.VISIBLE);
        binding.editInput.setFilters(getInputFilter());
        // Setting a click listener also makes the container clickable, which setVerifyButtonEnable
        // later compares against.
        binding.llVerifyContainer.setOnClickListener(this::onVerifyButtonClicked);
        // Starts the button in its ready state, showing the obtain-code text with no countdown.
        updateVerifyCountdown(-1);
    }

    private void onVerifyButtonClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4820).isSupported) {
            return;
        }
        // A click reaches the caller only when the countdown has ended, that is after
        // updateVerifyCountdown(-1).
        if (verifyReady) {
            if (verifyButtonClickListener != null) {
                verifyButtonClickListener.onClick(view);
            }
        }
    }

    private void setupIdentifyCodeType() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4812).isSupported) {
            return;
        }
        binding.labelLeft.setImageDrawable(loadDrawable(R.drawable.icon_identify));
        binding.editInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.editInput.setHint(R.string.login_verify_hint);
        binding.llVerifyContainer.setVisibility(View.VISIBLE);
        binding.editInput.setFilters(getInputFilter());
        // Same wiring as the text code type, but the field accepts numbers and the filter keeps at
        // most 4 digits.
        binding.llVerifyContainer.setOnClickListener(this::onCodeButtonClicked);
        updateVerifyCountdown(-1);
    }

    private void onCodeButtonClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4828).isSupported) {
            return;
        }
        if (verifyReady) {
            if (verifyButtonClickListener != null) {
                verifyButtonClickListener.onClick(view);
            }
        }
    }

    private void updateVerifyCountdown(int second) {
        if (PatchProxy.proxy(new Object[]{second}, this, changeQuickRedirect, false, 4808).isSupported) {
            return;
        }
        // -1 is the only ready value; any other number, for example 59, shows "59s" on a grey
        // background and blocks clicks until -1 is passed again.
        verifyReady = second == -1;
        if (verifyReady) {
            binding.llVerifyContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
            binding.tvVerify.setTextColor(getResources().getColor(R.color.login_blue));
            binding.tvVerify.setText(R.string.obtain_verify_code);
        } else {
            binding.llVerifyContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_verify_rectance_grey));
            binding.tvVerify.setTextColor(getResources().getColor(R.color.color_input_hint));
            binding.tvVerify.setText(second + "s");
        }
    }

    private Drawable loadDrawable(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 4835);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        return getResources().getDrawable(resId);
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public void setVerifyButtonClick(View.OnClickListener listener) {
        this.verifyButtonClickListener = listener;
    }

    public void setVerifyButtonEnable(boolean isEnable) {
        if (PatchProxy.proxy(new Object[]{(byte) (isEnable ? 1 : 0)}, this, changeQuickRedirect, false, 4822).isSupported) {
            return;
        }
        // Acts only when the clickable state actually changes; right after a verify-code setup the
        // container is already clickable, so passing true then does nothing.
        boolean before = binding.llVerifyContainer.isClickable();
        if (before != isEnable) {
            // This sets only the text colour and clickability; the countdown's background and text
            // are left as they are.
            int c = isEnable ? R.color.login_blue : R.color.gray_1;
            binding.tvVerify.setTextColor(context.getResources().getColor(c));
            binding.llVerifyContainer.setClickable(isEnable);
        }
    }

    public void setVerifyCountdown(int second) {
        if (PatchProxy.proxy(new Object[]{second}, this, changeQuickRedirect, false, 4830).isSupported) {
            return;
        }
        updateVerifyCountdown(second);
    }

    public String getInputText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4813);
        if (result.isSupported) {
            return (String) result.result;
        }
        return binding.editInput.getText().toString();
    }

    public void setAutoFillIfNeed() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4809).isSupported) {
            return;
        }
        // Types other than email, phone and password get no hint here, and unlike
        // setupPasswordType this makes no API-level check before calling.
        switch (editTextType) {
            case 1:
                binding.editInput.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS);
                break;
            case 2:
                binding.editInput.setAutofillHints(View.AUTOFILL_HINT_PHONE);
                break;
            case 3:
                binding.editInput.setAutofillHints(View.AUTOFILL_HINT_PASSWORD);
                break;
        }
    }

    public void setSelectAccountListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 4824).isSupported) {
            return;
        }
        // Only the email and phone types accept a selector; for other types the listener is not
        // stored and the icon is left as it is.
        if (editTextType == 1 || editTextType == 2) {
            this.selectAccountListener = listener;
            binding.labelRight.setVisibility(View.VISIBLE);
        }
    }

    public void hideSelectAccount() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4810).isSupported) {
            return;
        }
        // Dropping the listener means later right-icon taps do nothing for these two types.
        if (editTextType == 1 || editTextType == 2) {
            selectAccountListener = null;
            binding.labelRight.setVisibility(View.GONE);
        }
    }

    public void setInputText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 4816).isSupported) {
            return;
        }
        // Goes through the text watcher, so textChangeListener fires and the clear button is
        // updated as for typed input.
        binding.editInput.setText(text);
    }

    public void setEditTextType(int type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 4833).isSupported) {
            return;
        }
        // Current text, passwordVisible and the listeners survive the type change; an unsupported
        // type throws only after the field and the visibility changes below have been applied.
        editTextType = type;
        binding.labelRight.setVisibility(View.GONE);
        binding.llVerifyContainer.setVisibility(View.GONE);
        applyEditTextType();
    }

    private Drawable createBackground(boolean focused) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{(byte) (focused ? 1 : 0)}, this, changeQuickRedirect, false, 4821);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // 4 dp corner radius; no fill colour is set, so only the 2-pixel stroke is drawn, blue_1
        // when focused and color_border otherwise.
        gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(4));
        gradientDrawable.setStroke(2, focused ? context.getResources().getColor(R.color.blue_1) : context.getResources().getColor(R.color.color_border));
        return gradientDrawable;
    }

    /**
     * Callback for callers that need the full text after each change, set through
     * setOnTextChangeListener.
     */
    public interface TextChangeListener {

        void textChange(String text);
    }
}
