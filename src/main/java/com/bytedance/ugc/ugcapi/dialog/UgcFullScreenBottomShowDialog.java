/*
 * Shows a dialog pinned to the bottom of the screen that lists DialogShowItem rows and has a
 * cancel button. The item list passed to the constructor is handed to a UgcDialogAdapter in
 * onCreate, so the list is not read before the dialog is created. Row taps run only their own
 * actions; the cancel button and taps outside close the dialog.
 */
package com.bytedance.ugc.ugcapi.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.ugc.ugcapi.R;
import com.ss.android.account.utils.DebouncingOnClickListener;
import com.ss.android.article.base.ui.SSDialog;

import java.util.List;

public class UgcFullScreenBottomShowDialog extends SSDialog {
    /**
     * Rows to show, read in onCreate.
     */
    private List<DialogShowItem> moreItems;
    private RecyclerView itemList;
    private UgcDialogAdapter adapter;
    private TextView tvCancel;


    public UgcFullScreenBottomShowDialog(Activity context, List<DialogShowItem> moreItems) {
        // Uses the report_dialog style.
        super(context, R.style.report_dialog);
        this.moreItems = moreItems;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ugcbase_dialog_layout);
        // Tapping outside the dialog dismisses it.
        setCanceledOnTouchOutside(true);   // 点空问关闭
        Window window = getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog spans the full width and its height fits the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The changed layout params take effect only once written back with setAttributes.
        window.setAttributes(lp);
        // Bottom gravity with full width makes the dialog sit as a sheet along the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.report_dialog_animation);

        itemList = findViewById(R.id.item_list);
        itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new UgcDialogAdapter();
        itemList.setAdapter(adapter);
        // The adapter receives the constructor's list; a null list shows no rows.
        adapter.refreshData(moreItems);

        tvCancel = findViewById(R.id.tv_cancel);
        // Cancel only dismisses; it runs no item action.
        tvCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                dismiss();
            }
        });
    }


}
