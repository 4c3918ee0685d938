/*
 * Guide panel that shows recommended friends, up to a configured limit, and asks the user to log
 * in or bind an account. The constructor splits the incoming list by type. setRecommendData then
 * picks which group drives the title and avatars, or hides the panel when the limit is zero or
 * both groups are empty. The confirm button starts login or binding and posts a close event. The
 * close icon hides the panel and clears the bind-panel show flag in local settings.
 */
package com.bytedance.services.share.impl.panel.rocket;

import android.content.Context;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.services.share.R;
import com.bytedance.services.share.impl.config.ShareLocalSettings;
import com.bytedance.services.share.impl.entity.RocketShareCloseEvent;
import com.bytedance.services.share.impl.util.FusionFuelShareHelper;
import com.tordato.oauth.sdk.flipchat.open.api.FlipChat;
import com.rocket.android.model.FFShareUserData;
import com.ss.android.messagebus.BusProvider;

import java.util.ArrayList;
import java.util.List;

public class RocketGuideFlipChatPanel extends BaseRocketPanel {
	// 分享面板列表
	private List<FFShareUserData> mUserData;
	// 筛选出类型是Flipchat好友数据
	private List<FFShareUserData> mFlipChatUserData = new ArrayList<>();
	// 筛选出类型是通讯录好友数据
	private List<FFShareUserData> mContactUserData = new ArrayList<>();

	public RocketGuideFlipChatPanel(Context context, List<FFShareUserData> userData) {
		super(context);
		setConfirmBtnText(getResources().getString(R.string.flipchat_bind_flipchat));
		// Splitting must happen before setRecommendData, which reads only the two filtered lists.
		getEffectiveData(userData);
		setRecommendData();
	}

	/**
	 * The first non-empty group wins: with 3 account friends, 5 contacts and a limit of 2, two
	 * account avatars are shown and the contacts are ignored. In the contact case the avatar view
	 * is hidden and only the title changes.
	 */
	private void setRecommendData() {
		// 0个推荐好友，不展示面板
		if (FusionFuelShareHelper.getMaxRecommendNum() <= 0) {
			setVisibility(GONE);
			return;
		}
		if (!CollectionUtils.isEmpty(mFlipChatUserData)) { // 如果有推荐的FlipChat好友
			List<String> recommendAvatars = new ArrayList<>();
			int maxRecommendFriendsNum = Math.min(mFlipChatUserData.size(), FusionFuelShareHelper.getMaxRecommendNum());
			for (int i = 0; i < maxRecommendFriendsNum; i++) {
				recommendAvatars.add(mFlipChatUserData.get(i).getAvatar());
			}
			mFriendsView.setImageData(recommendAvatars);
			UIUtils.setViewVisibility(mFriendsView, VISIBLE);
			setFlipFriendsPanelTitle();
		} else if (!CollectionUtils.isEmpty(mContactUserData)) { // 如果有通讯录好友
			List<String> avatars = new ArrayList<>();
			int maxFriendsNum = Math.min(mContactUserData.size(), FusionFuelShareHelper.getMaxRecommendNum());
			for (int i = 0; i < maxFriendsNum; i++) {
				avatars.add(mContactUserData.get(i).getAvatar());
			}
			UIUtils.setViewVisibility(mFriendsView, GONE);
			setContactFriendsPanelTitle();
		} else {
			setVisibility(GONE);
		}
	}

	/**
	 * Chooses the string by count: more than two uses the first two names plus the total, exactly
	 * two uses both names, otherwise only the first. It is reached only with a non-empty list, so
	 * index 0 exists.
	 */
	private void setFlipFriendsPanelTitle() {
		if (mFlipChatUserData.size() > 2) {
			mTitleTv.setText(getContext().getString(R.string.flipchat_friends_in_flipchat,
					formatUserName(mFlipChatUserData.get(0).getName()),
					formatUserName(mFlipChatUserData.get(1).getName()),
					mFlipChatUserData.size()));
		} else if (mFlipChatUserData.size() == 2) {
			mTitleTv.setText(getContext().getString(R.string.flipchat_two_friends_in_flipchat,
					formatUserName(mFlipChatUserData.get(0).getName()),
					formatUserName(mFlipChatUserData.get(1).getName())));
		} else {
			mTitleTv.setText(getContext().getString(R.string.flipchat_one_friends_in_flipchat,
					formatUserName(mFlipChatUserData.get(0).getName())));
		}
	}

	/**
	 * Called only with a non-empty contact list. Two or more contacts show the first two names,
	 * one shows a single name.
	 */
	private void setContactFriendsPanelTitle() {
		if (mContactUserData.size() > 1) {
			mTitleTv.setText(getContext().getString(R.string.flipchat_share_contact_friends,
					formatUserName(mContactUserData.get(0).getName()),
					formatUserName(mContactUserData.get(1).getName())));
		} else {
			mTitleTv.setText(getContext().getString(R.string.flipchat_share_one_contact_friends,
					formatUserName(mContactUserData.get(0).getName())));
		}
	}

	/**
	 * Type 3 entries go to the contact list and every other type counts as an account friend,
	 * keeping the input order.
	 */
	private void getEffectiveData(List<FFShareUserData> userData) {
		for (FFShareUserData data : userData) {
			// 类型3为通讯录好友
			if (data.getType() != 3) {
				mFlipChatUserData.add(data);
			} else {
				mContactUserData.add(data);
			}
		}
	}

	/**
	 * Names longer than four characters are cut to the first four plus an ellipsis, so a
	 * six-character name becomes five characters. Length is counted in UTF-16 units.
	 */
	private String formatUserName(String userName) {
		if (userName.length() > 4) {
			userName = userName.substring(0, 4) + "…";
		}
		return userName;
	}


	@Override
	protected void onBtnClick() {
		if (!FlipChat.INSTANCE.getDepend().isLogin()) {
			FusionFuelShareHelper.goToLoginFlipChat(getContext(), "share_quickshare");
		} else if (!FlipChat.INSTANCE.getDepend().isBindFlipChat()) {
			FusionFuelShareHelper.goToBindFlipChat(getContext(), "share_quickshare");
		}
		// The close event is posted in every case, including when the user is already logged in
		// and bound.
		BusProvider.post(new RocketShareCloseEvent());
	}

	@Override
	protected void onCloseClick() {
		this.setVisibility(GONE);
		SettingsManager.obtain(ShareLocalSettings.class).setShowBindFlipChatPanel(false);
	}
}
