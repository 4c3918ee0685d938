/*
 * Feeds a RecyclerView with one row per day of sale details, followed by a single blank footer
 * row. Each row shows the day and up to three numbers, and which numbers appear depends on
 * metricType. setData only stores the list and type without notifying, while setMetricType redraws
 * every row itself. The view-type check, item count and binding all treat index entities.size() as
 * the footer.
 */
package com.bytedance.ad.business.main.detaildata;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ad.business.main.entity.SaleDetailEntity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.utils.DataUtils;
import com.bytedance.ad.utils.DateUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class DetailAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Rows in display order. It is null until setData, and while null the list has no items.
     */
    private List<SaleDetailEntity> entities;

    /**
     * Chooses the columns in SaleViewHolder.bind. It is read at bind time, so a change only shows
     * once rows rebind.
     */
    private int metricType;

    public void setData(List<SaleDetailEntity> list, int metricType) {
        entities = list;
        this.metricType = metricType;
    }

    public void setMetricType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, patchRedirect, false, 837).isSupported) {
            return;
        }

        this.metricType = type;
        // Every visible row rebinds and picks up the new columns.
        notifyDataSetChanged();
    }


    /**
     * Footer view type. Rows use the adapter's default type 0, so the two never collide.
     */
    private static int VIEW_TYPE_EMPTY = 1;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, 839);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        // Only the footer type inflates the blank layout; all other types get a detail row.
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_last_empty_view, parent, false);
            return new EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sale_detail, parent, false);
            return new SaleViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 836).isSupported) {
            return;
        }
        // The footer has nothing to bind. Detail positions are below entities.size(), so get stays
        // in range.
        if (holder instanceof SaleViewHolder) {
            ((SaleViewHolder) holder).bind(position, entities.get(position));
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 840);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Null or empty data shows nothing, not even the footer. Otherwise one extra slot is
        // added: 7 rows give 8 items, with the footer at position 7.
        return entities == null || entities.size() == 0 ? 0 : entities.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 838);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // The footer is the slot just past the last row.
        return position == entities.size() ? VIEW_TYPE_EMPTY : super.getItemViewType(position);
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    class SaleViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect patchRedirect;
        private final View rootView;
        private TextView timeText;
        private TextView secondText;
        private TextView thirdText;
        private TextView forthText;


        SaleViewHolder(View v) {
            super(v);
            rootView = v;
            timeText = v.findViewById(R.id.tv_time);
            secondText = v.findViewById(R.id.tv_second);
            thirdText = v.findViewById(R.id.tv_third);
            forthText = v.findViewById(R.id.tv_forth);
        }


        public void bind(int position, SaleDetailEntity entity) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), entity}, this, patchRedirect, false, 835).isSupported) {
                return;
            }

            // Even positions are white and odd ones grey, which gives striped rows.
            int resId = (position % 2 == 0) ? R.color.color_white : R.color.gray_7;
            int color = rootView.getContext().getResources().getColor(resId);
            rootView.setBackgroundColor(color);

            timeText.setText(formatDate(entity.dimensions.dayofyear));
            String totalSt = DataUtils.formatNumber(entity.metrics.cost);

            // Case 3 shows cost, clue count and clue cost. Case 2 shows cost, customer count and
            // customer cost. Case 1 shows cost, clue count and customer count. Any other type
            // hides the middle two columns and shows only the call count. Each case sets
            // visibility itself because recycled holders keep their last state.
            switch (metricType) {
                case 3:
                    secondText.setVisibility(View.VISIBLE);
                    thirdText.setVisibility(View.VISIBLE);
                    secondText.setText(totalSt);
                    thirdText.setText(DataUtils.formatNumber(entity.metrics.clueNum));
                    forthText.setText(DataUtils.formatNumber(entity.metrics.clueCost));
                    break;
                case 2:
                    secondText.setVisibility(View.VISIBLE);
                    thirdText.setVisibility(View.VISIBLE);
                    secondText.setText(totalSt);
                    thirdText.setText(DataUtils.formatNumber(entity.metrics.customerNum));
                    forthText.setText(DataUtils.formatNumber(entity.metrics.customerCost));
                    break;
                case 1:
                    secondText.setVisibility(View.VISIBLE);
                    thirdText.setVisibility(View.VISIBLE);
                    secondText.setText(totalSt);
                    thirdText.setText(DataUtils.formatNumber(entity.metrics.clueNum));
                    forthText.setText(DataUtils.formatNumber(entity.metrics.customerNum));
                    break;
                default:
                    secondText.setVisibility(View.GONE);
                    thirdText.setVisibility(View.GONE);
                    forthText.setText(DataUtils.formatNumber(entity.metrics.callNum));
                    break;
            }

        }


        private String formatDate(String date) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date}, this, patchRedirect, false, 834);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }

            if (TextUtils.isEmpty(date)) {
                return "";
            }

            // Splitting a lone tilde gives an empty array, since trailing empty strings are
            // dropped, and the next check catches that. Otherwise the start of the range is used.
            String[] strings = date.split("~");

            if (strings.length <= 0) {
                return "";
            }
            String startDateStr = strings[0];
            // Text with no dash cannot match the pattern and yields an empty label.
            if (!startDateStr.contains("-")) {
                return "";
            }

            try {


                final String pattern = "yyyy-MM-dd";
                final Date startDate = DateUtils.parseDate(startDateStr, pattern);
                final Date now = new Date();
                final String newPattern;

                // Days in the current year drop the year; others keep the full year-month-day
                // form.
                if (startDate.getYear() == now.getYear()) {
                    newPattern = "MM-dd";
                } else {
                    newPattern = pattern;
                }

                return DateUtils.formatDate(startDate, newPattern);
            } catch (ParseException e) {
                // A parse failure is printed and falls through to an empty label.
                e.printStackTrace();
            }
            return "";
        }


    }
}
