/*
 * Shows a drop-down list of saved accounts under an input field, each row showing either the email
 * or the phone depending on the type, with the current entry highlighted. The constructor builds
 * all rows at once and sizes the window, and show must then be called to display it; show also
 * records the anchor that later resizes reuse. Tapping a row dismisses the window and reports the
 * chosen text to the listener. Tapping a row's delete icon removes the entry from the account list
 * and its row, picks a new selection, and then either resizes or dismisses the window.
 */
package com.bytedance.ad.business.account.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.db.entity.AccountEntity;
import com.bytedance.ad.utils.ScreenUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.List;

public class AccountPopupWindow extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Selects which field of each entry is shown, matched and reported; any type value other than
     * TYPE_EMAIL behaves as phone.
     */
    protected static final int TYPE_EMAIL = 1;
    protected static final int TYPE_PHONE = 2;

    private final int width;

    /**
     * Row height in pixels, computed once from 45dp on first construction and shared by every
     * instance, so later windows reuse the first context's density.
     */
    private static int itemHeight;

    private final Context context;
    private final List<AccountEntity> accounts;
    private final int type;
    /**
     * Text of the highlighted entry, replaced when the entries change through removeAccount.
     */
    private String selected;

    /**
     * Set by show and reused by update after a removal.
     */
    private View anchor;
    private LinearLayout container;
    private AccountSelectListener listener;

    public AccountPopupWindow(Context context, List<AccountEntity> accounts, String selected, int type, int width) {
        super(context);
        this.width = width;

        this.context = context;
        this.selected = selected;
        this.accounts = accounts;
        this.type = type;

        if (itemHeight == 0) {
            itemHeight = ScreenUtils.dpToPx(context, 45);
        }

        initContent();
    }

    private void initContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 570).isSupported) {
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_account_container, null, false);
        container = contentView.findViewById(com.bytedance.upc.R.id.container);

        // Rows are added in list order, so child index i of container matches accounts.get(i), and
        // removeAccount keeps the two in step by removing at the same index.
        for (int i = 0; i < accounts.size(); i++) {
            View itemView = createItemView(context, i, container);
            container.addView(itemView);
        }

        setContentView(contentView);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_popup_account_list));
        setWidth(width);
        setHeight(calculateHeight());
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.LoginPopupWindow);
    }

    private int calculateHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 566);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Caps the height at 7 rows; e.g. 10 accounts with 45dp rows at density 2 give 7 × 90 =
        // 630 px, while 3 accounts give 270 px.
        int viewCount = Math.min(accounts.size(), 7);
        return itemHeight * viewCount;
    }

    private View createItemView(Context context, int index, LinearLayout parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, index, parent}, this, changeQuickRedirect, false, 572);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_popup_account_item, parent, false);
        TextView txtAccount = view.findViewById(R.id.txt_account);

        AccountEntity accountEntity = accounts.get(index);

        if (type == TYPE_EMAIL) {
            txtAccount.setText(accountEntity.email);
        } else {
            txtAccount.setText(accountEntity.phone);
        }

        // Rows whose shown text equals the selected text are drawn blue and the rest black.
        int color = txtAccount.getText().equals(selected) ? R.color.blue_1 : R.color.black_2;
        txtAccount.setTextColor(context.getResources().getColor(color));

        ImageView delete = view.findViewById(R.id.img_delete);
        // The delete icon has its own click listener, so tapping it runs the removal rather than
        // the row's selection.
        delete.setOnClickListener(v -> onDeleteClick(parent, accountEntity, v));
        view.setOnClickListener(v -> onItemClick(accountEntity, v));

        return view;
    }

    private void onDeleteClick(LinearLayout parent, AccountEntity accountEntity, View v) {
        if (PatchProxy.proxy(new Object[]{parent, accountEntity, v}, this, changeQuickRedirect, false, 569).isSupported) {
            return;
        }
        removeAccount(parent, accountEntity);
    }

    private void onItemClick(AccountEntity accountEntity, View v) {
        if (PatchProxy.proxy(new Object[]{accountEntity, v}, this, changeQuickRedirect, false, 571).isSupported) {
            return;
        }
        // The window closes even when no listener is set.
        dismiss();

        if (listener == null) {
            return;
        }
        if (type == TYPE_EMAIL) {
            listener.onAccountSelected(accountEntity.email);
        } else {
            listener.onAccountSelected(accountEntity.phone);
        }
    }

    private void removeAccount(LinearLayout parent, AccountEntity accountEntity) {
        if (PatchProxy.proxy(new Object[]{parent, accountEntity}, this, changeQuickRedirect, false, 568).isSupported) {
            return;
        }
        // 删除账户
        int index = -1;
        // Finds the first entry whose email or phone (by type) equals the removed one, and deletes
        // both it and the row at the same index; the list is the object passed to the constructor,
        // so the caller's list shrinks too.
        for (int i = 0; i < accounts.size(); i++) {
            AccountEntity temp = accounts.get(i);
            boolean find = false;
            if (type == TYPE_EMAIL) {
                find = accountEntity.email.equals(temp.email);
            } else {
                find = accountEntity.phone.equals(temp.phone);
            }
            if (find) {
                index = i;
                accounts.remove(i);
                parent.removeViewAt(index);
                break;
            }
        }
        // Nothing matched, so selection, listener and window are left untouched.
        if (index == -1) {
            return;
        }

        // 记录结果
        int newSelectedIndex;
        String newSelected;
        boolean empty = accounts.isEmpty();
        if (!empty) {
            // When the removed entry was the selected one, the selection moves to the entry that
            // slid into its slot, or to the new last entry if it was last; e.g. with [a, b, c] and
            // c selected, index 2 is not below size 2, so it drops to 1 and b becomes selected.
            if (getAccountText(accountEntity).equals(selected)) {
                newSelectedIndex = index;
                if (newSelectedIndex < accounts.size()) {
                    newSelected = getAccountText(accounts.get(newSelectedIndex));
                } else {
                    newSelected = getAccountText(accounts.get(--newSelectedIndex));
                }
            } else {
                // Otherwise the selected text stays the same.
                newSelectedIndex = 0;
                newSelected = selected;
            }
        } else {
            // No entries remain, so the selection becomes null.
            newSelectedIndex = 0;
            newSelected = null;
        }

        selected = newSelected;

        // The listener gets the removed entry, the new selection and whether the list is now
        // empty.
        if (listener != null) {
            listener.onAccountRemoved(accountEntity, newSelected, empty);
        }

        // 更新 PopupWindow 或者隐藏
        if (empty) {
            dismiss();
        } else {
            // Recolors the row at the new selection index, then resizes the window at the stored
            // anchor to the reduced row count.
            LinearLayout itemView = (LinearLayout) container.getChildAt(newSelectedIndex);
            TextView txtAccount = itemView.findViewById(R.id.txt_account);
            txtAccount.setTextColor(context.getResources().getColor(R.color.blue_1));

            update(anchor, width, calculateHeight());
        }
    }

    private String getAccountText(AccountEntity accountEntity) {
        if (type == TYPE_EMAIL) {
            return accountEntity.email;
        } else {
            return accountEntity.phone;
        }
    }

    public void setListener(AccountSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the window 8dp below the anchor and remembers the anchor for later resizing.
     */
    public void show(View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 567).isSupported) {
            return;
        }
        this.anchor = anchor;
        showAsDropDown(anchor, 0, ScreenUtils.dpToPx(context, 8));
    }

    /**
     * Callback for the owning screen: either a chosen entry's text, or a removal with the
     * resulting selection, which is null when empty is true.
     */
    protected interface AccountSelectListener {
        void onAccountSelected(String account);

        void onAccountRemoved(AccountEntity accountEntity, String selected, boolean empty);
    }
}
