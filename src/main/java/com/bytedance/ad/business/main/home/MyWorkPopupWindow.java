/*
 * Shows a popup whose single-choice list switches between the team and personal work views and
 * between tenants, all rendered by one RecyclerView. updateItems rebuilds a flat list of WorkItem
 * rows, records the positions of the checked work and tenant rows, counts the rows above the
 * tenant section and sizes the popup from the rows it added. The adapter reads that same list and
 * those index fields, and items is only assigned in updateItems. A click on a non-title row runs
 * selectItem, which moves the check mark, reports through ItemSelectListener and dismisses the
 * popup.
 */
package com.bytedance.ad.business.main.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ad.account.entity.CRMUser;
import com.bytedance.ad.util.DimenUtils;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.widget.popup.BasePopupWindow;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

public class MyWorkPopupWindow extends BasePopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;

    private MyWorkAdapter adapter;
    private List<WorkItem> items;
    private RecyclerView recyclerView;
    /**
     * Only the first this many tenant rows add to the popup height; later rows add nothing, so
     * they are reached by scrolling the list.
     */
    private int visibleTenantCount = 7;
    /**
     * When true, updateItems leaves out the work-view section and selectItem ignores clicks on
     * work rows.
     */
    private boolean tenantMode;
    /**
     * Adapter positions of the checked work row and tenant row; both fall back to 0, which is
     * always a title row whenever the list has rows, so no clickable row can match the fallback.
     */
    private int selectedWorkIndex, selectedTenantIndex;
    /**
     * Rows placed above the tenant title, 3 outside tenant mode and 0 in it; selectItem subtracts
     * it to turn a tenant row's position back into its index in the tenants array.
     */
    private int headerCount;

    private ItemSelectListener listener;

    public MyWorkPopupWindow(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1090).isSupported) {
            return;
        }

        recyclerView = new RecyclerView(context);
        int paddingVertical = DimenUtils.dp2px(8);
        recyclerView.setPadding(0, 0, 0, paddingVertical);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        recyclerView.setLayoutParams(params);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new MyWorkAdapter();
        recyclerView.setAdapter(adapter);
        setContentLayout(recyclerView);
    }

    /**
     * Rebuilds every row from scratch. work picks the checked work option by value, 100 for team
     * and 200 for mine; tenants appear only when there are at least two, and currentAccountId must
     * then be non-null because equals is called on it. If no value or account matches, the
     * matching index stays 0 and no row of that section is checked.
     */
    public void updateItems(boolean tenantMode, CRMUser.Tenant[] tenants, String currentAccountId, int work) {
        if (PatchProxy.proxy(new Object[]{new Byte(tenantMode ? (byte) 1 : (byte) 0), tenants, currentAccountId, new Integer(work)}, this, changeQuickRedirect, false, 1091).isSupported) {
            return;
        }

        List<WorkItem> items = new ArrayList<>();
        this.tenantMode = tenantMode;
        // Reset before rebuilding so positions from an earlier list never carry over into the new
        // one.
        selectedWorkIndex = 0;
        selectedTenantIndex = 0;
        headerCount = 0;
        // Popup height in dp, summed from the rows that are added
        int height = 0;
        if (!tenantMode) {
            WorkItem workTitleByView = new WorkItem(1, "切换工作视图");
            headerCount++;
            items.add(workTitleByView);

            WorkItem workTeam = new WorkItem(2, "团队工作");
            headerCount++;
            workTeam.value = 100;
            items.add(workTeam);
            if (work == workTeam.value) {
                workTeam.selected = true;
                selectedWorkIndex = items.size() - 1;
            }
            workTeam.showDivider = true;

            WorkItem workMine = new WorkItem(2, "我的工作");
            // These 144 dp cover the whole work section of three rows, the title and both options,
            // and are added once here.
            height += 144;
            headerCount++;
            workMine.value = 200;
            items.add(workMine);
            if (work == workMine.value) {
                workMine.selected = true;
                selectedWorkIndex = items.size() - 1;
            }
        }
        if (tenants != null && tenants.length > 1) {
            WorkItem switchTenantTitle = new WorkItem(1, "切换租户");
            // The line above the tenant title is shown only when the work section sits above it.
            switchTenantTitle.showTopLine = !tenantMode;
            height += 8 + 44;
            items.add(switchTenantTitle);

            for (int i = 0; i < tenants.length; i++) {
                WorkItem tenant = new WorkItem(3, tenants[i].accountName);
                tenant.accountId = tenants[i].accountId;
                items.add(tenant);
                // The row whose accountId equals currentAccountId is checked and its position
                // stored; with duplicate ids every matching row is marked selected but only the
                // last one's position is kept.
                if (currentAccountId.equals(tenants[i].accountId)) {
                    selectedTenantIndex = items.size() - 1;
                    tenant.selected = true;
                } else {
                    tenant.selected = false;
                }
                tenant.showDivider = true;
                // Example outside tenant mode with 3 tenants: 144 + 52 + 3 × 50 = 346 dp; with 10
                // tenants only 7 rows count, giving 144 + 52 + 350 = 546 dp.
                if (i < visibleTenantCount) {
                    height += 50;
                }
            }
        }
        // The list is replaced before notifyDataSetChanged so the adapter binds the new rows, not
        // the old ones.
        this.items = items;
        adapter.notifyDataSetChanged();
        setHeight(DimenUtils.dp2px(height));
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public interface ItemSelectListener {

        void onWorkSelected(int workValue);

        /**
         * Receives an index into the tenants array passed to updateItems, not an adapter position;
         * onWorkSelected receives the option's value, 100 or 200.
         */
        void onTenantSelected(int tenantIndex);
    }

    /**
     * One list row. itemType is 1 for a section title, 2 for a work option and 3 for a tenant;
     * value is set only on work options and accountId only on tenants.
     */
    private static class WorkItem {
        int itemType;
        String text;
        String accountId;
        int value;
        boolean showTopLine;
        boolean selected;
        boolean showDivider;

        WorkItem(int itemType, String text) {
            this.itemType = itemType;
            this.text = text;
        }
    }

    class MyWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(type)}, this, changeQuickRedirect, false, 1082);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }

            RecyclerView.ViewHolder viewHolder;
            // Type 1 gets the title layout; work and tenant rows, types 2 and 3, share the
            // single-choice layout and holder, which selectItem relies on when it casts.
            if (type == 1) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_my_work_title, viewGroup, false);
                viewHolder = new MyWorkTitleViewHolder(itemView);
            } else {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_single_choose, viewGroup, false);
                viewHolder = new MyWorkViewHolder(itemView);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int itemPos) {
            if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(itemPos)}, this, changeQuickRedirect, false, 1079).isSupported) {
                return;
            }

            final WorkItem item = items.get(itemPos);
            // Title rows get no click listener, so they can never be selected; the lambda keeps
            // the position this row had when it was bound.
            if (item.itemType != 1) {
                viewHolder.itemView.setOnClickListener(view -> onItemClicked(item, itemPos, view));
            }
            if (viewHolder instanceof MyWorkTitleViewHolder) {
                MyWorkTitleViewHolder itemHolder = (MyWorkTitleViewHolder) viewHolder;
                itemHolder.bindTitle(item.text);
                itemHolder.setTopLineVisible(item.showTopLine);
            } else {
                MyWorkViewHolder itemHolder = (MyWorkViewHolder) viewHolder;
                itemHolder.bindTitle(item.text);
                itemHolder.setChecked(item.selected);
                itemHolder.setDividerVisible(item.showDivider);
            }
        }

        private void onItemClicked(WorkItem item, int itemPos, View view) {
            if (PatchProxy.proxy(new Object[]{item, new Integer(itemPos), view}, this, changeQuickRedirect, false, 1083).isSupported) {
                return;
            }

            selectItem(item, itemPos);
        }

        private void selectItem(WorkItem item, int itemPos) {
            if (PatchProxy.proxy(new Object[]{item, new Integer(itemPos)}, this, changeQuickRedirect, false, 1080).isSupported) {
                return;
            }

            // Clicking the row that is already checked does nothing: no callback fires and the
            // popup stays open.
            if (itemPos == selectedWorkIndex || itemPos == selectedTenantIndex) {
                return;
            }
            // When e yields no holder for this position, the click is dropped with no change to
            // state.
            MyWorkViewHolder itemHolder = (MyWorkViewHolder) recyclerView.e(itemPos);
            if (itemHolder == null) {
                return;
            }
            if (item.itemType == 2) {
                if (tenantMode) {
                    return;
                }
                // The previous check mark is cleared only if a holder for its position is
                // returned; the stored index moves either way.
                MyWorkViewHolder lastHolder = (MyWorkViewHolder) recyclerView.e(selectedWorkIndex);
                if (lastHolder != null) {
                    lastHolder.setChecked(false);
                }
                selectedWorkIndex = itemPos;
                if (listener != null) {
                    listener.onWorkSelected(item.value);
                }
            } else {
                MyWorkViewHolder lastHolder = (MyWorkViewHolder) recyclerView.e(selectedTenantIndex);
                if (lastHolder != null) {
                    lastHolder.setChecked(false);
                }
                selectedTenantIndex = itemPos;
                if (listener != null) {
                    // Example outside tenant mode: positions 0 to 2 are the work section and 3 is
                    // the tenant title, so the first tenant at position 4 gives 4 - 3 - 1 = 0; in
                    // tenant mode the first tenant sits at 1 and gives 1 - 0 - 1 = 0.
                    listener.onTenantSelected(selectedTenantIndex - headerCount - 1);
                }
            }
            // The new row is checked after the listener call, and the popup closes right after.
            itemHolder.setChecked(true);

            dismiss();
        }

        @Override
        public int getItemViewType(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1081);
            if (result.isSupported) {
                return (Integer) result.result;
            }

            // The row's itemType doubles as the view type, so it decides which layout
            // onCreateViewHolder inflates.
            return items.get(position).itemType;
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1084);
            if (result.isSupported) {
                return (Integer) result.result;
            }

            return items.size();
        }
    }

    static class MyWorkTitleViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView titleView;
        private final View topLine;

        public MyWorkTitleViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            topLine = view.findViewById(R.id.top_line);
        }

        void bindTitle(String title) {
            if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 1085).isSupported) {
                return;
            }

            titleView.setText(title);
        }

        void setTopLineVisible(boolean visible) {
            if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1086).isSupported) {
                return;
            }

            // GONE removes the line's space, so a title shown without it is shorter.
            topLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    static class MyWorkViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final ImageView checkedView;
        private final TextView titleView;
        private final View dividerView;
        private final Context context;

        public MyWorkViewHolder(View view) {
            super(view);
            context = view.getContext();
            titleView = view.findViewById(R.id.tv_content);
            checkedView = view.findViewById(R.id.img_selected);
            dividerView = view.findViewById(R.id.view_line);
        }

        void bindTitle(String title) {
            if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 1089).isSupported) {
                return;
            }

            titleView.setText(title);
        }

        void setChecked(boolean checked) {
            if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1087).isSupported) {
                return;
            }

            // Checked rows show the tick and blue_1 text; unchecked rows hide the tick and go back
            // to color_main_text.
            if (checked) {
                checkedView.setVisibility(View.VISIBLE);
                titleView.setTextColor(context.getResources().getColor(R.color.blue_1));
            } else {
                checkedView.setVisibility(View.GONE);
                titleView.setTextColor(context.getResources().getColor(R.color.color_main_text));
            }
        }

        void setDividerVisible(boolean visible) {
            if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1088).isSupported) {
                return;
            }

            // INVISIBLE rather than GONE keeps the divider's space, so a row has the same height
            // whether or not its divider shows.
            dividerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
