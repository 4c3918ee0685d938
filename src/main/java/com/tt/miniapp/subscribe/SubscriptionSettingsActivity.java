/*
 * Shows and edits subscription-message settings for the current mini app: a main switch plus a
 * list of template subscriptions the user chose not to be asked about again. loadSubscriptions
 * first shows the locally stored main-switch state, then on a background thread reads the saved
 * main switch and the no-ask subscriptions from SubscribeMsgService and posts them to the main
 * thread to fill the RecyclerView. Toggles are not sent right away: the main switch state lands in
 * mainSwitchChecked and per-template toggles collect in pendingChanges. onStop compares these
 * against savedMainSwitch and, when something differs, sends a single update through the service.
 * Both kinds of switch consult an interceptor that reports true while no network is available.
 */
package com.tt.miniapp.subscribe;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdp.appbase.base.thread.ThreadPools;
import com.bytedance.bdp.appbase.service.protocol.subscribe.entity.SubscribeMsgError;
import com.tt.miniapp.ActivityBarHelper;
import com.tt.miniapp.AppBrandApplication;
import com.tt.miniapp.AppResources;
import com.tt.miniapp.async.AsyncExecutor;
import com.tt.miniapp.async.AsyncTask;
import com.tt.miniapp.subscribe.data.SubscribeItem;
import com.tt.miniapp.subscribe.data.TemplateMsgInfo;
import com.tt.miniapp.toast.ToastUtils;
import com.tt.miniapp.util.NetworkUtils;
import com.tt.miniapp.view.AppbrandSwitch;
import com.tt.miniapp.view.swipeback.SwipeBackActivity;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.entity.AppInfoEntity;
import com.tt.miniapphost.util.DensityUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class SubscriptionSettingsActivity extends SwipeBackActivity {
    private static final String TAG = "SubscriptionSettingsActivity";

    /**
     * Written on a background thread in loadSubscriptions and later read on the main thread; it is
     * the baseline hasChanges compares against.
     */
    private boolean savedMainSwitch; // 保存的mainSwitch
    private boolean mainSwitchChecked; // 主开关当前的状态
    private boolean hasNoAskSubscriptions; // 是否有不再询问的订阅消息

    // 用户修改过开关的订阅项
    private List<SubscribeItem> pendingChanges = new LinkedList<>();

    /**
     * Stays null if the application has no SubscribeMsgService; loadSubscriptions then returns
     * early and onStop skips the update.
     */
    private SubscribeMsgService subscribeService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.microapp_m_activity_subscription_settings);
        final Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21, hence the version check; the flags above let
        // it take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(AppResources.color.microapp_m_status_bar_color));
        }
        initTitleBar();
        ActivityBarHelper activityBarHelper = new ActivityBarHelper(this, new ActivityBarHelper.ActivityBarConfigBuilder()
                .setImmersive(true));
        activityBarHelper.setImmersive(true);
        activityBarHelper.setDarkIcons(true);
        loadSubscriptions();
    }

    private void initTitleBar() {
        final ImageView mCloseBtn = findViewById(AppResources.id.microapp_m_page_close);
        mCloseBtn.setImageResource(AppResources.drawable.microapp_m_lefterbackicon_titlebar_light_support_rtl);
        DensityUtils.adjustTitleBar((Context) this, findViewById(AppResources.id.microapp_m_titleBar_content));
        findViewById(AppResources.id.microapp_m_titlebar_capsule).setVisibility(View.GONE);
        findViewById(AppResources.id.microapp_m_titleBar_content).setBackgroundColor(Color.WHITE);
        findViewById(AppResources.id.microapp_m_page_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View navBar = findViewById(AppResources.id.microapp_m_titlebar_layout);
        DensityUtils.setVisibility(navBar, View.GONE);
        final TextView mTitleView = findViewById(AppResources.id.microapp_m_page_title);
        mTitleView.setTextColor(getResources().getColor(AppResources.color.microapp_m_text_black));
        mTitleView.setText(getString(AppResources.string.microapp_m_subscribe_message_manager));
    }

    private void loadSubscriptions() {
        // With no service the method returns before any listener or adapter is set, leaving the
        // switch and list in their layout state.
        subscribeService = AppBrandApplication.getInstance().getService(SubscribeMsgService.class);
        if (subscribeService == null) {
            return;
        }
        final AppbrandSwitch mainSwitch = findViewById(AppResources.id.microapp_m_subscription_main_switch);
        final RecyclerView subscriptionList = findViewById(AppResources.id.microapp_m_rv_subscriptions);
        final AppInfoEntity entity = AppBrandApplication.getInstance().getAppInfo();
        final TextView acceptText = findViewById(AppResources.id.microapp_m_subscription_accept_text);
        // Fills the app name into the accept-messages text via String.format.
        acceptText.setText(String.format(getString(AppResources.string.microapp_m_accept_send_message), entity.appName));
        // Shows the local value at once; the posted task below replaces it with the service value.
        mainSwitch.setChecked(subscribeService.isLocalMainSwitchOn());
        // Returns true only when no network is available, and then also shows a 1000 ms toast
        // explaining why.
        mainSwitch.setToggleInterceptor(new AppbrandSwitch.ToggleInterceptor() {
            @Override
            public boolean shouldIntercept() {
                final Application application = AppbrandContext.getInst().getApplicationContext();
                final boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(application);
                if (!isNetworkAvailable) {
                    ToastUtils.show(application,
                            getString(AppResources.string.microapp_m_subscribe_message_update_no_network),
                            1000L);
                }
                return !isNetworkAvailable;
            }
        });
        mainSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppBrandLogger.i(TAG, "onMainSwitchChecked = " + isChecked);
                // Turning on shows the text and list only if they are hidden and no-ask
                // subscriptions exist; turning off hides them if shown. Example: with an empty
                // no-ask set, switching on leaves the list hidden.
                mainSwitchChecked = isChecked;
                if (mainSwitchChecked) {
                    if (subscriptionList.getVisibility() != View.VISIBLE
                            && hasNoAskSubscriptions) {
                        acceptText.setVisibility(View.VISIBLE);
                        subscriptionList.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (subscriptionList.getVisibility() == View.VISIBLE) {
                        acceptText.setVisibility(View.GONE);
                        subscriptionList.setVisibility(View.GONE);
                    }
                }
            }
        });
        AsyncExecutor.execute(new AsyncTask() {
            @Override
            public void run() {
                // The service reads run on the default pool so they stay off the main thread.
                savedMainSwitch = subscribeService.isMainSwitchOn();
                mainSwitchChecked = savedMainSwitch;
                final Set<SubscribeItem> noAskSubscriptions = subscribeService.getNoAskSubscriptions();

                AsyncExecutor.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        // 使用保存的mainSwitch
                        mainSwitch.setChecked(savedMainSwitch);
                        // With an empty set the text and list stay as the layout defines them and
                        // no adapter is set.
                        if (!noAskSubscriptions.isEmpty()) {
                            hasNoAskSubscriptions = true;
                            if (mainSwitchChecked) {
                                acceptText.setVisibility(View.VISIBLE);
                                subscriptionList.setVisibility(View.VISIBLE);
                            }
                            subscriptionList.setLayoutManager(new LinearLayoutManager(SubscriptionSettingsActivity.this, LinearLayoutManager.VERTICAL, false));
                            // The presized array is filled by toArray; row order follows the set's
                            // iteration order.
                            SubscribeItem[] array = new SubscribeItem[noAskSubscriptions.size()];
                            subscriptionList.setAdapter(new SubscriptionAdapter(noAskSubscriptions.toArray(array)));
                        }
                    }
                });
            }
        }, ThreadPools.defaults());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs each time the screen stops, not only when it finishes; the callback methods only
        // log the outcome.
        if (hasChanges() && subscribeService != null) {
            subscribeService.updateSubscriptions(mainSwitchChecked, pendingChanges,
                    new SubscribeMsgService.UpdateCallback() {
                        @Override
                        public void onUpdated(boolean success, List<SubscribeItem> subscribeMsg) {
                            AppBrandLogger.i(
                                    TAG,
                                    "update subscription success, mainSwitch = "
                                            + success + " subscriptions = " + subscribeMsg);
                        }


                        @Override
                        public void onServerError(SubscribeMsgError errorCode, String errMsg) {
                            AppBrandLogger.i(
                                    TAG,
                                    "update subscription fail onServerError , errMsg = "
                                            + errMsg);
                        }

                        @Override
                        public void onInternalError(String errMsg) {
                            AppBrandLogger.i(
                                    TAG,
                                    "update subscription fail ,onInternalError:"
                                            , errMsg);
                        }

                        @Override
                        public void onNetworkError(String errMsg) {
                            AppBrandLogger.i(
                                    TAG,
                                    "update subscription fail ,onNetworkError:"
                                            , errMsg);
                        }
                    });
        }
    }

    private boolean hasChanges() {
        // Example: saved true and current false gives true; saved and current equal with one
        // pending entry also gives true.
        return mainSwitchChecked != savedMainSwitch || !pendingChanges.isEmpty();
    }

    class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionViewHolder> {
        /**
         * Indexed by the holder position; the length is the row count.
         */
        SubscribeItem[] items;

        public SubscriptionAdapter(SubscribeItem[] items) {
            this.items = items;
        }

        @Override
        public SubscriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // inflate the view
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflate the custom layout
            View subscriptionItem = inflater.inflate(AppResources.layout.microapp_m_item_subscrioptions, parent, false);

            // Return a new holder instance
            return new SubscriptionViewHolder(subscriptionItem);
        }

        @Override
        public void onBindViewHolder(SubscriptionViewHolder holder, int position) {
            // The index comes from holder.e() rather than the position argument.
            final int layoutPosition = holder.e();
            final SubscribeItem item = items[layoutPosition];
            final String templateId = item.getTemplateId();
            String title = item.getTitle();
            // When the item has no title, the template info's title is used; if no info is found
            // the title stays as it was.
            if (TextUtils.isEmpty(title)) {
                final TemplateMsgInfo entity = subscribeService.getTemplateMsgInfo(templateId);
                if (entity != null) {
                    title = entity.getTitle();
                }
            }
            holder.nameView.setText(title);
            // The old listener is removed first so setChecked on a recycled holder does not record
            // a change for another template.
            holder.switchView.setOnCheckedChangeListener(null);
            final int pendingIndex = indexOfTemplate(pendingChanges, templateId);
            // A pending entry wins over the item's stored state, so scrolling away and back still
            // shows the user's choice.
            holder.switchView.setChecked(pendingIndex >= 0
                    ? pendingChanges.get(pendingIndex).isChecked() : item.isChecked());
            holder.switchView.setToggleInterceptor(new AppbrandSwitch.ToggleInterceptor() {
                @Override
                public boolean shouldIntercept() {
                    final Application application = AppbrandContext.getInst().getApplicationContext();
                    final boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(application);
                    if (!isNetworkAvailable) {
                        ToastUtils.show(application,
                                getString(AppResources.string.microapp_m_subscribe_message_update_no_network),
                                1000L);
                    }
                    return !isNetworkAvailable;
                }
            });
            final String itemName = title;
            holder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    AppBrandLogger.d(TAG, "templateId = " + templateId + " onCheckChanged: " + isChecked);
                    // An existing entry is flipped and removed only when it and the item are both
                    // checked. Example: an item starting unchecked that is checked then unchecked
                    // keeps an entry holding false.
                    int index = indexOfTemplate(getOuter().pendingChanges, templateId);
                    if (index >= 0) {
                        final SubscribeItem subscriptionItem = pendingChanges.get(index);
                        subscriptionItem.toggle();
                        if (subscriptionItem.isChecked() && item.isChecked()) {
                            pendingChanges.remove(index);
                        }
                    } else {
                        // The entry takes the title captured at bind time, which may be empty if
                        // no title was found.
                        pendingChanges.add(new SubscribeItem(templateId, itemName, isChecked));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.length;
        }

        /**
         * Linear scan returning the first matching index or -1; TextUtils.equals treats two null
         * ids as equal.
         */
        private int indexOfTemplate(List<SubscribeItem> subscriptionItems, String templateId) {
            final int size = subscriptionItems.size();
            for (int i = 0; i < size; i++) {
                SubscribeItem subscriptionItem = subscriptionItems.get(i);
                if (TextUtils.equals(subscriptionItem.getTemplateId(), templateId)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Gives the enclosing activity; its pendingChanges is the same list used unqualified in
         * the adapter.
         */
        final SubscriptionSettingsActivity getOuter() {
            return SubscriptionSettingsActivity.this;
        }
    }

    static class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        AppbrandSwitch switchView;

        /**
         * Looks up the name and switch views once per holder so binding can reuse them.
         */
        public SubscriptionViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(AppResources.id.microapp_m_tv_subscription_name);
            switchView = itemView.findViewById(AppResources.id.microapp_m_subscription_switch);
        }
    }
}
