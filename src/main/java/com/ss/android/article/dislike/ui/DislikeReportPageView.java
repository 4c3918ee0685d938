/*
 * Builds the report page of the dislike dialog, listing one tappable row per ReportItem.
 * createView inflates the layout and runs initView, which either hides the header or wires its
 * back button and optional texts, then appends the rows. Tapping a row flags its ReportItem as
 * selected and passes it, together with all flagged items, to the listener. The flags live on the
 * caller's ReportItem objects, so the selection persists as long as that list does.
 */
package com.ss.android.article.dislike.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.article.base.app.DislikeReportOptions;
import com.ss.android.article.base.feature.report.model.ReportItem;
import com.ss.android.article.base.ui.IPageFlipper;
import com.ss.android.article.base.utils.TouchDelegateHelper;
import com.ss.android.article.dislike.listener.DislikeItemSelectListener;
import com.ss.android.dislike.R;

import java.util.ArrayList;
import java.util.List;

/**
 * report对话弹框页面，显示举报理由
 *
 */
public class DislikeReportPageView implements DislikeDialogPage {

    private View mRootView;

    private Context mContext;

    private List<ReportItem> mReportItems;

    ImageView backImg;

    private DislikeItemSelectListener mListener;
    private IPageFlipper mFlipper;


    /**
     * Read once in initView, so hideReportHead must be called before createView to have any
     * effect.
     */
    private boolean hideReportHead = false;

    public DislikeReportPageView(Context context, IPageFlipper pageFlipper,
                                 List<ReportItem> reportList,DislikeItemSelectListener listener){
        mContext = context;
        mReportItems = reportList;
        mListener = listener;
        mFlipper = pageFlipper;
    }

    @Override
    public View createView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.dislike_dialog_new_report_layout,null);
        initView();
        return mRootView;
    }

    @Override
    public void beforePage() {

    }

    @Override
    public void afterPage() {

    }

    @Override
    public void setOnDislikeItemListener(DislikeItemSelectListener listener) {
        mListener = listener;
    }

    @Override
    public void initView() {

        View report_head = mRootView.findViewById(R.id.report_head);

        // With the header hidden, its divider is hidden too. No back listener or header texts are
        // set up, and backImg stays null.
        if(hideReportHead){
            report_head.setVisibility(View.GONE);
            mRootView.findViewById(R.id.report_head_divider).setVisibility(View.GONE);
        }else{
            View backView = mRootView.findViewById(R.id.report_back_item);

            TouchDelegateHelper.getInstance(backView, report_head).delegate(20);

            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Without a flipper, the back button does nothing.
                    if (mFlipper != null) {
                        mFlipper.backToIndex();
                    }
                }
            });

            TextView backTV = mRootView.findViewById(R.id.dislike_dialog_back_text);
            TextView titleView = mRootView.findViewById(R.id.report_title);

            if (DislikeReportOptions.NEW_DISLIKE_REPORT_TITLE != null) {
                titleView.setText(DislikeReportOptions.NEW_DISLIKE_REPORT_TITLE);
            }
            if (DislikeReportOptions.NEW_DISLIKE_DIALOG_BACK != null) {
                backTV.setText(DislikeReportOptions.NEW_DISLIKE_DIALOG_BACK);
            }


            backImg = mRootView.findViewById(R.id.dislike_dialog_back_img);
            backImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_icon_svg_new_dislike_ask_arrow_left));
        }

        LinearLayout reportRoot = mRootView.findViewById(R.id.dislike_dialog_page_report);

        if (mReportItems != null && mReportItems.size() > 0){
            int size = mReportItems.size();
            for (int i = 0; i < size; i++) {
                final ReportItem reportItem = mReportItems.get(i);
                LinearLayout itemView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dislike_dialog_report_page_item, reportRoot, false);
                TextView textView = itemView.findViewById(R.id.report_item_text);
                textView.setText(reportItem.content);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Without a listener, a tap neither marks the item nor reports it.
                        if (mListener != null){
                            reportItem.isSelected = true; // 选择上报理由时，将其对应的数据源中的selected置位true
                            mListener.onReportItemSelect(reportItem,getSelectedReportItem());
                        }
                    }
                });
                // Appending at the current child count keeps the rows in list order, after any
                // children the layout already holds.
                reportRoot.addView(itemView,reportRoot.getChildCount());
                // 最后一个不显示分割线
                if (i == mReportItems.size() - 1){
                    // INVISIBLE rather than GONE keeps the divider's height, so the last row keeps
                    // the same size as the others.
                    View ll = itemView.findViewById(R.id.report_item_divider);
                    ll.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    /**
     * Only views built after this call are affected; the flag is consumed by initView.
     */
    public void hideReportHead(boolean hide){
        hideReportHead = hide;
    }

    /**
     * 获取被选择的举报理由
     *
     */
    public List<ReportItem> getSelectedReportItem(){
        // Returns null for a null item list. Otherwise it returns a new list of the items whose
        // isSelected flag is set, in list order. Flags are never cleared here, so earlier taps
        // stay included.
        if (mReportItems == null)
            return null;
        List<ReportItem> selectedReport = new ArrayList<>();

        for (ReportItem reportItem: mReportItems) {
            if (reportItem.isSelected)
                selectedReport.add(reportItem);
        }
        return selectedReport;
    }
}
