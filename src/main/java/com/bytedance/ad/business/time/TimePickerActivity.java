/*
 * Lets the user choose a start and an end date as yyyy-MM-dd strings and hands both back to the
 * caller. createContentView inflates the binding, initContent sets the title and wires the views,
 * and each date label opens a chooser whose result onDateSelected writes into both the label and
 * the matching field. Confirm checks the order of the two dates and returns them as 'startTime'
 * and 'endTime' extras with RESULT_OK. The lifecycle overrides wrap their super calls in
 * ActivityAgent traces.
 */
package com.bytedance.ad.business.time;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.bytedance.ad.crm.binding.ActivityTimePickerBinding;
import com.bytedance.ad.business.base.AppBaseActivity;
import com.bytedance.ad.utils.DateUtils;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.widget.toast.ToastUtils;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class TimePickerActivity extends AppBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Current start date as yyyy-MM-dd; read for the chooser's starting position and by the
     * confirm check.
     */
    String startTime;

    String endTime;

    private ActivityTimePickerBinding binding;

    @Override
    public void initContent(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3641).isSupported) {
            return;
        }
        setNavigationTitle("选择日期");
        bindViews();
    }

    @Override
    public View createContentView(LayoutInflater inflater, LinearLayout parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent}, this, changeQuickRedirect, false, 3638);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // bindViews dereferences binding, so it must be assigned here before initContent calls
        // bindViews.
        binding = ActivityTimePickerBinding.inflate(inflater, parent, false);
        return binding.getRoot();
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3634).isSupported) {
            return;
        }
        // Shows whatever the fields hold at this point; later choices reach the labels through
        // onDateSelected.
        binding.tvStartTime.setText(startTime);
        binding.tvEndTime.setText(endTime);
        // Both labels route to showDatePicker, differing only in the isStart flag.
        binding.tvStartTime.setOnClickListener(this::onStartDateClick);
        binding.tvEndTime.setOnClickListener(this::onEndDateClick);
        binding.btnConfirm.setOnClickListener(this::onConfirmClick);
    }

    private void onStartDateClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3637).isSupported) {
            return;
        }
        showDatePicker(true);
    }

    private void onEndDateClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3642).isSupported) {
            return;
        }
        showDatePicker(false);
    }

    private void onConfirmClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3644).isSupported) {
            return;
        }
        finishWithResult();
    }

    private void finishWithResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3643).isSupported) {
            return;
        }
        // Validate: startTime <= endTime
        try {
            Date start = DateUtils.parseDate(startTime, "yyyy-MM-dd");
            Date end = DateUtils.parseDate(endTime, "yyyy-MM-dd");
            // Only a strictly later start is rejected, so equal dates pass; the toast leaves the
            // activity open for another choice.
            if (start.getTime() > end.getTime()) {
                ToastUtils.showToast(mContext, "起始日期不能大于终止日期");
                return;
            }
        } catch (ParseException e) {
            // If either string fails to parse, the trace is printed and the dates are returned
            // without the order check.
            e.printStackTrace();
        }
        // Reuses the launching intent, so its existing extras travel back alongside the two dates.
        Intent intent = getIntent();
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showDatePicker(boolean isStart) {
        // isStart travels to PatchProxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isStart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3640).isSupported) {
            return;
        }
        final String currentTime = isStart ? startTime : endTime;
        final String title = isStart ? "选择开始日期" : "选择结束日期";

        // Starts from the current time; if the chosen field does not parse, the calendar stays
        // there instead of aborting.
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = DateUtils.parseDate(currentTime, "yyyy-MM-dd");
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The callback captures isStart, so the same method serves both labels and routes each
        // choice to the right field.
        new com.b.a.b.b(this, (date, v) -> onDateSelected(isStart, date, v))
                .c(title)
                .f(14).d(ContextCompat.getColor(mContext, R.color.color_desc))
                .c(ContextCompat.getColor(mContext, R.color.color_white))
                .b("取消")
                .e(14)
                .a(2.5f)
                .a(true)
                .b(ContextCompat.getColor(mContext, R.color.blue_3))
                .a("确定").a(ContextCompat.getColor(mContext, R.color.blue_3))
                .g(16)
                .a(calendar)
                .a()
                .d();
    }

    private void onDateSelected(boolean isStart, Date date, View v) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isStart ? (byte) 1 : (byte) 0), date, v}, this, changeQuickRedirect, false, 3635).isSupported) {
            return;
        }
        // Field and label are written together so the confirm check and the screen show the same
        // date.
        String formatted = DateUtils.formatDate(date, "yyyy-MM-dd");
        if (isStart) {
            binding.tvStartTime.setText(formatted);
            startTime = formatted;
        } else {
            binding.tvEndTime.setText(formatted);
            endTime = formatted;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3636).isSupported) {
            return;
        }
        // The true and false traces bracket super.onCreate so its duration is recorded.
        ActivityAgent.onTrace("com.bytedance.ad.business.time.TimePickerActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        ActivityAgent.onTrace("com.bytedance.ad.business.time.TimePickerActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3639).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.ad.business.time.TimePickerActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.ad.business.time.TimePickerActivity", "onResume", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3645).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.ad.business.time.TimePickerActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
