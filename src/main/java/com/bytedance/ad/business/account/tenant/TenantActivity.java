/*
 * Lists the accounts (tenants) of a CRM user and switches to the one tapped. accountInfo,
 * fromLogin and shouldNotifyHomePage come from the launch intent through the generated ARouter
 * injector. initContent creates the TenantPresenter and the adapter only when accountInfo has a
 * currentCrmUser. A tap goes from the adapter to switchTenant and then to the presenter, which
 * calls back onLoginFinished or showNotice through TenantContract.TenantView. onLoginFinished
 * routes to the home screen with the updated accountInfo and finishes with RESULT_OK.
 */
package com.bytedance.ad.business.account.tenant;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.EnvConfig;
import com.bytedance.ad.account.AccountManager;
import com.bytedance.ad.account.entity.CRMUser;
import com.bytedance.ad.business.account.login.LoginOutReporter;
import com.bytedance.ad.business.base.AppBaseActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.crm.binding.TenantBinding;
import com.bytedance.ad.db.entity.AccountEntity;
import com.bytedance.ad.widget.dialog.CommonDialog;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class TenantActivity extends AppBaseActivity implements TenantContract.TenantView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private so the generated injector can write it; the same object is handed to
     * TenantPresenter, which replaces its currentCrmUser after a switch, so onLoginFinished
     * forwards the switched user.
     */
    AccountEntity accountInfo;

    /**
     * When true, onLoginFinished reports a login success.
     */
    boolean fromLogin = false;
    /**
     * Forwarded to the home screen as switch_tenant.
     */
    boolean shouldNotifyHomePage = false;

    private TenantBinding binding;

    private TenantPresenter presenter;

    /**
     * Backs the adapter; it stays null when initContent skips setup, and then no adapter is
     * attached.
     */
    private CRMUser.Tenant[] tenants;

    /**
     * ID of the account signed in when the screen opened; the row with the matching ID shows the
     * check mark.
     */
    private String currentAccountId;

    /**
     * Runs the stop logic that onStop delegates to; being static, it reaches super.onStop only
     * through callSuperOnStop. After stopping, on API 21 and later and only when
     * EnterTransitionCrashOptimizer holds a context, it dispatches a pre-draw pass on the decor
     * view's tree observer, and any throwable from that is swallowed.
     */
    public static void dispatchPreDraw(TenantActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 703).isSupported) {
            return;
        }

        activity.callSuperOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    Window window = activity.getWindow();
                    ViewTreeObserver observer = window.getDecorView().getViewTreeObserver();
                    observer.dispatchOnPreDraw();
                } catch (Throwable ignored) {
                }
            }
        }

    }

    @Override
    public void initContent(Bundle savedInstanceState) {

        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 715).isSupported) {
            return;
        }

        setNavigationTitle("选择账号");
        setLeftButton(R.drawable.icon_close_big, this::onCloseClicked);
        // currentAccountId stays null when no CRM user is stored, so no row gets marked.
        CRMUser crmUser = AccountManager.getInstance().getCrmUser();
        if (crmUser != null) {
            currentAccountId = crmUser.accountID;
        }
        // Without a currentCrmUser, presenter and tenants stay null and no adapter is set, so the
        // list stays empty and switchTenant is never reached.
        if (accountInfo != null && accountInfo.currentCrmUser != null) {
            presenter = new TenantPresenter(this, this, accountInfo);
            tenants = accountInfo.currentCrmUser.accounts;
            setupTenantList();
        }

    }

    private void onCloseClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 708).isSupported) {
            return;
        }

        finish();
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, LinearLayout root) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, root}, this, changeQuickRedirect, false, 706);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }

        binding = TenantBinding.inflate(layoutInflater, root, false);
        return binding.getRootView();
    }

    private void setupTenantList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 702).isSupported) {
            return;
        }

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        TenantAdapter adapter = new TenantAdapter();
        binding.recyclerView.setAdapter(adapter);
    }

    private void switchTenant(CRMUser.Tenant tenant) {
        if (PatchProxy.proxy(new Object[]{tenant}, this, changeQuickRedirect, false, 711).isSupported) {
            return;
        }

        // presenter is non-null here because adapter rows, the only caller, exist only after
        // initContent created it.
        presenter.requestTenantSwitch(tenant);
    }

    @Override
    public void onLoginFinished() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 716).isSupported) {
            return;
        }

        if (fromLogin) {
            // hasEmail is false when no CRM user is stored or its email is null or empty.
            boolean hasEmail = AccountManager.getInstance().getCrmUser() != null && !TextUtils.isEmpty(AccountManager.getInstance().getCrmUser().email);
            new LoginOutReporter().reportLoginSuccess(true, hasEmail);
        }
        // Home receives refresh_user false, the accountInfo as updated by the presenter, and
        // switch_tenant taken from shouldNotifyHomePage.
        ARouter.getInstance()
                .build("/main/home/activity")
                .withBoolean("refresh_user", false)
                .withObject("account_info",accountInfo)
                .withBoolean("switch_tenant", shouldNotifyHomePage)
                .navigation(mContext);
        // The result is set before finish so a caller waiting for a result sees RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showNotice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 710).isSupported) {
            return;
        }

        // Builds the notice dialog with EnvConfig's text; its only button closes it with
        // dismissAllowingStateLoss, which does not throw after state has been saved.
        new CommonDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage(EnvConfig.getNoticeText())
                .setOkButton("我知道了", DialogFragment::dismissAllowingStateLoss).build();
    }

    @Override
    public void applyExitAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 707).isSupported) {
            return;
        }

        overridePendingTransition(R.anim.activity_anim_stay, R.anim.activity_anim_bottom_out);
    }

    /**
     * Lets static dispatchPreDraw run the parent's onStop, which it cannot reach through super.
     */
    public void callSuperOnStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 709).isSupported) {
            return;
        }

        super.onStop();
    }

    /**
     * Reads tenants straight from the activity, so the array must be non-null whenever this
     * adapter is attached, which initContent ensures.
     */
    class TenantAdapter extends RecyclerView.Adapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        public TenantViewHolder createHolder(ViewGroup parent, int viewType) {

            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 700);
            if (proxy.isSupported) {
                return (TenantViewHolder) proxy.result;
            }

            return new TenantViewHolder(LayoutInflater.from(TenantActivity.this).inflate(R.layout.item_tenant_view, parent, false));
        }

        public void bindHolder(TenantViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 699).isSupported) {
                return;
            }

            CRMUser.Tenant tenant = tenants[position];
            // A null currentAccountId marks no row, since equals(null) is false.
            boolean currentSelected = tenant.accountId.equals(currentAccountId);
            holder.bind(tenant.accountName, currentSelected);
            // The listener is replaced on each bind, so a recycled row always switches to the
            // tenant it currently shows.
            holder.itemView.setOnClickListener(v -> onTenantClicked(tenant, v));
        }

        private void onTenantClicked(CRMUser.Tenant tenant, View v) {
            if (PatchProxy.proxy(new Object[]{tenant, v}, this, changeQuickRedirect, false, 697).isSupported) {
                return;
            }

            switchTenant(tenant);
        }

        @Override
        public int getItemCount() {

            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 698);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }

            return tenants.length;
        }

        /**
         * RecyclerView passes the base holder type; holders here come only from createHolder, so
         * the cast holds.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((TenantViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

    static class TenantViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView titleView;
        private ImageView markView;

        TenantViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text_title);
            markView = itemView.findViewById(R.id.image_mark);
        }

        /**
         * Unchecked rows hide the mark with GONE rather than INVISIBLE, so it takes no space.
         */
        void bind(String title, boolean checked) {
            if (PatchProxy.proxy(new Object[]{title, checked ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 701).isSupported) {
                return;
            }

            titleView.setText(title);
            markView.setVisibility(checked ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 705).isSupported) {
            return;
        }

        // Start and end trace markers bracket super.onCreate so its duration is captured.
        ActivityAgent.onTrace("com.bytedance.ad.business.account.tenant.TenantActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        ActivityAgent.onTrace("com.bytedance.ad.business.account.tenant.TenantActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 714).isSupported) {
            return;
        }

        ActivityAgent.onTrace("com.bytedance.ad.business.account.tenant.TenantActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.ad.business.account.tenant.TenantActivity", "onResume", false);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 704).isSupported) {
            return;
        }

        // All stop handling, including super.onStop, happens in dispatchPreDraw.
        TenantActivity.dispatchPreDraw(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{hasFocus ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 713).isSupported) {
            return;
        }

        ActivityAgent.onTrace("com.bytedance.ad.business.account.tenant.TenantActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
