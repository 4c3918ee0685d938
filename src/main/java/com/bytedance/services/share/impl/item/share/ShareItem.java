/*
 * Base for share-panel entries: subclasses supply the channel type, label and icon, while this
 * class handles the click and the press feedback. A click first checks the network and shows a
 * toast when offline, then asks ShareImpl for a per-channel tip; a non-empty tip is shown in a
 * dialog whose confirm button starts the share, otherwise sharing starts at once. doShare gets an
 * IShare for the type from ShareFactory, prepares the builder, builds the ShareModel and hands it
 * over. setItemView dims the item while it is pressed.
 */
package com.bytedance.services.share.impl.item.share;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.services.share.R;
import com.bytedance.services.share.api.BaseShareModelBuilder;
import com.bytedance.services.share.api.entity.ShareModel;
import com.bytedance.services.share.api.entity.ShareStrategy;
import com.bytedance.services.share.api.panel.IPanelItem;
import com.bytedance.services.share.api.panel.PanelItemType;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.ShareImpl;
import com.bytedance.services.share.impl.panel.PanelItemViewHolder;
import com.bytedance.services.share.impl.share.IShare;
import com.bytedance.services.share.impl.share.ShareFactory;
import com.bytedance.services.share.impl.util.ShareAlertDialogUtils;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.image.AvatarLoader;
import com.ss.android.theme.ThemeConfig;

public abstract class ShareItem implements IPanelItem {

    /**
     * Entry point for a tap on the item; when the network is down nothing is shared and no dialog
     * appears.
     */
    public void onItemClick(Context context, BaseShareModelBuilder shareContentBuilder, ShareItemType shareType) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, R.string.share_network_error);
            return;
        }

        // A null or empty tip means the channel needs no warning, so the else branch shares
        // without asking.
        final String rootUrl = ShareImpl.inst().getShareChannelTip(shareType);

        ThemeConfig.getThemedAlertDlgBuilder(context);
        /** 如果获取到弹窗提示则显示弹窗，否则直接分享*/
        if (!StringUtils.isEmpty(rootUrl)) {
            // Only confirm leads to a share; cancel and mobEvent do nothing, so dismissing the
            // dialog ends the flow.
            ShareAlertDialogUtils.showAttentionDialog(context, new ShareAlertDialogUtils.CallBackListener() {
                @Override
                public void mobEvent() {

                }

                @Override
                public void confirm() {
                    doShare(context, shareContentBuilder, shareType);
                }

                @Override
                public void cancel() {

                }
            }, context.getString(R.string.share_tip), rootUrl,
                    context.getString(R.string.share_anyway), context.getString(R.string.share_cancel));
        } else {
            doShare(context, shareContentBuilder, shareType);
        }



    }

    private void doShare(Context context, BaseShareModelBuilder shareModelBuilder, ShareItemType shareType){
        // A null IShare means ShareFactory has no handler for this type; the error is logged and
        // nothing else happens.
        IShare share = ShareFactory.getShare(context, shareType);
        if (share != null) {
            // The builder gets the type, optional token info and per-channel customization before
            // build, so all of it is in place when the model is created.
            shareModelBuilder.setShareType(shareType);
            // Token info is added only when the builder has a token getter and the channel is WX,
            // WX_TIMELINE, QQ or QZONE.
            if (shareModelBuilder.mTokenShareInfoGetter != null&&needTokenInfo(shareType)) {
                shareModelBuilder.withTokenShareInfo(shareModelBuilder.getTokenShareInfoJson(shareType));
            }
            shareModelBuilder.customizeShareContent(shareType);
            ShareModel shareContent = shareModelBuilder.build();
            // If build returns null, no share starts and nothing is logged.
            if (shareContent != null) {
                share.share(shareContent);
                ShareStrategy shareStrategy = shareContent.getShareStrategy();
                if (shareStrategy != null) {
                    TLog.i("ShareItem", "shareContent.getShareStrategy().getType():" + shareStrategy.getType());
                } else {
                    TLog.i("ShareItem", "shareContent.getShareStrategy().getType() == null");
                }
            }
        } else {
            TLog.e("ShareItem", "share == null, you should define shareType in ShareFactory.");
        }
    }

    private boolean needTokenInfo(ShareItemType shareType) {
        return shareType == ShareItemType.WX || shareType == ShareItemType.WX_TIMELINE || shareType == ShareItemType.QQ || shareType == ShareItemType.QZONE;
    }

    @Override
    public void setItemView(final PanelItemViewHolder holder, AvatarLoader avatarLoader) {
        // The alpha is read once at bind time, so a subclass that sets a night-mode alpha before
        // calling super keeps it as the base; for example 0.5 drops to 0.25 while pressed and
        // returns to 0.5 on release.
        final float itemAlpha = holder.itemView.getAlpha();
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        holder.itemView.setAlpha(itemAlpha * 0.5f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        holder.itemView.setAlpha(itemAlpha);
                        break;
                }
                // Returning false leaves the event unconsumed, so the view still gets its normal
                // click handling.
                return false;
            }
        });

    }

    @Override
    public void onItemClick(PanelItemViewHolder holder, PanelItemType itemType) {

    }
}
