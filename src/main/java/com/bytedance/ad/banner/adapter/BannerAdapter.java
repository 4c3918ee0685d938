/*
 * Base RecyclerView adapter for a banner that can report more positions than it has data items.
 * Subclasses create and bind the views. This class maps each adapter position to a data index
 * through toDataPosition, which delegates to DisplayUtil.getRealPosition, and adds mode extra
 * positions when there is more than one item. Clicks reach a BannerClickListener with the data
 * item and its index. onBindViewHolder reads items without a null check, so setItems has to run
 * before any binding.
 */
package com.bytedance.ad.banner.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ad.banner.listener.BannerClickListener;
import com.bytedance.ad.banner.util.DisplayUtil;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected BannerClickListener<T> clickListener;
    protected Context context;
    protected List<T> items;
    /**
     * The number of extra positions added by getItemCount. A value of exactly 2 also makes
     * toDataPosition pass true to getRealPosition.
     */
    protected int mode = 2;

    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, T item, int position);

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType);

    public BannerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null becomes a fresh empty list, so size and get calls always have a list. A non-null list
     * is kept by reference, so later changes to it show up here.
     */
    public void setItems(List<T> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 402).isSupported) {
            return;
        }
        if (list != null) {
            this.items = list;
        } else {
            this.items = new ArrayList();
        }
    }

    /**
     * Binding is skipped when there are no items. The click handler is attached only if a listener
     * is set at bind time, so a listener set later reaches only holders bound after that.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 401).isSupported && this.items.size() > 0) {
            int dataPosition = toDataPosition(position);
            // The subclass receives the data index, not the adapter position.
            bindItemViewHolder(holder, this.items.get(dataPosition), dataPosition);
            if (this.clickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Uses the data index captured when this holder was bound.
                        onItemClick(dataPosition, view);
                    }
                });
            }
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 404);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        return createItemViewHolder(viewGroup, viewType);
    }

    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 407);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Example: 5 items with mode 2 give 7 positions. A single item gives 1 and no empty list
        // gets extras, so 0 items give 0.
        return getDataSize() > 1 ? getDataSize() + this.mode : getDataSize();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getDataSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 405);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    // Maps an adapter position to an index in the data list
    public int toDataPosition(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 403);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A mode of 2 passes true; any other mode passes false.
        return DisplayUtil.getRealPosition(this.mode == 2, position, getDataSize());
    }

    public void setOnBannerClickListener(BannerClickListener<T> bannerClickListener) {
        this.clickListener = bannerClickListener;
    }

    private void onItemClick(int position, View view) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position), view}, this, changeQuickRedirect, false, 408).isSupported) {
            return;
        }
        // Looks the item up by data index, which is also the index passed on to the listener.
        this.clickListener.OnBannerClick(this.items.get(position), position);
    }
}
