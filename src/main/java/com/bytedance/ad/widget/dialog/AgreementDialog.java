/*
 * Shows a modal agreement prompt. Two bracketed titles in its text become tappable links that open
 * a page in an in-app browser, and two buttons report the user's choice to a listener and then
 * close the dialog. open() passes the dialog to BaseDialog.display. BaseDialog inflates the
 * binding through createContentView and then calls setupViews from onViewCreated, so the binding
 * is ready when the spans and listeners are wired. Touching outside the dialog does not cancel it,
 * and the back key sends the task to the background instead of closing the dialog.
 */
package com.bytedance.ad.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.ad.business.browser.pure.PureBrowserActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.crm.binding.AgreementDialogBinding;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class AgreementDialog extends BaseDialog {

    /**
     * Set in createContentView and read in setupViews; BaseDialog calls them in that order.
     */
    private AgreementDialogBinding binding;
    /**
     * Assigned only by open(), so an instance built any other way holds null; both click handlers
     * check for that before calling it.
     */
    private AgreementListener listener = null;
    public static ChangeQuickRedirect quickRedirect15;

    public interface AgreementListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * A null activity does nothing. display may still skip showing, for example when the fragment
     * manager has already saved state.
     */
    public static void open(FragmentActivity activity, AgreementListener listener) {
        if(PatchProxy.proxy(new Object[]{activity, listener}, null, quickRedirect15, true, 4875).isSupported) {
            return;
        }
        if (activity != null) {
            AgreementDialog dialog = new AgreementDialog();
            dialog.listener = listener;
            dialog.display(activity);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container}, this, quickRedirect15, false, 4872);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        binding = AgreementDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void setupViews() {
        if(PatchProxy.proxy(new Object[]{}, this, quickRedirect15, false, 4870).isSupported) {
            return;
        }

        String userAgreement = getString(R.string.dialog_agreement_context);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(userAgreement);

        // indexOf returns the first occurrence or -1; when the marker is missing from the string
        // resource, no span is added. Each span covers exactly the six characters of the marker,
        // brackets included.
        final int userAgreementTag = userAgreement.indexOf("《用户协议》");
        if (userAgreementTag >= 0) {
            ForegroundColorSpan spanColor = new ForegroundColorSpan(Color.parseColor("#0489FC"));
            spannableString.setSpan(spanColor, userAgreementTag, userAgreementTag + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan = new ClickableSpan() {
                public static ChangeQuickRedirect quickRedirect15;

                @Override
                public void onClick(@NonNull View widget) {
                    if (PatchProxy.proxy(new Object[]{widget}, this, quickRedirect15, false, 4868).isSupported)
                        return;
                    // context is cached by BaseDialog.onCreate; the browser is launched only when
                    // it is an Activity.
                    if (context instanceof Activity) {
                        Intent intent = new Intent(context, PureBrowserActivity.class);
                        // PureBrowserActivity receives the page address under the browserUrl
                        // extra.
                        intent.putExtra("browserUrl",
                                "https://static.example/docs/user-agreement.html");
                        startActivity(intent);
                    }
                }

                // Left empty so that ClickableSpan's default underline and link color are not
                // applied; the text keeps the color from the ForegroundColorSpan set on the same
                // range.
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {

                }
            };

            spannableString.setSpan(clickableSpan, userAgreementTag, userAgreementTag + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Repeats the steps above for the second marker, with its own page address.
        final int privacyPolicyTag = userAgreement.indexOf("《隐私政策》");
        if (privacyPolicyTag >= 0) {
            ForegroundColorSpan spanColor = new ForegroundColorSpan(Color.parseColor("#0489FC"));
            spannableString.setSpan(spanColor, privacyPolicyTag, privacyPolicyTag + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan = new ClickableSpan() {
                public static ChangeQuickRedirect quickRedirect15;

                @Override
                public void onClick(@NonNull View widget) {
                    if (PatchProxy.proxy(new Object[]{widget}, this, quickRedirect15, false, 4869).isSupported)
                        return;
                    if (context instanceof Activity) {
                        Intent intent = new Intent(context, PureBrowserActivity.class);
                        intent.putExtra("browserUrl",
                                "https://static.example/docs/privacy-policy.html");
                        startActivity(intent);
                    }
                }

                // Empty for the same reason as the first link: the ForegroundColorSpan color stays
                // and no underline is drawn.
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {

                }
            };

            spannableString.setSpan(clickableSpan, privacyPolicyTag, privacyPolicyTag + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        binding.contentText.setText(spannableString);
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the links
        // do not respond.
        binding.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.rejectButton.setOnClickListener(this::onCancelClicked);
        binding.okButton.setOnClickListener(this::onConfirmClicked);

        final Dialog dialog = getDialog();
        if(dialog != null){
            // Runs after BaseDialog.onCreateView has enabled cancel on outside touch. This later
            // call wins, so only a button or the key handler can close the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(this::onKey);
        }

    }

    /**
     * The listener is told first, then dismissAllowingStateLoss closes the dialog even if the
     * activity has already saved its state.
     */
    private void onCancelClicked(View view) {
        if(PatchProxy.proxy(new Object[]{view}, this, quickRedirect15, false, 4871).isSupported) {
            return;
        }
        if(this.listener != null) {
            this.listener.onCancel();
        }
        dismissAllowingStateLoss();
    }

    /**
     * Same order as the cancel path: notify onConfirm, then dismiss while allowing state loss.
     */
    private void onConfirmClicked(View view) {
        if(PatchProxy.proxy(new Object[]{view}, this, quickRedirect15, false, 4874).isSupported) {
            return;
        }
        if(this.listener != null) {
            this.listener.onConfirm();
        }
        dismissAllowingStateLoss();
    }


    private boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialogInterface, keyCode, keyEvent}, this, quickRedirect15, false, 4873);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Returning true consumes the back key, so the dialog is not dismissed.
        // moveTaskToBack(false) moves the task only when this activity is the root of its task.
        // Other keys return false and get the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && context instanceof Activity) {
            ((Activity) context).moveTaskToBack(false);
            return true;
        }
        return false;
    }

}
