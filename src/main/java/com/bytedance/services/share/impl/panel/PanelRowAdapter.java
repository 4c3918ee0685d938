/*
 * Shows a row of share-panel items in a RecyclerView and handles taps on them. The constructor
 * copies the caller's item list. onBindViewHolder fills each cell with a remote icon URL, a
 * night-mode drawable or the item's own icon, plus its text, and then lets the item finish its own
 * view. All cells share one debounced click listener. It finds the item through the holder stored
 * as the view's tag, sends share items through ShareImpl and the panel's event callback, and then
 * reports every handled click to the OnPanelActionCallback.
 */
package com.bytedance.services.share.impl.panel;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.services.share.R;
import com.bytedance.services.share.api.BaseShareModelBuilder;
import com.bytedance.services.share.api.SharePanelEventCallback;
import com.bytedance.services.share.api.panel.IPanelItem;
import com.bytedance.services.share.api.panel.PanelContent;
import com.bytedance.services.share.api.panel.PanelItemType;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.ShareImpl;
import com.bytedance.services.share.impl.item.ext.NightModeItem;
import com.bytedance.services.share.impl.item.share.MayaShareItem;
import com.bytedance.services.share.impl.item.share.RocketShareItem;
import com.bytedance.services.share.impl.item.share.ShareItem;
import com.bytedance.services.share.impl.listener.OnPanelActionCallback;
import com.bytedance.services.share.impl.util.MayaShareHelper;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.image.AvatarLoader;
import com.ss.android.theme.NightModeSetting;

import java.util.ArrayList;
import java.util.List;

public class PanelRowAdapter extends RecyclerView.Adapter<PanelItemViewHolder> {

    /**
     * Taken from the panel content once and handed to share items when they are clicked.
     */
    private BaseShareModelBuilder mShareContentBuilder;
    /**
     * The adapter's own copy of the items, so later changes to the caller's list do not change
     * what is shown; it stays empty when null or empty data is passed.
     */
    private List<IPanelItem> mData = new ArrayList<>();
    private LayoutInflater mInflater;
    private OnPanelActionCallback mPanelActionCallback;
    private Context mContext;
    private Resources mRes;
    private AvatarLoader mAvatarLoader;
    /**
     * Last night-mode state read by tryRefreshTheme; binding reads the setting again on its own.
     */
    private boolean mIsNightMode;
    private PanelContent mPanelContent;

    PanelRowAdapter(Context context, List<IPanelItem> data, PanelContent content, OnPanelActionCallback callback, AvatarLoader avatarLoader) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        mRes = mContext.getResources();
        if (data != null && !data.isEmpty()) {
            mData.addAll(data);
        }
        // content must be non-null; its builder is read here and its event callback is read later,
        // at click time.
        this.mShareContentBuilder = content.shareModelBuilder;
        this.mPanelActionCallback = callback;
        this.mPanelContent = content;
        this.mAvatarLoader = avatarLoader;

    }

    @Override
    public PanelItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every cell uses one layout and the same listener, which identifies the clicked item
        // through the holder tag set in onBindViewHolder.
        View view = mInflater.inflate(R.layout.detail_more_item, parent, false);
        view.setOnClickListener(mOnClickListener);
        return new PanelItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PanelItemViewHolder holder, int position) {
        // getItem returns null for an out-of-range position, and the cell is then left as it was.
        IPanelItem item = getItem(position);
        if (item == null) {
            return;
        }
        String iconUrl = null;
        // Read on every bind so each cell follows the current mode, not the value cached in
        // mIsNightMode.
        boolean isNightMode = NightModeSetting.getInstance().isNightModeToggled();

        //display flipChat item
        if (item instanceof RocketShareItem) {
            if (isNightMode) {
                iconUrl = ShareImpl.inst().getRocketShareNightIcon();
            } else {
                iconUrl = ShareImpl.inst().getRocketShareIcon();
            }
        }
        // The two type checks are independent; a MayaShareItem's URL replaces any value set above.
        if(item instanceof MayaShareItem){
            iconUrl = MayaShareHelper.getMayaRemoteIcon(isNightMode);
        }
        // A non-empty remote URL wins; otherwise a drawable is set only for a non-zero icon id, so
        // a zero id leaves whatever icon the recycled cell already had.
        if (!TextUtils.isEmpty(iconUrl)) {
            mAvatarLoader.bindAvatar(holder.icon, iconUrl);
        } else {
            if (item.getIconId() != 0) {
                if (item instanceof NightModeItem) {
                    // The choice is inverted: night mode shows more_day and day mode shows
                    // more_night.
                    holder.icon.setImageDrawable(mRes.getDrawable(isNightMode ? R.drawable.more_day : R.drawable.more_night));//这里需要反过来
                } else {
                    holder.icon.setImageDrawable(mRes.getDrawable(item.getIconId()));
                }
            }
        }
        // A positive string resource id takes precedence over the plain text string.
        if (item.getTextId() > 0) {
            holder.text.setText(item.getTextId());
        } else {
            holder.text.setText(item.getTextStr());
        }

        // The default colour is reset on every bind because cells are recycled; only the item
        // whose icon is delete_allshare_pressed gets the pressed colour.
        holder.text.setTextColor(mRes.getColorStateList(R.color.ssxinzi1_selector));
        if(item.getIconId() == R.drawable.delete_allshare_pressed){
            holder.text.setTextColor(mRes.getColorStateList(R.color.ssxinzi1_press));
        }

        // The holder tag is how the shared click listener maps a clicked view back to its adapter
        // position.
        holder.itemView.setTag(holder);
        // Touch handling and opacity are reset for a recycled cell before setItemView, which runs
        // last, applies the item's own customisation.
        holder.itemView.setOnTouchListener(null);
        holder.itemView.setAlpha(1f);
        mAvatarLoader.setDefaultDrawable(holder.icon.getContext().getResources().getDrawable(R.drawable.user_subscribe));
        item.setItemView(holder, mAvatarLoader);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns null instead of throwing for positions outside the list, e.g. -1.
     */
    private IPanelItem getItem(int pos) {
        if (pos >= 0 && pos < mData.size()) {
            return mData.get(pos);
        }
        return null;
    }

    /**
     * Call after the night-mode setting changes: only items implementing IActionItem are told the
     * new state, then notifyDataSetChanged rebinds every cell, which reads the setting again.
     */
    public void tryRefreshTheme() {
        mIsNightMode = NightModeSetting.getInstance().isNightModeToggled();

        for (IPanelItem item : mData) {
            if (item instanceof IPanelItem.IActionItem) {
                ((IPanelItem.IActionItem) item).onNightModeChanged(mIsNightMode);
            }
        }

        notifyDataSetChanged();
    }

    private DebouncingOnClickListener mOnClickListener = new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            Object tag = v.getTag();
            // Views without a holder tag are ignored.
            if(!(tag instanceof PanelItemViewHolder)){
                return;
            }
            PanelItemViewHolder holder  = (PanelItemViewHolder)tag;
            // The position can be -1 or out of range; getItem then yields null and the click is
            // logged and dropped.
            int pos = holder.getPosition();
            IPanelItem item = getItem(pos);
            if (item == null) {
                TLog.e("PanelRowAdapter", "getItem(pos) == null, return");
                return;
            }

            PanelItemType type = item.getItemType();
            // Only a ShareItem whose type is a ShareItemType takes the share path: the type is
            // recorded in ShareImpl, passed to the event callback if that is a
            // SharePanelEventCallback, and the item shares using the builder; any other item
            // handles the click itself.
            if (type instanceof ShareItemType && item instanceof ShareItem) {
                ShareItem shareItem =(ShareItem) item;
                ShareItemType shareItemType = (ShareItemType) item.getItemType();
                ShareImpl.setCurrentShareType(shareItemType);
                if(mPanelContent.eventCallback instanceof SharePanelEventCallback){
                    ((SharePanelEventCallback)mPanelContent.eventCallback).onShareItemClickEvent(shareItemType);
                }
                shareItem.onItemClick(mContext, mShareContentBuilder, shareItemType);
            } else {
                item.onItemClick(holder, type);
            }

            TLog.d("PanelRowAdapter", "onItemClick: ");
            // Runs after either path, so the panel hears about every click on a known item.
            mPanelActionCallback.onPanelClick(item);
        }
    };


}
