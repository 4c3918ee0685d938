/*
 * Binds a digg view and a bury view to one SpipeItem, applying a vote locally first and then
 * reporting it through ActionThread2. setItem stores the item and refreshes the selection, enabled
 * state and count text. A click goes through onDiggOrBuryClick, which either shows a repeat-vote
 * hint or raises the local count and calls sendItemAction. sendItemAction maps the action id to an
 * identity string through SpipeDataService, may cache the action in ActionGlobalSetting, trims the
 * share list, starts a thread when online and updates UGCInfoLiveData. Results posted to mHandler
 * reach handleMsg, which passes each ActionData to handleAction to merge server counts, show share
 * results and confirm the cached action.
 */
package com.bytedance.ugc.ugcapi.action;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bytedance.android.gaia.util.ComponentUtil;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.services.account.api.SpipeDataService;
import com.bytedance.ugc.glue.UGCGlue;
import com.bytedance.ugc.ugcbase.UGCInfoLiveData;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.ServiceOwner;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.account.model.SpipeDataConstants;
import com.ss.android.action.ActionGlobalSetting;
import com.ss.android.action.ActionThread2;
import com.ss.android.action.BatchActionData;
import com.ss.android.action.R;
import com.ss.android.common.lib.MobClickCombiner;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.model.ActionConstants;
import com.ss.android.model.ActionData;
import com.ss.android.model.SpipeItem;
import com.tt.android.qualitystat.UserStat;
import com.tt.android.qualitystat.constants.UserScene;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implements WeakHandler.IHandler so that messages posted to mHandler are delivered to handleMsg.
 */
public class ItemActionHelper implements WeakHandler.IHandler {
    /**
     * Holds the application context, so keeping this field does not keep a passed Activity alive.
     */
    protected final Context mContext;
    protected final SpipeDataService mSpipe;

    /**
     * When true, updateDiggAndBury never changes the enabled state of either view, so both stay
     * clickable after a vote; a repeat click still reaches the duplicate-vote hint in
     * onDiggOrBuryClick.
     */
    protected boolean mCanDiggWhenHasDigged = false;
    /**
     * Set only when the constructor receives an Activity; handleAction shows the expired-platform
     * dialog only while this activity still exists and is active.
     */
    private WeakReference<Activity> mActivityRef;

    /**
     * Given to every ActionThread2 started by the instance methods, so their results come back to
     * handleMsg; the static forwardWhenWeixinShare passes null instead.
     */
    protected final Handler mHandler = new WeakHandler(this);

    /**
     * Either view may be null; updateDiggAndBury then skips all view updates.
     */
    protected final TextView mDigg;
    protected final TextView mBury;
    /**
     * Routes a digg-view click into the shared click path with isDigg true.
     */
    protected final View.OnClickListener mDiggListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            ItemActionHelper.this.onDiggOrBuryClick(true);
        }
    };
    /**
     * Routes a bury-view click into the shared click path with isDigg false.
     */
    protected final View.OnClickListener mBuryListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            ItemActionHelper.this.onDiggOrBuryClick(false);
        }
    };

    /**
     * Null until setItem is called; every click and refresh path returns early while it is null.
     */
    protected SpipeItem mItem;
    /**
     * Sent with each action raised by a click; setItem(item) leaves it at 0.
     */
    protected long mAdId;

    /**
     * Attaches the click listeners only when attachListeners is true; the other two constructors
     * always attach them.
     */
    public ItemActionHelper(Context context, TextView digg, TextView bury, boolean attachListeners) {
        mContext = context.getApplicationContext();

        if (context instanceof Activity) {
            mActivityRef = new WeakReference<>((Activity) context);
        }

        mSpipe = ServiceOwner.getSpipeDataService();

        mDigg = digg;
        mBury = bury;
        mItem = null;

        if (attachListeners) {
            if (mDigg != null) {
                mDigg.setOnClickListener(mDiggListener);
            }
            if (mBury != null) {
                mBury.setOnClickListener(mBuryListener);
            }
        }

        // Format strings are read from the passed context; the plain and "done" variants are both
        // formatted with the current count in updateDiggAndBuryCount.
        mDiggFmt = context.getString(R.string.ss_action_digg_fmt);
        mBuryFmt = context.getString(R.string.ss_action_bury_fmt);
        mDiggDoneFmt = context.getString(R.string.ss_action_digg_done_fmt);
        mBuryDoneFmt = context.getString(R.string.ss_action_bury_done_fmt);

        // Each constructor must fill this set, because sendItemAction trims share lists against
        // it.
        initAutoSharePlatformSet();
    }

    public ItemActionHelper(Context context, TextView digg, TextView bury) {
        mContext = context.getApplicationContext();

        if (context instanceof Activity) {
            mActivityRef = new WeakReference<>((Activity) context);
        }

        mSpipe = ServiceOwner.getSpipeDataService();

        mDigg = digg;
        mBury = bury;
        mItem = null;

        if (mDigg != null)
            mDigg.setOnClickListener(mDiggListener);
        if (mBury != null)
            mBury.setOnClickListener(mBuryListener);

        mDiggFmt = context.getString(R.string.ss_action_digg_fmt);
        mBuryFmt = context.getString(R.string.ss_action_bury_fmt);
        mDiggDoneFmt = context.getString(R.string.ss_action_digg_done_fmt);
        mBuryDoneFmt = context.getString(R.string.ss_action_bury_done_fmt);

        initAutoSharePlatformSet();
    }

    /**
     * Same setup as the two-view constructor, plus the flag that keeps the views enabled after a
     * vote.
     */
    public ItemActionHelper(Context context, boolean canDiggWhenHasDigged, TextView digg, TextView bury) {
        mContext = context.getApplicationContext();

        if (context instanceof Activity) {
            mActivityRef = new WeakReference<>((Activity) context);
        }

        mSpipe = ServiceOwner.getSpipeDataService();

        mDigg = digg;
        mBury = bury;
        mItem = null;

        mCanDiggWhenHasDigged = canDiggWhenHasDigged;
        if (mDigg != null)
            mDigg.setOnClickListener(mDiggListener);
        if (mBury != null)
            mBury.setOnClickListener(mBuryListener);

        mDiggFmt = context.getString(R.string.ss_action_digg_fmt);
        mBuryFmt = context.getString(R.string.ss_action_bury_fmt);
        mDiggDoneFmt = context.getString(R.string.ss_action_digg_done_fmt);
        mBuryDoneFmt = context.getString(R.string.ss_action_bury_done_fmt);

        initAutoSharePlatformSet();
    }

    /**
     * Builds the fixed set of four platform names that share lists are reduced to before sending.
     */
    private void initAutoSharePlatformSet() {
        mAutoSharePlatformSet = new HashSet<String>();
        mAutoSharePlatformSet.add("sina_weibo");
        mAutoSharePlatformSet.add("qq_weibo");
        mAutoSharePlatformSet.add("renren_sns");
        mAutoSharePlatformSet.add("kaixin_sns");
    }

    public void setItem(SpipeItem item) {
        setItem(item, 0);
    }

    /**
     * Replacing the item refreshes the views at once, counts included.
     */
    public void setItem(SpipeItem item, long adId) {
        mItem = item;
        mAdId = adId;
        updateDiggAndBury();
    }

    protected void updateDiggAndBury() {
        updateDiggAndBury(true);
    }

    /**
     * Example: an item the user has digged gets the digg view selected, the bury view unselected,
     * and both views disabled unless mCanDiggWhenHasDigged is set; an item with no vote leaves
     * both unselected and enabled.
     */
    protected void updateDiggAndBury(boolean updateCount) {
        if (mItem == null)
            return;
        if (mDigg == null || mBury == null)
            return;

        if (updateCount)
            updateDiggAndBuryCount();

        // Both views are cleared first so a selection left from a previous item does not remain.
        mDigg.setSelected(false);
        mBury.setSelected(false);
        boolean enable = false;
        if (mItem.isUserDigg()) {
            mDigg.setSelected(true);

        } else if (mItem.isUserBury()) {
            mBury.setSelected(true);

        } else {

            enable = true;
        }

        if (!mCanDiggWhenHasDigged) {
            mDigg.setEnabled(enable);
            mBury.setEnabled(enable);
        }
    }

    String mDiggFmt;
    String mBuryFmt;
    String mDiggDoneFmt;
    String mBuryDoneFmt;

    /**
     * Only the voted side switches to its "done" format, and digg wins if both flags are set.
     * Example: a digged item with 10 diggs and 3 burys shows the done digg format with 10 and the
     * plain bury format with 3.
     */
    protected void updateDiggAndBuryCount() {
        String diggFmt = mDiggFmt;
        String buryFmt = mBuryFmt;
        if (mItem.isUserDigg()) {
            diggFmt = mDiggDoneFmt;
        } else if (mItem.isUserBury()) {
            buryFmt = mBuryDoneFmt;
        }
        mDigg.setText(String.format(diggFmt, mItem.getDiggCount()));
        mBury.setText(String.format(buryFmt, mItem.getBuryCount()));
    }

    /**
     * Records the vote without checking for an earlier one: it sets the user flag, adds one to the
     * local count, runs the hook, logs an event, refreshes the views and then sends action 1 or 2.
     * Example: 41 diggs becomes 42 on screen before any reply arrives.
     */
    public void onDiggOrBuryClickWithOutCheck(boolean isDigg) {
        if (mItem == null) {
            return;
        }

        int actionId;
        if (isDigg) {
            actionId = 1; // digg
            mItem.setUserDigg(true);
            mItem.setDiggCount(mItem.getDiggCount() + 1);
            diggOrBuryHook(mDigg, true);
            MobClickCombiner.onEvent(mContext, "xiangping", "digg");
        } else {
            actionId = 2; // bury
            mItem.setUserBury(true);
            mItem.setBuryCount(mItem.getBuryCount() + 1);
            diggOrBuryHook(mBury, false);
            MobClickCombiner.onEvent(mContext, "xiangping", "bury");
        }

        // Views are refreshed before sending, so the vote shows even when offline, because
        // sendItemAction starts no thread without a network.
        updateDiggAndBury();
        sendItemAction(actionId, mItem, mAdId);
    }

    public static void forwardWhenWeixinShare(SpipeItem item, Context context) {
        forwardWhenWeixinShare(item, 0, context);
    }

    /**
     * Static variant that resolves identity with getAction(7) and returns quietly when the item is
     * null, no identity is found or the network is down; it neither caches the action nor gets a
     * reply through a handler.
     */
    public static void forwardWhenWeixinShare(SpipeItem item, long adId, Context context) {
        if (item == null)
            return;
        SpipeDataService service = ServiceOwner.getSpipeDataService();
        String identity = service != null ? service.getAction(7) : "";
        if (StringUtils.isEmpty(identity))
            return;
        if (item != null && NetworkUtils.isNetworkAvailable(context)) {
            final long time = System.currentTimeMillis();
            ActionThread2 thread = new ActionThread2(context, null, identity, time, item, adId, null, 2);
            thread.start();
        }
    }

    /**
     * Entry point for clicks. If the user already voted either way, the views are refreshed and
     * the hint for the existing vote is shown, not the clicked one: a user who digged and taps
     * bury gets the digg hint. Only an item with no vote goes on to record one.
     */
    public void onDiggOrBuryClick(boolean isDigg) {
        if (mItem == null) {
            return;
        }
        if (mItem.isUserDigg()) {
            updateDiggAndBury(isUpdateCount4DupDiggBury());
            dupDiggOrBuryHook(true);
        } else if (mItem.isUserBury()) {
            updateDiggAndBury(isUpdateCount4DupDiggBury());
            dupDiggOrBuryHook(false);
        } else {
            onDiggOrBuryClickWithOutCheck(isDigg);
        }
    }

    /**
     * Subclasses may return false so a repeat click refreshes selection state without rewriting
     * the count text.
     */
    protected boolean isUpdateCount4DupDiggBury() {
        return true;
    }

    /**
     * Default repeat-vote reaction: a toast naming the vote already made.
     */
    protected void dupDiggOrBuryHook(boolean isDigg) {
        int strId = isDigg ? R.string.ss_hint_digg : R.string.ss_hint_bury;
        ToastUtils.showToast(mContext, strId, R.drawable.close_popup_textpage);
    }

    /**
     * Empty by default; called after the local flag and count change and before the views refresh.
     */
    protected void diggOrBuryHook(TextView view, boolean isDigg) {

    }

    // ################## Action #######################
    public void sendItemAction(int action, SpipeItem item) {
        // The shorter overloads fill defaults: adId 0, targetType 0, no share list, caching on and
        // thread type 1.
        sendItemAction(action, item, 0, null);
    }

    public void sendItemAction(int action, SpipeItem item, long adId) {
        sendItemAction(action, item, adId, null);
    }

    public void sendItemAction(int action, SpipeItem item, long adId, int targetType) {
        sendItemAction(action, item, adId, targetType, null);
    }

    public void sendItemAction(int action, SpipeItem item, long adId, int targetType,
            List<PlatformItem> shareList) {
        sendItemAction(action, item, adId, targetType, shareList, true, 1);
    }

    public void sendItemAction(int action, SpipeItem item, long adId, List<PlatformItem> shareList) {
        sendItemAction(action, item, adId, shareList, true, 1);
    }

    public void sendItemAction(int action, SpipeItem item, long adId, List<PlatformItem> shareList,
            boolean cacheAction, int threadType) {
        sendItemAction(action, item, adId, 0, shareList, cacheAction, threadType);
    }

    /**
     * Main send path. An empty identity or a null item stops everything, so nothing is cached,
     * sent or written to live data in that case.
     */
    public void sendItemAction(int action, SpipeItem item, long adId, int targetType,
            List<PlatformItem> shareList, boolean cacheAction, int threadType) {
        SpipeDataService service = ServiceOwner.getSpipeDataService();
        String identity = service != null ? service.getAction(action) : "";
        if (StringUtils.isEmpty(identity) || item == null) {
            return;
        }
        final long time = System.currentTimeMillis();

        // The same timestamp is given to the thread, so handleAction can later confirm this cached
        // entry by action, time and item.
        if (cacheAction) {
            ActionGlobalSetting.getIns().saveItemAction(action, time, item);
        }

        // handle auto share platform
        if (shareList != null && shareList.size() > 0 && mAutoSharePlatformSet != null) {
            // Removes entries from the caller's list in place; a list holding only unknown names
            // ends up empty but is still passed on.
            Iterator<PlatformItem> iter = shareList.iterator();
            while (iter.hasNext()) {
                PlatformItem item2 = iter.next();
                if (!mAutoSharePlatformSet.contains(item2.mName)) {
                    iter.remove();
                }
            }
        }

        // Offline, no thread is started, but the cache entry above and the live-data update below
        // still happen.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            ActionThread2 thread = new ActionThread2(mContext, mHandler, identity, time, item,
                    adId, shareList, threadType);
            thread.setTargetType(targetType);
            thread.start();
        }

        // Live data changes whether or not the network is up: ids 4 and 5 set and clear repin, 1
        // and 18 set digg, 22 and 19 clear it; any other id, including bury, leaves it as it is.
        if (action == 4) {
            UGCInfoLiveData.get(item.getGroupId()).setRepin(true);
        } else if (action == 5) {
            UGCInfoLiveData.get(item.getGroupId()).setRepin(false);
        } else if (action == 1) {
            UGCInfoLiveData.get(item.getGroupId()).setDigg(true);
        } else if (action == 22) {
            UGCInfoLiveData.get(item.getGroupId()).setDigg(false);
        } else if (action == 18) {
            UGCInfoLiveData.get(item.getGroupId()).setDigg(true);
        } else if (action == 19) {
            UGCInfoLiveData.get(item.getGroupId()).setDigg(false);
        }
    }

    /**
     * Batch variant that sends the whole list on one thread marked batch; unlike the others it
     * does not cache, check the network or touch live data.
     */
    public void sendBatchItemAction(int action, List<? extends SpipeItem> items) {
        SpipeDataService service = ServiceOwner.getSpipeDataService();
        String identity = service != null ? service.getAction(action) : "";
        if (StringUtils.isEmpty(identity) || items == null || items.isEmpty()) {
            return;
        }
        final long time = System.currentTimeMillis();
        ActionThread2 thread = new ActionThread2(mContext, mHandler, identity, time, items);
        thread.setBatch2(true);
        thread.start();
    }

    public void sendItemAction(int action, List<? extends SpipeItem> items) {
        sendItemAction(action, items, null);
    }

    /**
     * Caches every item under one shared timestamp, then sends the whole list on one thread with
     * the share list unfiltered.
     */
    public void sendItemAction(int action, List<? extends SpipeItem> items, List<PlatformItem> shareList) {
        SpipeDataService service = ServiceOwner.getSpipeDataService();
        String identity = service != null ? service.getAction(action) : "";
        if (StringUtils.isEmpty(identity) || items == null || items.isEmpty()) {
            return;
        }
        final long time = System.currentTimeMillis();

        SpipeItem item;
        for (int i = 0, size = items.size(); i < size; ++i) {
            item = items.get(i);
            ActionGlobalSetting.getIns().saveItemAction(action, time, item);
        }

        if (NetworkUtils.isNetworkAvailable(mContext)) {
            new ActionThread2(mContext, mHandler, identity, time, items, shareList).start();
        } else {
            // Offline, no thread is started; digg-type and repin-type actions are reported to
            // UserStat as failures with the offline flag true.
            switch (action) {
                case ActionConstants.ACTION_ID_DIGG:
                case ActionConstants.ACTION_ID_LIKE:
                case ActionConstants.ACTION_ID_UNLIKE:
                case ActionConstants.ACTION_ID_UNDIGG:
                    UserStat.reportError(UserScene.Reaction.Digg, "Reaction", true);
                    break;
                case ActionConstants.ACTION_ID_REPIN:
                case ActionConstants.ACTION_ID_UNREPIN:
                    UserStat.reportError(UserScene.Reaction.Repin, "Reaction", true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // A message type not listed below leaves success false and still reaches the error report
        // after the switch.
        boolean success = false;
        switch (msg.what) {
            // The success case falls through so success and error share one handleAction call.
            case SpipeDataConstants.MSG_ACTION_OK:
                success = true;
                // fall through
            case SpipeDataConstants.MSG_ACTION_ERROR:
                if (msg.obj instanceof ActionData) {
                    handleAction(success, (ActionData) msg.obj);
                }
                break;
            // Each batch entry's own result value decides its success.
            case SpipeDataConstants.MSG_BATCH_ACTION:
                if (msg.obj instanceof BatchActionData) {
                    BatchActionData data = (BatchActionData) msg.obj;
                    int size = data.mData.size();
                    for (int i = 0; i < size; ++i) {
                        ActionData action = data.mData.get(i);
                        // the last item's result decides the error report below
                        success = action.mMsgValue == SpipeDataConstants.MSG_ACTION_OK;
                        handleAction(success, action);
                    }
                }
                break;
        }
        // After dispatch, a failed digg-type or repin-type action is reported with a flag telling
        // whether the network is down at that moment; the action name is empty when the message
        // carries neither data type.
        SpipeDataService service = ServiceOwner.getSpipeDataService();
        if (service != null) {
            String actionName = "";
            if (msg.obj instanceof ActionData) {
                actionName = ((ActionData) msg.obj).mAction;
            } else if (msg.obj instanceof BatchActionData) {
                actionName = ((BatchActionData) msg.obj).action;
            }
            int action = service.getId(actionName);
            if (!success) {
                switch (action) {
                    case ActionConstants.ACTION_ID_DIGG:
                    case ActionConstants.ACTION_ID_LIKE:
                    case ActionConstants.ACTION_ID_UNLIKE:
                    case ActionConstants.ACTION_ID_UNDIGG:
                        UserStat.reportError(UserScene.Reaction.Digg, "Reaction", !NetworkUtils.isNetworkAvailable(UGCGlue.getApplication()));
                        break;
                    case ActionConstants.ACTION_ID_REPIN:
                    case ActionConstants.ACTION_ID_UNREPIN:
                        UserStat.reportError(UserScene.Reaction.Repin, "Reaction", !NetworkUtils.isNetworkAvailable(UGCGlue.getApplication()));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Does nothing unless the reply succeeded, has an item and its action name maps to an id above
     * zero; then handles share results and merges counts before confirming the cached action.
     */
    void handleAction(boolean success, ActionData aData) {
        if (aData == null || aData.mItem == null)
            return;
        if (!success)
            return;

        int action = 0;
        SpipeDataService service = ServiceOwner.getSpipeDataService();
        if (service != null) {
            action = service.getId(aData.mAction);
        }
        if (action <= 0)
            return;

        boolean confirm = false;
        SpipeItem item = aData.mItem;
        // Share handling only runs when the reply lists platforms.
        if (aData.mPlats != null && !aData.mPlats.isEmpty()) {
            boolean alert = false;
            if (aData.mRepostSuccess) {
                Set<String> expirePlatformList = new HashSet<String>();
                // Expired platform names are split on commas with limit -1, so empty fields are
                // kept rather than dropped.
                if (!(StringUtils.isEmpty(aData.mExpiredPlatform))) {
                    try {
                        String[] sExpirePlatformArr = aData.mExpiredPlatform.split(",", -1);
                        if (sExpirePlatformArr != null) {
                            expirePlatformList.addAll(Arrays.asList(sExpirePlatformArr));
                        }
                    } catch (Exception e) {
                    }
                    alert = true;
                    if (item != null && mSpipe != null) {
                        if (mActivityRef != null && mActivityRef.get() != null) {
                            if (ComponentUtil.isActive(mActivityRef.get())) {
                                mSpipe.showPlatformExpiredDlg(aData.mExpiredPlatform, mActivityRef.get());
                            }
                        }
                    }
                }

                // Joins the names of the platforms that did not expire. Example: platforms A, B
                // and C with B expired gives "A", delimiter, "C" inside the success pattern; if
                // all expired, the toast is shown with an empty list.
                StringBuffer sb = new StringBuffer();
                boolean first = true;
                for (PlatformItem plat : aData.mPlats) {
                    if (!(expirePlatformList.contains(plat.mName))) {
                        if (!first) {
                            sb.append(mContext.getString(R.string.ss_send_success_delimiter));
                        } else {
                            first = false;
                        }
                        sb.append(mContext.getString(plat.mVerbose));
                    }
                }

                String tip = String.format(mContext.getString(R.string.ss_send_success_pattern),
                        sb);
                if (mContext != null) {
                    ToastUtils.showToast(mContext, tip, mContext.getResources().getDrawable(
                            R.drawable.doneicon_popup_textpage));
                }
            } else if (aData.mPostError == 105) {
                alert = true;
            } else if (aData.mPostError == 108) {
                if (item != null && mSpipe != null) {
                    if (mActivityRef != null && mActivityRef.get() != null) {
                        if (!StringUtils.isEmpty(aData.mExpiredPlatform) && ComponentUtil.isActive(mActivityRef.get())) {
                            mSpipe.showPlatformExpiredDlg(aData.mExpiredPlatform, mActivityRef.get());
                        }
                    }
                }
                alert = true;
            }

            // Any share problem refreshes the user's info.
            if (alert) {
                mSpipe.refreshUserInfo(mContext);
            }
        }

        // A reply the server marks as failed is confirmed with confirm false and leaves every
        // count unchanged.
        if (!aData.mSuccess) {
            ActionGlobalSetting.getIns().confirmItemAction(action, aData.mTimeMillis, item, confirm);
            return;
        }
        // Digg, bury and like counts only ever rise, and a negative value means the field is
        // absent. Example: local 42 after a tap with server 41 stays 42; server 45 becomes 45.
        if (aData.mDiggCount >= 0) {
            if (item.getDiggCount() < aData.mDiggCount) {
                item.setDiggCount(aData.mDiggCount);
            }
            confirm = true;
        }
        if (aData.mBuryCount >= 0) {
            if (item.getBuryCount() < aData.mBuryCount) {
                item.setBuryCount(aData.mBuryCount);
            }
            confirm = true;
        }
        if (aData.mLikeCount >= 0) {
            if (item.getLikeCount() < aData.mLikeCount) {
                item.setLikeCount(aData.mLikeCount);
            }
            confirm = true;
        }
        // The repin count is taken as given, but a user who repinned never sees less than 1.
        if (aData.mRepinCount >= 0) {
            item.setRepinCount(aData.mRepinCount);
            if (item.isUserRepin() && item.getRepinCount() <= 0) {
                item.setRepinCount(1);
            }
            confirm = true;
        }
        if (aData.mCommentCount >= 0) {
            item.setCommentCount(aData.mCommentCount);
            confirm = true;
        }
        // confirm is true once any count field in the reply was zero or more.
        ActionGlobalSetting.getIns().confirmItemAction(action, aData.mTimeMillis, item, confirm);
    }

    /**
     * Filled by every constructor and read by sendItemAction to trim share lists.
     */
    HashSet<String> mAutoSharePlatformSet;
}
