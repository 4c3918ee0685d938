/*
 * Shows a horizontal list of quick-share contacts with a trailing "more friends" cell, and tracks
 * which contacts are selected. The constructor uses the given list, or FusionFuelShareHelper's
 * list when the given one is empty. It caps that list at the configured maximum and appends an
 * empty ItemFFShareUserData as the last cell; when no contacts remain it appends nothing and calls
 * onNoUserData. Binding fills names and avatars, and observes LiveData for users whose name or
 * avatar is missing. Avatar taps either open the full list or toggle a selection. getShareUserData
 * collects the selected users, and the two event methods log analytics through AppLogNewUtils.
 */
package com.bytedance.services.share.impl.panel;

import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.services.share.R;
import com.bytedance.services.share.impl.rocket.ItemFFShareUserData;
import com.bytedance.services.share.impl.rocket.RocketAnimationUtils;
import com.bytedance.services.share.impl.util.FusionFuelShareHelper;
import com.rocket.android.model.FFShareUserData;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.base.feature.feed.activity.AvatarImageView;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.util.UiUtils;
import com.ss.android.theme.ThemeConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RocketQuickShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LifecycleObserver {
    /**
     * Each adapter keeps its own list.
     */
    private List<ItemFFShareUserData> mShareUserData;
    /**
     * When false, tapping a contact still notifies the listener but does not toggle the contact's
     * selection.
     */
    private boolean hasBindFlipChat;
    private OnItemClickListener listener;
    Handler handler = new Handler(Looper.getMainLooper());

    public RocketQuickShareAdapter(boolean hasBindFlipChat, List<ItemFFShareUserData> rocketShareUserList, OnItemClickListener listener) {
        this.hasBindFlipChat = hasBindFlipChat;
        this.listener = listener;
        // A null or empty argument falls back to the helper's list.
        if (CollectionUtils.isEmpty(rocketShareUserList)) {
            mShareUserData = FusionFuelShareHelper.getRocketItemShareUserList();
        } else {
            mShareUserData = rocketShareUserList;
        }

        // Whether trimmed or not, the list kept here is backed by the source list, so the sentinel
        // added below lands in that list as well.
        mShareUserData = filterData(mShareUserData);

        // The extra empty item is the "more friends" cell and is added only when at least one
        // contact remains, e.g. 3 contacts give 4 cells.
        if (!CollectionUtils.isEmpty(mShareUserData)) {
            mShareUserData.add(new ItemFFShareUserData());
        }

        // The listener may be null here, in which case an empty list is not reported.
        if (CollectionUtils.isEmpty(mShareUserData)&&listener!=null) {
            listener.onNoUserData();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RocketQuickShareViewHolder holder = new RocketQuickShareViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_rocket_quick_share_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Null entries leave the cell unbound, including without a click listener.
        final ItemFFShareUserData userData = mShareUserData.get(holder.getAdapterPosition());
        if (userData == null) {
            return;
        }

        final RocketQuickShareViewHolder quickShareViewHolder = (RocketQuickShareViewHolder) holder;

        // The last position is always the sentinel "more" cell, which shows no selection mark.
        if (position == mShareUserData.size() - 1) {
            quickShareViewHolder.name.setText(holder.itemView.getContext().getResources().getString(R.string.flipchat_more_friends));
            quickShareViewHolder.avatar.setImageDrawable(quickShareViewHolder.avatar.getContext().getResources().getDrawable(R.drawable.flipchat_friends_more));
            UIUtils.setViewVisibility(quickShareViewHolder.selectedImg, View.GONE);
        } else {
            // A placeholder avatar is set first so a recycled cell does not keep showing the
            // previous user while bindAvatar loads.
            quickShareViewHolder.avatar.setAvatarInfo(AvatarImageView.AvatarInfo.newCircleAvatarInfo(R.drawable.icon_avatar_personal, 0, 0, 0));
            // The selection mark is restored from the item's state because cells are recycled.
            UIUtils.setViewVisibility(quickShareViewHolder.selectedImg, userData.hasSelected() ? View.VISIBLE : View.GONE);
            quickShareViewHolder.name.setText(userData.getShareUserData().getName());
            quickShareViewHolder.avatar.bindAvatar(userData.getShareUserData().getAvatar());

            // Captures the user as it was at bind time; the observer checks this original avatar,
            // not the updated one, before rebinding.
            final FFShareUserData finalBeforeUser = userData.getShareUserData();
            // A missing name or avatar starts a LiveData lookup tied to the lifecycle owner found
            // from the cell's context.
            if (TextUtils.isEmpty(userData.getShareUserData().getName()) || TextUtils.isEmpty(userData.getShareUserData().getAvatar())) {
                FusionFuelShareHelper.getRocketLiveData(userData.getShareUserData()).observe(getMyLifecycleOwner(holder.itemView.getContext()), new Observer<FFShareUserData>() {
                    @Override
                    public void onChanged(@Nullable FFShareUserData ffShareUserData) {
                        // The name is always replaced, but the avatar is rebound only when the
                        // user originally had a non-empty avatar.
                        quickShareViewHolder.name.setText(ffShareUserData.getName());
                        if (!TextUtils.isEmpty(finalBeforeUser.getAvatar())) {
                            quickShareViewHolder.avatar.bindAvatar(ffShareUserData.getAvatar());
                        }
                    }
                });
            }

            // The night filter is only ever applied here and is not cleared for day mode.
            if (ThemeConfig.isNightModeToggled()) {
                quickShareViewHolder.avatar.setColorFilter(UiUtils.getNightColorFilter());
            }
        }

        // A new listener is set on each bind, and the position is read again at click time so it
        // reflects moves made since binding.
        quickShareViewHolder.avatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                if (holder.getAdapterPosition() == mShareUserData.size() - 1) {
                    if (listener != null) {
                        listener.onAllItemClick();
                    }
                } else {
                    onItemClick(userData, (RocketQuickShareViewHolder) holder);
                }
            }
        });
    }

    /**
     * The listener first gets the would-be new state (the inverse of the current one), even when
     * hasBindFlipChat is false and nothing changes. Otherwise the state is flipped, the mark is
     * animated, and only a change to selected is logged.
     */
    public void onItemClick(ItemFFShareUserData shareUserData, RocketQuickShareViewHolder holder) {
        if (listener != null) {
            listener.onFriendItemClick(!shareUserData.hasSelected());
        }

        if (hasBindFlipChat) {
            shareUserData.setHasSelected(!shareUserData.hasSelected());
            RocketAnimationUtils.selectedAnimation(holder.selectedImg, shareUserData.hasSelected());
            if(shareUserData.hasSelected()) {
                onSelectedEvent(shareUserData,holder.getAdapterPosition());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, which filterData passes through when both sources were null.
        return mShareUserData == null ? 0 : mShareUserData.size();
    }

    /**
     * Returns the live list, including the trailing sentinel.
     */
    public List<ItemFFShareUserData> getItemShareUserData() {
        return mShareUserData;
    }

    /**
     * The sentinel is never toggled because its tap goes to onAllItemClick, so only real contacts
     * appear here, in list order.
     */
    public ArrayList<FFShareUserData> getShareUserData() {
        ArrayList<FFShareUserData> selectedData = new ArrayList<>();
        for (ItemFFShareUserData itr : getItemShareUserData()) {
            if (itr.hasSelected()) {
                selectedData.add(itr.getShareUserData());
            }
        }
        return selectedData;
    }

    public static class RocketQuickShareViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectedImg;
        public AvatarImageView avatar;
        public TextView name;

        public RocketQuickShareViewHolder(View itemView) {
            super(itemView);
            avatar = (AvatarImageView) itemView.findViewById(R.id.quick_share_avatar);
            name = (TextView) itemView.findViewById(R.id.quick_share_name);
            selectedImg = (ImageView) itemView.findViewById(R.id.img_selected_icon);
        }
    }

    /**
     * Host callbacks: no contacts after construction, a contact tap with the selection state it
     * would move to, and a tap on the "more" cell.
     */
    public interface OnItemClickListener {
        void onNoUserData();
        void onFriendItemClick(boolean isSelect);
        void onAllItemClick();
    }

    /**
     * Replaces the constructor's listener; a constructor-time onNoUserData call has already gone
     * to the earlier one.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    /**
     * Caps the list at getMaxConversationNum, e.g. a maximum of 5 and 8 items keeps the first 5,
     * and the sentinel then makes 6 cells; shorter or null lists come back unchanged.
     */
    private List<ItemFFShareUserData> filterData(List<ItemFFShareUserData> data) {
        if (data != null && data.size() > FusionFuelShareHelper.getMaxConversationNum()) {
            data = data.subList(0, FusionFuelShareHelper.getMaxConversationNum());
        }

        return data;
    }

    /**
     * Walks ContextWrapper base contexts until one is a LifecycleOwner, and returns null when it
     * reaches a context that is neither.
     */
    private LifecycleOwner getMyLifecycleOwner(Context context) {
        while (context != null) {
            if (context instanceof LifecycleOwner) {
                return (LifecycleOwner) context;
            } else if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                return null;
            }
        }

        return null;
    }

    /**
     * Type 1 logs the conversation id, type 2 the recommend id and any other type the mobile id,
     * plus the list position.
     */
    private static void onSelectedEvent(ItemFFShareUserData shareUserData, int position) {
        JSONObject extra = new JSONObject();
        try {
            FFShareUserData toUser = shareUserData.getShareUserData();
            if (toUser.getType() == 1) {
                extra.put("to_conversation_id", toUser.getConversationId());
            } else if (toUser.getType() == 2) {
                extra.put("to_recommend_id", toUser.getRocketUId());
            } else {
                extra.put("to_mobile_id", toUser.getMobileId());
            }
            extra.put("position",position);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppLogNewUtils.onEventV3("flipchat_share_from_quickshare_click", extra);
    }

    /**
     * Groups every selected user's id into three arrays using the same type rule as
     * onSelectedEvent; item_size is logged as friends_number exactly as passed, not counted from
     * the selection.
     */
    public void onSendEvent(boolean isHasWrite, int item_size) {
        JSONObject extra = new JSONObject();
        JSONArray group = new JSONArray();
        JSONArray user = new JSONArray();
        JSONArray recommend = new JSONArray();
        List<FFShareUserData> userDatas = getShareUserData();
        for (int i = 0; i < userDatas.size(); i++) {
            if (userDatas.get(i).getType() == 1) {
                group.put(userDatas.get(i).getConversationId());
            } else if (userDatas.get(i).getType() == 2) {
                recommend.put(userDatas.get(i).getRocketUId());
            } else {
                user.put(userDatas.get(i).getMobileId());
            }
        }
        try {
            extra.put("to_conversation_id", group);
            extra.put("to_mobile_id", user);
            extra.put("to_recommend_id", recommend);
            // The boolean is logged as the string "yes" or "no".
            extra.put("leave_message", isHasWrite ? "yes" : "no");
            extra.put("friends_number", item_size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogNewUtils.onEventV3("flipchat_share_from_quickshare_send", extra);
    }

}
