/*
 * Gives typed access to the banner, title bar, settings icon, refresh layout, list and online
 * status views of a LinearLayout-rooted fragment layout. inflate creates the tree from the layout
 * and can append it to a parent, then delegates to bind. bind looks up eight children in a fixed
 * order and either builds the holder or throws naming the first one absent. Both entry points
 * consult PatchProxy with the static patchRedirect first; a supported result is returned in place
 * of the normal work.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ad.banner.BannerView;
import com.bytedance.ad.crm.R;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ChannelFragmentBinding {
    private final LinearLayout rootView;

    public final BannerView bannerView;

    public final ConstraintLayout onlineContainer;

    /**
     * Static field passed to every PatchProxy call in this class.
     */
    public static ChangeQuickRedirect patchRedirect;public final TextView cleanAllButton;

    public final ImageView settingsButton;

    public final RecyclerView recyclerView;

    public final SmartRefreshLayout refreshLayout;

    public final TextView onlineText;

    public final LinearLayout titleContainer;

    
    private ChannelFragmentBinding(LinearLayout rootView, BannerView bannerView,
                                   ImageView settingsButton, RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
                                   LinearLayout titleContainer, TextView cleanAllButton, TextView onlineText,
                                   ConstraintLayout onlineContainer) {
        this.rootView = rootView;
        this.bannerView = bannerView;
        this.settingsButton = settingsButton;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleContainer = titleContainer;
        this.cleanAllButton = cleanAllButton;
        this.onlineText = onlineText;
        this.onlineContainer = onlineContainer;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    
    public static ChannelFragmentBinding inflate(LayoutInflater inflater,
                                                 ViewGroup parent, boolean attachToParent) {
        // attachToParent is packed into the argument array as a Byte, 1 for true and 0 for false.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 3089);
        if (proxy.isSupported) {
            return (ChannelFragmentBinding) proxy.result;
        }
        
            // The view is never attached by the inflater itself, so the returned root is the
            // layout root. Attaching by hand needs a non-null parent, or addView throws
            // NullPointerException.
            View root = inflater.inflate(R.layout.fragment_channel, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }
    

    
    public static ChannelFragmentBinding bind(View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, patchRedirect, true, 3090);
        if (proxy.isSupported) {
            return (ChannelFragmentBinding) proxy.result;
        }
        String missingName;
        // Lookups run top to bottom and stop at the first null. The error text uses camel-cased id
        // names such as "ivSet" and "tvCleanAll", not the field names settingsButton and
        // cleanAllButton, so search the layout by id when it fails.
        missingId: {
            BannerView banner_view = rootView.findViewById(R.id.banner_view);
            if (banner_view == null) {
                missingName = "bannerView";
                break missingId;
            }

            ImageView iv_set = rootView.findViewById(R.id.iv_set);
            if (iv_set == null) {
                missingName = "ivSet";
                break missingId;
            }

            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            if (recyclerView == null) {
                missingName = "recyclerView";
                break missingId;
            }

            SmartRefreshLayout refresh_layout = rootView.findViewById(R.id.refresh_layout);
            if (refresh_layout == null) {
                missingName = "refreshLayout";
                break missingId;
            }

            LinearLayout title_view = rootView.findViewById(R.id.title_view);
            if (title_view == null) {
                missingName = "titleView";
                break missingId;
            }

            TextView tv_clean_all = rootView.findViewById(R.id.tv_clean_all);
            if (tv_clean_all == null) {
                missingName = "tvCleanAll";
                break missingId;
            }

            TextView tv_online_text = rootView.findViewById(R.id.tv_online_text);
            if (tv_online_text == null) {
                missingName = "tvOnlineText";
                break missingId;
            }

            // This is the last lookup. If it succeeds, all eight children exist and the
            // constructor below runs.
            ConstraintLayout xiaoliu_online_container = rootView.findViewById(R.id.xiaoliu_online_container);
            if (xiaoliu_online_container == null) {
                missingName = "xiaoliuOnlineContainer";
                break missingId;
            }

            // Argument order differs from the field declaration order. tv_clean_all and
            // tv_online_text are both TextView, so swapping them would still compile but bind the
            // wrong views. The cast needs the root to be a LinearLayout.
            return new ChannelFragmentBinding((LinearLayout) rootView,
                    banner_view, iv_set, recyclerView, refresh_layout, title_view,
                    tv_clean_all, tv_online_text, xiaoliu_online_container);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
