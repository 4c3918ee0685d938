/*
 * Lays out six metric cards in a flow layout, one selected at a time, and reports a change of
 * selection to a listener. Each card is inflated from a data binding, and that binding is kept as
 * the card's view tag, so later restyling and value updates recover it from the child view. Card
 * position, child index and metric number are the same value throughout. A click runs selectCard,
 * which restyles the old and new card, records the index and notifies the listener. bindOverview
 * fills each card's number from an overview entity by position.
 */
package com.bytedance.ad.business.main.detaildata;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.bytedance.ad.business.main.entity.OverviewEntity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.crm.binding.SaleCardBinding;
import com.bytedance.ad.utils.DataUtils;
import com.bytedance.ad.widget.FlowLayout;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.ArrayList;

public class DataDetailView extends FlowLayout {
    public static ChangeQuickRedirect patchRedirect;
    private final Context context;
    /**
     * Receives the new index after each change of selection; it may stay null.
     */
    private OnSwitchItemListener listener;

    /**
     * Index of the highlighted card, which is also the child index of its view. It is 0 at
     * construction, so the first card starts selected.
     */
    private int selectedIndex = 0;
    private ArrayList<String> cardTitles;

    public DataDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Builds the cards in the constructor, so they exist before any overview is bound.
        initCards();
    }

    private void initCards() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 827).isSupported) {
            return;
        }
        cardTitles = getListData();
        // Cards are added in title order, which makes child index equal card index for getChildAt
        // lookups.
        for (int i = 0; i < cardTitles.size(); i++) {
            View card = createCard(i, cardTitles.get(i));
            addView(card);
        }
    }

    private View createCard(final int index, String title) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index), title}, this, patchRedirect, false, 832);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        boolean selected = selectedIndex == index;

        SaleCardBinding binding = SaleCardBinding.inflate(LayoutInflater.from(context), this, false);
        // The normal background set here is replaced by bindCardStyle below when this card is the
        // selected one.
        binding.getRoot().setBackground(context.getResources().getDrawable(R.drawable.bg_sale_card_normal));
        binding.titleText.setText(title);
        // A placeholder shows until bindOverview sets the real number.
        binding.valueText.setText(R.string.placeholder_str);
        bindCardStyle(selected, binding);

        binding.getRoot().setOnClickListener(v -> onCardClick(index, v));
        // The binding is stored as the tag so selectCard and bindOverview can reach its text views
        // from the child view.
        binding.getRoot().setTag(binding);
        return binding.getRoot();
    }

    private void onCardClick(int index, View v) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), v}, this, patchRedirect, false, 830).isSupported) {
            return;
        }
        selectCard(index);
    }

    private void bindCardStyle(boolean selected, SaleCardBinding binding) {
        if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0), binding}, this, patchRedirect, false, 828).isSupported) {
            return;
        }
        if (selected) {
            binding.getRoot().setBackground(context.getResources().getDrawable(R.drawable.bg_sale_card_selected));
            binding.titleText.setTextColor(context.getResources().getColor(R.color.blue_1));
            binding.valueText.setTextColor(context.getResources().getColor(R.color.blue_1));
        } else {
            binding.getRoot().setBackground(context.getResources().getDrawable(R.drawable.bg_sale_card_normal));
            binding.titleText.setTextColor(context.getResources().getColor(R.color.color_desc));
            binding.valueText.setTextColor(context.getResources().getColor(R.color.color_main_text));
        }
    }

    private void selectCard(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, patchRedirect, false, 831).isSupported) {
            return;
        }
        // Tapping the card that is already selected does nothing and fires no callback.
        if (index == selectedIndex) {
            return;
        }
        try {
            // If a tag is not a SaleCardBinding, the cast throws and the exception is printed.
            // selectedIndex then stays as it was, and the listener below still runs with that
            // unchanged index.
            View previousCard = getChildAt(selectedIndex);
            bindCardStyle(false, (SaleCardBinding) previousCard.getTag());

            View selectedCard = getChildAt(index);
            bindCardStyle(true, (SaleCardBinding) selectedCard.getTag());
            selectedIndex = index;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (listener != null) {
            listener.onItemSwitched(selectedIndex);
        }

    }

    private ArrayList<String> getListData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 833);
        if (proxyResult.isSupported) {
            return (ArrayList<String>) proxyResult.result;
        }

        // Title order fixes each card's index, which bindOverview and the listener's index rely
        // on.
        ArrayList<String> strings = new ArrayList<>();
        strings.add(context.getString(R.string.sale_detail_card_1));
        strings.add(context.getString(R.string.sale_detail_card_2));
        strings.add(context.getString(R.string.sale_detail_card_3));
        strings.add(context.getString(R.string.sale_detail_card_4));
        strings.add(context.getString(R.string.sale_detail_card_5));
        strings.add(context.getString(R.string.sale_detail_card_6));
        return strings;
    }


    public void setOnSwitchItemListener(OnSwitchItemListener listener) {
        this.listener = listener;
    }


    public void bindOverview(OverviewEntity overviewEntity) {
        if (PatchProxy.proxy(new Object[]{overviewEntity}, this, patchRedirect, false, 829).isSupported) {
            return;
        }

        try {
            // Child position picks the field: 0 total cost, 1 customer cost, 2 clue cost, 3 call
            // count, 4 customer count. Position 5 falls to the default, the clue count.
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                SaleCardBinding tag = (SaleCardBinding) childAt.getTag();

                float value = 0;
                switch (i) {
                    case 4:
                        value = overviewEntity.customerCount;
                        break;
                    case 3:
                        value = overviewEntity.callCount;
                        break;
                    case 2:
                        value = overviewEntity.clueCost;
                        break;
                    case 1:
                        value = overviewEntity.customerCost;
                        break;
                    case 0:
                        value = overviewEntity.statCost;
                        break;
                    default:
                        value = overviewEntity.clueCount;
                        break;
                }

                // Numbers go through DataUtils.formatNumber and replace the placeholder set at
                // creation.
                tag.valueText.setText(DataUtils.formatNumber(value));
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

    }


    /**
     * Callback for a change of selected card, given the new card's index.
     */
    public interface OnSwitchItemListener {
        void onItemSwitched(int index);
    }
}
