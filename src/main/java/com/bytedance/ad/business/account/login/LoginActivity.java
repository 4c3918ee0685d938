/*
 * Runs the login screen, which has two tabs: email and password, and phone and code. The tabs sit
 * in a ViewPager2 driven by an indicator navigator. The child fragments push their input through
 * setAccountInput. updateLoginButton enables the login button only when both fields of the current
 * tab are filled, and doLogin also requires the agreement checkbox. The presenter does the account
 * work and reports back through the LoginView callbacks: showAccounts, onCodeSent, fillAccount and
 * onLoginResult. Screens opened with request codes 200 and 300 come back through onActivityResult.
 * A global layout listener detects the soft keyboard and slides the whole layout up or down.
 */
package com.bytedance.ad.business.account.login;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.EnvConfig;
import com.bytedance.ad.account.AccountManager;
import com.bytedance.ad.account.entity.CommonDialogEntity;
import com.bytedance.ad.business.base.AppBaseActivity;
import com.bytedance.ad.business.browser.common.BrowserActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.crm.binding.LoginBinding;
import com.bytedance.ad.db.entity.AccountEntity;
import com.bytedance.ad.thirdpart.upgrade.UpgradeChecker;
import com.bytedance.ad.utils.ScreenUtils;
import com.bytedance.ad.utils.SystemUtils;
import com.bytedance.ad.widget.toast.ToastUtils;
import com.bytedance.ad.widget.dialog.CommonDialog;
import com.bytedance.ad.widget.dialog.DialogUtils;
import com.bytedance.ad.widget.dialog.SecurityDialog;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.frankie.Frankie;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mobsec.metasec.ml.MetaSecManager;
import com.bytedance.mobsec.metasec.ml.MetaSecManagers;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.news.common.settings.SettingsProvider;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.ss.android.init.tasks.account.TuringVerifier;
import com.ss.android.token.TokenManager;

import java.util.ArrayList;
import java.util.List;

import magicindicator.buildins.commonnavigator.CommonNavigator;
import magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;

// 登录页面
public class LoginActivity extends AppBaseActivity implements LoginContract.LoginView {
    /**
     * Passed to every PatchProxy.proxy call in this class. When the proxy result reports
     * isSupported, the method returns at once, or returns the proxied result, and skips its own
     * body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private LoginContract.LoginPresenter presenter;
    private LoginBinding binding;
    /**
     * Index 0 holds the email fragment and index 1 the phone fragment. The pager adapter,
     * setCountingDown and showAccounts all cast by these positions, so the order must not change.
     */
    private List<Fragment> fragments;

    /**
     * Stays true until the first global layout records a height, so the initial layout is never
     * taken as a keyboard change.
     */
    private boolean firstLayout = true;
    /**
     * Lets the first detected keyboard change update keyboardShown without animating the layout.
     */
    private boolean skipAnimation = true;
    private int lastWindowHeight; // 上次窗口高度
    private boolean keyboardShown = false;

    /**
     * Holds the latest input from the fragments. Which pair gets written depends on the tab that
     * was current when setAccountInput ran.
     */
    private String phone, code, email, password;
    /**
     * Mirrors the checkbox state; doLogin refuses to proceed while this is false.
     */
    private boolean agreed;

    /**
     * Runs the superclass onStop through callSuperOnStop, because onStop itself does not call
     * super. Then, on API 21 and above, and only when the transition optimizer has a context, it
     * forces a pre-draw pass on the decor view. Any throwable from that pass is swallowed.
     */
    public static void refreshViewTree(LoginActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 522).isSupported) {
            return;
        }
        activity.callSuperOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            Activity activitu = activity;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activitu.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable unused) {

                }
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, LinearLayout parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent}, this, patchRedirect, false, 501);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // attachToRoot is false, so the inflated root is not added to parent here; it is returned
        // to the caller instead.
        binding = LoginBinding.inflate(inflater, parent, false);
        return binding.getRootView();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 515).isSupported) {
            return;
        }
        UpgradeChecker.UpgradeHelper.setEnabled(false);
        // Results of loadAccounts come back through showAccounts, which fills the two fragments
        // with saved accounts.
        presenter = new LoginPresenter(this, this);
        presenter.loadAccounts();

        // The fragment list must be filled before setupViewPager runs, because the pager adapter
        // reads its items and size from it.
        fragments = new ArrayList<>();
        LoginEmailFragment emailFragment = new LoginEmailFragment();
        fragments.add(emailFragment);

        LoginPhoneFragment phoneFragment = new LoginPhoneFragment();
        fragments.add(phoneFragment);
        setupViewPager();
        // 监听布局变化，用于判断软键盘的显示与隐藏
        binding.getRootView().getViewTreeObserver()
                .addOnGlobalLayoutListener(this::onGlobalLayout);
        // 被其他窗口遮挡时忽略触摸事件
        binding.getRootView().setFilterTouchesWhenObscured(true);
        Frankie.getInstance().loadRemotePatch();
    }

    private void setupViewPager() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 481).isSupported) {
            return;
        }
        // With only two pages, an offscreen limit of 1 keeps both fragments alive, so input on the
        // hidden tab is kept.
        binding.viewPager.setAdapter(new LoginPagerAdapter(this));
        binding.viewPager.setOffscreenPageLimit(1);

        binding.tabLayout.setNavigator(createNavigator());

        // Each tab needs a different pair of fields, so the button state is recomputed whenever
        // the page changes.
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, patchRedirect, false, 471).isSupported) {
                    return;
                }
                super.onPageSelected(position);
                updateLoginButton();
            }
        });
        // The pager does not save or restore its own state; initContent builds fresh fragment
        // instances each time.
        binding.viewPager.setSaveEnabled(false);
        magicindicator.c.a(binding.tabLayout, binding.viewPager);
        setAgreementText(binding.tvAgreement);
        binding.checkbox.setOnCheckedChangeListener(this::onAgreementChecked);
        binding.checkboxContainer.setOnClickListener(this::onAgreementClick);
        // Starts disabled; only updateLoginButton enables it, once the current tab's fields are
        // filled.
        binding.loginButton.setEnabled(false);
        binding.loginButton.setOnClickListener(this::onLoginClick);
    }

    private void onAgreementChecked(CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 505).isSupported) {
            return;
        }
        agreed = isChecked;
        updateLoginButton();
    }

    private void onAgreementClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 521).isSupported) {
            return;
        }
        // Toggling the checkbox fires onAgreementChecked, so tapping the container and tapping the
        // box both update agreed and the button.
        binding.checkbox.toggle();
    }

    private void onLoginClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 489).isSupported) {
            return;
        }
        doLogin();
    }

    private CommonNavigator createNavigator() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 488);
        if (proxyResult.isSupported) {
            return (CommonNavigator) proxyResult.result;
        }
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public int getCount() {
                // Fixed at two, matching the two entries in fragments and the two titles built
                // below.
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(index)}, this, patchRedirect, false, 473);
                if (proxyResult.isSupported) {
                    return (IPagerTitleView) proxyResult.result;
                }
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(LoginActivity.this);
                // Title index 0 is the email tab, in line with fragment index 0.
                if (index == 0) {
                    simplePagerTitleView.setText("邮箱");
                } else {
                    simplePagerTitleView.setText("手机号");
                }
                simplePagerTitleView.setTextSize(16);
                // A minimum scale of 1 keeps unselected titles at full size; only the colour
                // changes between states.
                simplePagerTitleView.setMinScale(1f);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.login_blue));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black_2));
                // Tapping a title moves the pager to that index, and the pager's callback then
                // refreshes the login button.
                simplePagerTitleView.setOnClickListener((view) -> selectTab(index, view));
                return simplePagerTitleView;
            }

            private void selectTab(int index, View view) {
                if (PatchProxy.proxy(new Object[]{new Integer(index), view}, this, patchRedirect, false, 474).isSupported) {
                    return;
                }
                binding.viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 472);
                if (proxyResult.isSupported) {
                    return (IPagerIndicator) proxyResult.result;
                }
                LinePagerIndicator indicator = new LinePagerIndicator(LoginActivity.this);
                indicator.setMode(1);
                indicator.setLineHeight(ScreenUtils.dpToPx(2));
                indicator.setRoundRadius(ScreenUtils.dpToPx(1));
                indicator.setYOffset(ScreenUtils.dpToPx(0));
                indicator.setColors(getResources().getColor(R.color.login_blue));
                return indicator;
            }
        };

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(adapter);
        return commonNavigator;
    }


    private boolean isEmailTab() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 500);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Page 0 is the email tab; any other page counts as the phone tab.
        return binding.viewPager.getCurrentItem() == 0;
    }

    private void updateLoginButton() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 512).isSupported) {
            return;
        }
        // On the phone tab, a filled phone with an empty code gives false and the button stays
        // disabled. The email and password values play no part on that tab.
        boolean enable = isEmailTab() ? (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password))
                : (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code));
        binding.loginButton.setEnabled(enable);
    }

    // 页面信息维护
    public void setAccountInput(String username, String password) {
        if (PatchProxy.proxy(new Object[]{username, password}, this, patchRedirect, false, 490).isSupported) {
            return;
        }
        if (isEmailTab()) {
            email = username;
            this.password = password;
        } else {
            phone = username;
            code = password;
        }
        updateLoginButton();
    }

    /**
     * Hides the keyboard before any toast or request. It stops with a toast when the agreement is
     * unchecked. Otherwise the email tab sends email and password to presenter.register, and the
     * phone tab sends phone and code to presenter.login, each with an empty third argument.
     */
    private void doLogin() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 518).isSupported) {
            return;
        }
        SystemUtils.hideSoftInput(binding.loginButton);
        if (!agreed) {
            ToastUtils.showToast(this, "请阅读并同意用户协议和隐私政策");
            return;
        }
        if (isEmailTab()) {
            presenter.register(email, password,
                    ""
            );
        } else {
            presenter.login(phone, code,
                    ""
            );
        }
    }

    /**
     * Called by the phone fragment. The presenter later reports back through setCountingDown and
     * onCodeSent.
     */
    public void sendCode(String phone) {
        if (PatchProxy.proxy(new Object[]{phone}, this, patchRedirect, false, 511).isSupported) {
            return;
        }
        presenter.sendCode(phone);
    }

    public void openUserAgreement() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 491).isSupported) {
            return;
        }
        openUrl("https://cdn.example/legal/1e869279-b4f3-4559-9c6e-bc0116b5d0cb.html");
    }

    public void openPrivacyPolicy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 485).isSupported) {
            return;
        }
        openUrl("https://cdn.example/legal/27ddf606-9362-4e2b-8ca5-efe2d6d7d91e.html");
    }

    /**
     * Opens the given address in the in-app browser activity, using the base class context.
     */
    void openUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 516).isSupported) {
            return;
        }
        BrowserActivity.openUrl(mContext, url);
    }

    /**
     * Formats the legal sentence with two bracketed markers, then colours each one and makes it
     * clickable. Each marker is six characters long including its brackets, so its end index is
     * its start plus 6. For example, a marker found at 10 is spanned over 10 to 16. The string
     * resource must contain both markers: if one is missing, indexOf gives -1 and the setSpan
     * calls receive an invalid range.
     */
    public void setAgreementText(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, this, patchRedirect, false, 486).isSupported) {
            return;
        }
        String agreementText = getString(R.string.login_legal_pre, "《用户协议》", "《隐私政策》");
        int urlStart = agreementText.indexOf("《用户协议》");
        int urlEnd = urlStart + 6;
        int privateStart = agreementText.indexOf("《隐私政策》");
        int privateEnd = privateStart + 6;
        SpannableString spannableString = new SpannableString(agreementText);
        ForegroundColorSpan signColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.login_blue));
        spannableString.setSpan(signColorSpan, urlStart, urlEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View widget) {
                if (PatchProxy.proxy(new Object[]{widget}, this, patchRedirect, false, 475).isSupported) {
                    return;
                }
                openUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, patchRedirect, false, 476).isSupported) {
                    return;
                }
                // Removes the default link underline while keeping the colour span set separately.
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan, urlStart, urlEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_blue)), privateStart, privateEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View widget) {
                if (PatchProxy.proxy(new Object[]{widget}, this, patchRedirect, false, 477).isSupported) {
                    return;
                }
                openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, patchRedirect, false, 478).isSupported) {
                    return;
                }
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(privacyClickableSpan, privateStart, privateEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        textView.setText(spannableString);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Forwarded to the phone fragment at index 1, since only the phone tab sends codes.
     */
    @Override
    public void setCountingDown(boolean countingDown) {
        if (PatchProxy.proxy(new Object[]{new Byte(countingDown ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 494).isSupported) {
            return;
        }
        ((LoginPhoneFragment) fragments.get(1)).setCountingDown(countingDown);
    }

    /**
     * Opens the verify screen with request code 300. An OK result comes back through
     * onActivityResult, which passes the returned user id, session key and email to
     * presenter.resetPassword.
     */
    @Override
    public void onCodeSent(String legacyCrmUid, String tips) {
        if (PatchProxy.proxy(new Object[]{legacyCrmUid, tips}, this, patchRedirect, false, 504).isSupported) {
            return;
        }
        ARouter.getInstance()
                .build("/account/login/verify")
                .withInt("verifyType", 1)
                .withString("email", legacyCrmUid)
                .withString("loginTips", tips)
                .navigation(this, 300);
    }

    @Override
    public void onLoginSuccess() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 499).isSupported) {
            return;
        }
        // The security dialog is attached to this activity's fragment manager under a fixed tag.
        new SecurityDialog().show(getSupportFragmentManager(), "securityDialog");
    }

    @Override
    public void showDialog(CommonDialogEntity info) {
        if (PatchProxy.proxy(new Object[]{info}, this, patchRedirect, false, 506).isSupported) {
            return;
        }
        DialogUtils.CommonDialogHelper.show(info, this);
    }

    @Override
    public void showMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 514).isSupported) {
            return;
        }
        ToastUtils.showToast(mContext, message);
    }

    /**
     * Opens the tenant chooser with request code 200. When it returns RESULT_OK, onActivityResult
     * finishes this activity.
     */
    @Override
    public void fillAccount(AccountEntity account) {
        if (PatchProxy.proxy(new Object[]{account}, this, patchRedirect, false, 497).isSupported) {
            return;
        }
        ARouter.getInstance()
                .build("/account/choose/tenant")
                .withObject("account_info", account)
                .withBoolean("from_login", true)
                .navigation(this, 200);
    }

    /**
     * Reports a successful login every time, tagged with whether the email tab is current. With
     * needNavigation set, it passes the current token to the security manager for this app id,
     * when one exists, and reports a login event. It then refreshes settings, opens the home
     * screen with the account and finishes. Without it, only the fixed tip dialog is shown.
     */
    @Override
    public void onLoginResult(boolean needNavigation, AccountEntity account) {
        if (PatchProxy.proxy(new Object[]{new Byte(needNavigation ? (byte) 1 : (byte) 0), account}, this, patchRedirect, false, 487).isSupported) {
            return;
        }
        new LoginOutReporter().reportLoginSuccess(true, isEmailTab());
        if (needNavigation) {
            MetaSecManager secManager = MetaSecManagers.get(AppInfo.getInstatnce().getAid());
            if (secManager != null) {
                secManager.setToken(TokenManager.getToken());
                secManager.report("login");
            }
            SettingsProvider.updateSettings(false);
            ARouter.getInstance()
                    .build("/main/home/activity")
                    .withBoolean("refresh_user", false)
                    .withObject("account_info", account)
                    .navigation(mContext);
            finish();
        } else {
            showTipDialog();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the space of the agreement row and the button, so the
     * layout does not jump while loading.
     */
    public void setLoadingVisible(boolean loading) {
        if (PatchProxy.proxy(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 507).isSupported) {
            return;
        }
        if (loading) {
            binding.llPrivate.setVisibility(View.INVISIBLE);
            binding.loginButton.setVisibility(View.INVISIBLE);
        } else {
            binding.llPrivate.setVisibility(View.VISIBLE);
            binding.loginButton.setVisibility(View.VISIBLE);
        }
    }

    // 弹出固定提示
    private void showTipDialog() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 502).isSupported) {
            return;
        }
        // The notice text comes from the environment config; the OK button dismisses the dialog
        // with state loss allowed.
        new CommonDialog.Builder(LoginActivity.this)
                .setTitle("温馨提示")
                .setMessage(EnvConfig.getNoticeText())
                .setOkButton("我知道了", DialogFragment::dismissAllowingStateLoss)
                .build();
    }

    /**
     * A null or empty list returns early and leaves both fragments untouched. Otherwise each
     * account is sorted by its non-empty fields, so an account with both a phone and an email
     * lands in both lists.
     */
    @Override
    public void showAccounts(List<AccountEntity> accounts) {
        if (PatchProxy.proxy(new Object[]{accounts}, this, patchRedirect, false, 508).isSupported) {
            return;
        }
        if (accounts == null || accounts.isEmpty()) {
            return;
        }
        List<AccountEntity> phoneAccounts = new ArrayList<>();
        List<AccountEntity> emailAccounts = new ArrayList<>();
        for (int i = 0; i < accounts.size(); ++i) {
            if (!TextUtils.isEmpty(accounts.get(i).phone)) {
                phoneAccounts.add(accounts.get(i));
            }
            if (!TextUtils.isEmpty(accounts.get(i).email)) {
                emailAccounts.add(accounts.get(i));
            }
        }

        ((LoginEmailFragment) fragments.get(0)).setAccounts(emailAccounts);
        ((LoginPhoneFragment) fragments.get(1)).setAccounts(phoneAccounts);
    }

    @Override
    public boolean showNavigation() {
        // This screen asks the base activity for no navigation bar.
        return false;
    }

    public void onAccountSelected(AccountEntity account) {
        if (PatchProxy.proxy(new Object[]{account}, this, patchRedirect, false, 509).isSupported) {
            return;
        }
        // The presenter performs a login with a saved account picked in one of the fragments.
        presenter.loginWithAccount(account);
    }

    /**
     * Compares the visible window frame with the full root height. For example, with a full height
     * of 2000 and a visible height of 1200, the gap of 800 exceeds 2000/4 = 500, so the keyboard
     * counts as shown. With a visible height of 1900, the gap of 100 counts as hidden. A height
     * equal to the last one returns early, so repeated layouts do not re-trigger animation.
     */
    private void onGlobalLayout() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 517).isSupported) {
            return;
        }
        // 观察 Activity 最大高度与当前高度，实现键盘挡住按钮时，自动上移顶部
        Rect r = new Rect();
        View rootView = binding.getRootView().getRootView();
        rootView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.bottom - r.top;
        if (visibleHeight == lastWindowHeight) {
            return;
        }

        // 高度变化时
        if (!firstLayout) {
            int fullHeight = binding.getRootView().getRootView().getHeight();
            if (fullHeight - visibleHeight > fullHeight / 4) {
                // 高度缩小 1/4 以上时，认为键盘弹出了
                onKeyboardChanged(true);
            } else {
                onKeyboardChanged(false);
            }
        }
        // Updated after the first layout too, which only records a baseline and makes no keyboard
        // decision.
        lastWindowHeight = visibleHeight;
        firstLayout = false;
    }

    public boolean isKeyboardShowing() {
        return keyboardShown;
    }

    // 一些处理由 input 引发的页面变化
    private void onKeyboardChanged(boolean isShowing) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowing ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 498).isSupported) {
            return;
        }
        keyboardShown = isShowing;
        if (skipAnimation) {
            skipAnimation = false;
            return;
        }
        // The offset is converted from dp to pixels, so the shift is the same physical distance on
        // every screen density.
        int shiftOffset = ScreenUtils.dpToPx(48);
        if (isShowing) {
            ObjectAnimator.ofFloat(binding.getRootView(), "translationY", 0f, -shiftOffset)
                    .setDuration(100).start();
        } else {
            ObjectAnimator.ofFloat(binding.getRootView(), "translationY", -shiftOffset, 0f)
                    .setDuration(100).start();
        }
    }

    /**
     * Ignores any result other than RESULT_OK. Request 200, from the tenant chooser, finishes the
     * activity. Request 300, from the verify screen, reads the user id, session key and email
     * extras and resets the password. Null data is skipped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, patchRedirect, false, 495).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 200) {
            finish();
        } else if (requestCode == 300) {
            if (data != null) {
                String ttUserId = data.getStringExtra("ttUserID");
                String sessionKey = data.getStringExtra("sessionKey");
                String email = data.getStringExtra("email");
                presenter.resetPassword(email, ttUserId, sessionKey);
            }
        }
    }

    /**
     * After finishing, notifies the verifier callback with true when a CRM user exists and false
     * when none does.
     */
    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 519).isSupported) {
            return;
        }
        super.finish();
        String uid = null;
        if (AccountManager.getInstance().getCrmUser() != null) {
            uid = "";
        }
        TuringVerifier.Companion.invokeCallback(uid != null, null);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 496).isSupported) {
            return;
        }
        super.onDestroy();
        // The presenter is null if initContent never ran, so it is disposed only when present.
        if (null != presenter) {
            presenter.dispose();
        }
    }

    /**
     * Exposes super.onStop to the static refreshViewTree, which cannot reach the superclass on its
     * own.
     */
    public void callSuperOnStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 503).isSupported) {
            return;
        }
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 484).isSupported) {
            return;
        }
        // Trace markers bracket super.onCreate, marking its start and its end.
        ActivityAgent.onTrace("com.bytedance.ad.business.account.login.LoginActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        ActivityAgent.onTrace("com.bytedance.ad.business.account.login.LoginActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 513).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.ad.business.account.login.LoginActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.ad.business.account.login.LoginActivity", "onResume", false);
    }

    /**
     * Runs the superclass onStop indirectly, through refreshViewTree and callSuperOnStop.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 482).isSupported) {
            return;
        }
        refreshViewTree(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 510).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.ad.business.account.login.LoginActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Serves the same fragment instances held in the fragments list instead of creating new ones.
     * Positions therefore map 0 to email and 1 to phone, and the count follows the list size.
     */
    class LoginPagerAdapter extends FragmentStateAdapter {
        public static ChangeQuickRedirect patchRedirect;

        LoginPagerAdapter(FragmentActivity fa) {
            super(fa);
        }

        @Override
        public Fragment createFragment(int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 480);
            if (proxyResult.isSupported) {
                return (Fragment) proxyResult.result;
            }
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 479);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            return fragments.size();
        }
    }
}
