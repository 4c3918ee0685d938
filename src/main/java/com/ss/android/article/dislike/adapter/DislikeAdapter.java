/*
 * Turns a list of DislikeViewItemBean into rows for a dislike menu list view. The constructor
 * takes a row layout id, the items, a selection listener and two display flags. getView inflates a
 * row, sets its text and arrow, and hands the row's bean to the listener when the row is tapped.
 * When the flags call for it, the item with id 0 is drawn with red text and a red background.
 */
package com.ss.android.article.dislike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.article.dislike.listener.DislikeItemSelectListener;
import com.ss.android.article.dislike.model.DislikeViewItemBean;
import com.ss.android.dislike.R;

import java.util.List;

public class DislikeAdapter extends BaseAdapter {
    private DislikeItemSelectListener mDislikeItemSelectListener;
    private Context mContext;
    private boolean mIsImmerseVideo;
    private boolean mIsOnlyDislikeStrongShow;
    private LayoutInflater mInflater;
    private int mLayoutId;
    /**
     * Stored as the caller's list reference. getCount reads its size directly, so it must be
     * non-null, and changes the caller makes appear on the next getView.
     */
    private List<DislikeViewItemBean> mDislikeItemList;

    public DislikeAdapter(Context context, int layoutId, List<DislikeViewItemBean> items,
                          DislikeItemSelectListener dislikeItemSelectListener, boolean isImmerseVideo, boolean isOnlyDislikeStrongShow) {
        this.mInflater = LayoutInflater.from(context);
        this.mLayoutId = layoutId;
        this.mContext = context;
        this.mIsImmerseVideo = isImmerseVideo;
        this.mIsOnlyDislikeStrongShow = isOnlyDislikeStrongShow;
        this.mDislikeItemSelectListener = dislikeItemSelectListener;
        this.mDislikeItemList = items;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.mDislikeItemList.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        // An out-of-range position gives null, so the instanceof check in getView produces a row
        // with no text, listener or styling.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return this.mDislikeItemList.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call. The layout needs a ViewGroup root whose first child
        // is the clickable area, plus reason_text and arrow views, or the cast and the calls below
        // fail.
        ViewGroup itemView = (ViewGroup) this.mInflater.inflate(this.mLayoutId, parent, false);
        View childAt = itemView.getChildAt(0);
        childAt.setClickable(true);
        final TextView textView = (TextView) itemView.findViewById(R.id.reason_text);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.arrow);
        if (getItem(position) instanceof DislikeViewItemBean) {
            DislikeViewItemBean dislikeViewItemBean = (DislikeViewItemBean) getItem(position);
            // The arrow shows only for items that open a further level.
            imageView.setVisibility(dislikeViewItemBean.isShowMore() ? View.VISIBLE : View.GONE);
            childAt.setTag(dislikeViewItemBean);
            textView.setText(dislikeViewItemBean.getDisplayItem());
            childAt.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // When a listener is set, the tap is delivered once and the row's own listener
                    // is then cleared, so later taps on that row do nothing. With no listener,
                    // taps are ignored and the row stays clickable.
                    if (DislikeAdapter.this.mDislikeItemSelectListener != null) {
                        DislikeAdapter.this.mDislikeItemSelectListener.onDislikeItemSelect(dislikeViewItemBean);
                        view.setOnClickListener(null);
                    }
                }
            });
            // Red styling needs strong-show on, immersive video off and an item id of 0. Both ad
            // builders put id 0 first, so with flags true and false the first row turns red.
            if (this.mIsOnlyDislikeStrongShow && !this.mIsImmerseVideo && dislikeViewItemBean.getId() == 0) {
                textView.setTextColor(this.mContext.getResources().getColor(R.color.dislike_red_text));
                childAt.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.dislike_item_text_red_bg));
            }
        }
        return itemView;
    }
}
