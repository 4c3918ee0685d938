/*
 * Builds the first page of the dislike dialog: one row per DislikeViewItemBean, added in list
 * order under the inflated root, and each row reports its bean to the listener when tapped. After
 * the rows are added, the divider of the last visible row group is hidden so the list does not end
 * on a separator.
 */
package com.ss.android.article.dislike.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.article.dislike.listener.DislikeItemSelectListener;
import com.ss.android.article.dislike.model.DislikeViewItemBean;
import com.ss.android.dislike.R;

import java.util.ArrayList;
import java.util.List;

public class DislikeIndexPageView implements DislikeDialogPage {

    private List<DislikeViewItemBean> mDislikeItemList;

    private List<View> mDislikeItemViews = new ArrayList<>();

    private Context mContext;

    private ViewGroup mRootView;

    private DislikeItemSelectListener mListener;

    /**
     * The listener may be null and can be replaced later through setOnDislikeItemListener. Clicks
     * read the field at click time, so a replacement also applies to rows already built.
     */
    public DislikeIndexPageView(@NonNull Context context,@NonNull List<DislikeViewItemBean> itemList,DislikeItemSelectListener listener){
        mContext = context;
        mDislikeItemList = itemList;
        mListener = listener;
    }

    @Override
    public View createView() {
        mRootView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.dislike_dialog_index_page_layout,null);
        initView();
        return mRootView;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void initView() {
        // A null or empty list still runs hideLastDivider, which then acts only on the children
        // the layout itself contains.
        if (mDislikeItemList != null && mDislikeItemList.size() > 0) {
            for (DislikeViewItemBean item : mDislikeItemList) {
                addItemView(item,(ViewGroup) mRootView);
            }
        }
        hideLastDivider();
    }

    private void addItemView(final DislikeViewItemBean bean, ViewGroup root) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        View itemView = inflater.inflate(R.layout.dislike_dialog_index_page_item,root,false);
        TextView textView = itemView.findViewById(R.id.dislike_item_text);
        TextView txtHint = itemView.findViewById(R.id.dislike_item_hint);
        ImageView ivLeftIcon = itemView.findViewById(R.id.dislike_item_icon);
        ImageView ivRightIcon = itemView.findViewById(R.id.dislike_item_right_icon);
        textView.setText(bean.getDisplayItem());
        txtHint.setText(bean.getDisplayHint());
        // When the bean has no hint text, the hint view is removed from layout instead of leaving
        // an empty line.
        txtHint.setVisibility(TextUtils.isEmpty(bean.getDisplayHint()) ? View.GONE : View.VISIBLE);
        ivLeftIcon.setImageDrawable(bean.getIcon());
        // The trailing arrow is shown only for beans that lead on to another page.
        ivRightIcon.setVisibility(bean.isShowMore() ? View.VISIBLE : View.GONE);
        mDislikeItemViews.add(itemView);
        root.addView(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null){
                    mListener.onDislikeItemSelect(bean);
                }
            }
        });
    }


    @Override
    public void setOnDislikeItemListener(DislikeItemSelectListener listener) {
        mListener = listener;
    }

    @Override
    public void beforePage() {

    }

    @Override
    public void afterPage() {

    }

    /**
     * 隐藏最后一个可见item的divider
     */
    @SuppressWarnings("ConstantConditions")
    private void hideLastDivider(){
        // Scans children from the last one and stops at the first visible ViewGroup. That row's
        // view tagged divider is made INVISIBLE, which keeps its space, and the scan stops there
        // even if no such tag exists. Non-ViewGroup children and hidden rows are passed over, so a
        // trailing GONE row does not leave a visible divider above it.
        int size = mRootView.getChildCount();
        for (int i = size - 1; i >= 0; i--) {
            View view = mRootView.getChildAt(i);
            if (view instanceof ViewGroup){
                if(view.getVisibility() == View.VISIBLE){
                    View ll = view.findViewWithTag("divider");
                    if (ll != null) {
                        ll.setVisibility(View.INVISIBLE);
                    }
                    break;
                }
            }
        }
    }


}
