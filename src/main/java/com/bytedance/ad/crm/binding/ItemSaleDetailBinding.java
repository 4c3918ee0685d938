/*
 * Binds four TextViews under a LinearLayout root. There is no inflate method, so the caller must
 * inflate or include the layout and pass its root to bind.
 */
package com.bytedance.ad.crm.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bytedance.ad.crm.R;

/**
 * Holds the views of item_sale_detail, the column row that the sales data detail uses as its
 * header.
 */
public final class ItemSaleDetailBinding {
    private final LinearLayout rootView;

    public final TextView tvTime;

    public final TextView tvSecond;

    public final TextView tvThird;

    public final TextView tvForth;

    private ItemSaleDetailBinding(LinearLayout rootView, TextView tvTime, TextView tvSecond, TextView tvThird, TextView tvForth) {
        this.rootView = rootView;
        this.tvTime = tvTime;
        this.tvSecond = tvSecond;
        this.tvThird = tvThird;
        this.tvForth = tvForth;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Checks tv_time, tv_second, tv_third and tv_forth in that order. It throws
     * NullPointerException naming the first absent field, for example "tvThird" when only the
     * first two are found.
     */
    public static ItemSaleDetailBinding bind(View rootView) {
        String missingId;
        missingId:
        {
            TextView tvTime = rootView.findViewById(R.id.tv_time);
            if (tvTime == null) {
                missingId = "tvTime";
                break missingId;
            }
            TextView tvSecond = rootView.findViewById(R.id.tv_second);
            if (tvSecond == null) {
                missingId = "tvSecond";
                break missingId;
            }
            TextView tvThird = rootView.findViewById(R.id.tv_third);
            if (tvThird == null) {
                missingId = "tvThird";
                break missingId;
            }
            TextView tvForth = rootView.findViewById(R.id.tv_forth);
            if (tvForth == null) {
                missingId = "tvForth";
                break missingId;
            }
            return new ItemSaleDetailBinding((LinearLayout) rootView, tvTime, tvSecond, tvThird, tvForth);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
