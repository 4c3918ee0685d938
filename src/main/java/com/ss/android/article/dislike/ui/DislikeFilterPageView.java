/*
 * Builds the no-see page of the dislike dialog. createView inflates the layout and calls initView,
 * which wires the back and edit rows, applies optional texts from DislikeReportOptions, and
 * inserts one row per accepted filter word. Tapping a word row marks that FilterWord selected and
 * reports it along with the running selection from getSelectedFilterword. The FilterWord objects
 * passed in therefore hold the selection state that this page and its listener share.
 */
package com.ss.android.article.dislike.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.article.common.model.feed.FilterWord;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.article.base.app.DislikeReportOptions;
import com.ss.android.article.base.ui.IPageFlipper;
import com.ss.android.article.base.utils.TouchDelegateHelper;
import com.ss.android.article.dislike.listener.DislikeItemSelectListener;
import com.ss.android.dislike.R;

import java.util.ArrayList;
import java.util.List;

// no see弹框页面对象
public class DislikeFilterPageView implements DislikeDialogPage {


    /**
     * Set only by createView; initView reads it, so initView must not run before createView.
     */
    private View mRootView;

    private Context mContext;
    private IPageFlipper mFlipper;
    private List<FilterWord> mFilterWords;
    private boolean mHasEditReport;

    DislikeItemSelectListener mListener;

    /**
     * Parent the filter rows are inserted into; it is assigned in initView and read by
     * addFilterWord, so rows can only be added after initView has set it.
     */
    LinearLayout container;

    public DislikeFilterPageView(Context context,IPageFlipper pageFlipper,List<FilterWord> filterWords,
                                 boolean hasEditReport,DislikeItemSelectListener listener){
        mContext = context;
        mFlipper = pageFlipper;
        mFilterWords = filterWords;
        mListener = listener;
        mHasEditReport = hasEditReport;
    }

    @Override
    public View createView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.dislike_dialog_new_nosee_layout, null);
        initView();
        return mRootView;
    }

    @Override
    public void initView() {
        View backView = mRootView.findViewById(R.id.nosee_back_item);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                mFlipper.backToIndex();
            }
        });

        TouchDelegateHelper.getInstance(backView, mRootView.findViewById(R.id.nosee_head)).delegate(20);

        TextView backTV = mRootView.findViewById(R.id.dislike_dialog_nosee_back_text);
        TextView titleView = mRootView.findViewById(R.id.nosee_title);
        TextView tucaoView = mRootView.findViewById(R.id.nosee_tucao);

        ImageView imgBack = mRootView.findViewById(R.id.dislike_dialog_nosee_back_img);
        ImageView imgTuCao = mRootView.findViewById(R.id.tucao_icon);

        imgBack.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_icon_svg_new_dislike_ask_arrow_left));
        imgTuCao.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_icon_svg_new_dislike_new_write));

        // Each label keeps the text from the layout when the matching option is null.
        if (DislikeReportOptions.NEW_DISLIKE_NOSEE_TITLE != null) {
            titleView.setText(DislikeReportOptions.NEW_DISLIKE_NOSEE_TITLE);
        }
        if (DislikeReportOptions.NEW_DISLIKE_DIALOG_BACK != null) {
            backTV.setText(DislikeReportOptions.NEW_DISLIKE_DIALOG_BACK);
        }
        if (DislikeReportOptions.NEW_DISLIKE_NOSEE_TUCAO != null) {
            tucaoView.setText(DislikeReportOptions.NEW_DISLIKE_NOSEE_TUCAO);
        }

        container = (LinearLayout) mRootView.findViewById(R.id.dislike_dialog_page_nosee);

        // Walks the list from the end because addFilterWord inserts every row at index 2. For
        // words A, B, C the inserts run C, then B, then A, which leaves A, B, C in list order at
        // positions 2 to 4, after the container's first two children.
        if (mFilterWords != null && mFilterWords.size() > 0){
            int size = mFilterWords.size();

            for (int i = size - 1; i >= 0 ; i--) {
                FilterWord item = mFilterWords.get(i);
                if (item != null) {
                    // Null entries are skipped, and a word gets a row only if its parsed id passes
                    // isFilterWord.
                    int idInt = DislikeReportOptions.getInstance().parseIdInt(item.id);

                    if (DislikeReportOptions.getInstance().isFilterWord(idInt)){
                        addFilterWord(item);
                    }
                }
            }
        }

        View reportEditItem = mRootView.findViewById(R.id.report_edit_item);
        reportEditItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onReportEditItemClick();
            }
        });

        // When editing is not offered, the edit row is removed from layout but keeps its click
        // listener.
        if (!mHasEditReport) {
            reportEditItem.setVisibility(View.GONE);
        }

    }

    @Override
    public void beforePage() {

    }

    @Override
    public void afterPage() {

    }

    private void onReportEditItemClick(){
        if (mListener != null) {
            mListener.onClickReportEdit();
        }
    }

    private void addFilterWord(final FilterWord filterWord){
        if (filterWord == null)
            return;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.newdislike_nosee_item,container,false);
        container.addView(v,2);
        TextView filterWordCon = v.findViewById(R.id.nosee_item_text);
        filterWordCon.setText(DislikeReportOptions.getInstance().getNoSeeName(filterWord));
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                // Selection is recorded only when a listener exists. Flags are never cleared here,
                // so repeated taps add up and the list passed along holds every word tapped so
                // far.
                if (mListener != null) {
                    filterWord.isSelected = true;
                    mListener.onFilterItemSelect(filterWord,getSelectedFilterword());
                }
            }
        });
    }

    @Override
    public void setOnDislikeItemListener(DislikeItemSelectListener listener) {
        mListener = listener;
    }

    /**
     * Returns null when no word list was given. Otherwise it returns a new list, possibly empty,
     * of the non-null words whose isSelected flag is set, in their original order.
     */
    public List<FilterWord> getSelectedFilterword(){

        if (mFilterWords == null)
            return null;
        List<FilterWord> selectFilterWord = new ArrayList<>();
        for (FilterWord filterWord: mFilterWords) {
            if (filterWord != null && filterWord.isSelected)
                selectFilterWord.add(filterWord);
        }
        return selectFilterWord;
    }


}
