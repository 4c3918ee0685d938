/*
 * Shows a three-wheel year/month/day picker and keeps the chosen date in mYear, mMonth and mDay,
 * with months and days counted from 1. Each wheel reports its selection to onItemSelected, which
 * checks the value with the matching isXxxValid method. A valid value is stored. An invalid one
 * makes the wheel scroll to a replacement from getValidYear, getValidMonth or getValidDay. The
 * same validators are attached to the wheels, so they can judge items independently.
 * setRestrictMode turns on an upper limit that every check compares against, and the styling
 * setters apply the same option to all three wheels.
 */
package com.ss.android.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ss.android.uiview.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期选择控件
 */
public class DatePickerView extends LinearLayout implements WheelView.OnItemSelectedListener<Integer>,
        WheelView.OnWheelChangedListener {

    /**
     * Bounds of the year wheel, inclusive, giving 201 entries; a year's wheel position is year -
     * START_YEAR.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private WheelView<Integer> mYearWv;
    private WheelView<Integer> mMonthWv;
    private WheelView<Integer> mDayWv;

    /**
     * Current selection, seeded from today in the constructor and afterwards changed only by
     * onItemSelected; mMonth is 1-based, unlike Calendar.MONTH.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    private OnPickerScrollStateChangedListener mOnPickerScrollStateChangedListener;
    /**
     * Upper limit for valid dates while restrict mode is on; null means every date within the
     * wheels' ranges passes the restrict part of each check.
     */
    private Calendar mRestrictDate;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.datepicker_view_layout, this);

        mYearWv = (WheelView<Integer>) findViewById(R.id.wv_year);
        mMonthWv = (WheelView<Integer>) findViewById(R.id.wv_month);
        mDayWv = (WheelView<Integer>) findViewById(R.id.wv_day);
        // The fields must be seeded before the wheels are initialised, because the validators
        // installed there read mYear, mMonth and mDay.
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        initYearWheelView();
        initMonthWheelView();
        initDayWheelView();

    }

    private void initYearWheelView() {
        // Fills 1900..2100 in order, so position 124 holds 2024, matching the offset used by
        // setSelectedYear.
        List<Integer> dataList = new ArrayList<>(200);
        for (int i = START_YEAR; i <= END_YEAR; i++) {
            dataList.add(i);
        }
        mYearWv.setData(dataList);
        mYearWv.setOnItemSelectedListener(this);
        mYearWv.setOnWheelChangedListener(this);
        mYearWv.setIntegerNeedFormat("%d\u5E74");
        // The validator reuses isYearValid, which combines the candidate year with the currently
        // stored month and day.
        mYearWv.setItemValidator(new WheelView.ItemValidator<Integer>() {
            @Override
            public boolean isItemValid(Integer item) {
                return isYearValid(item);
            }
        });
        setSelectedYear(Calendar.getInstance().get(Calendar.YEAR));
    }

    private void initMonthWheelView() {
        List<Integer> dataList = new ArrayList<>(12);
        for (int i = 1; i <= 12; i++) {
            dataList.add(i);
        }
        mMonthWv.setData(dataList);
        mMonthWv.setOnItemSelectedListener(this);
        mMonthWv.setOnWheelChangedListener(this);
        // Month wheel wraps around so scrolling past 12 continues at 1; the year wheel is not made
        // cyclic here.
        mMonthWv.setCyclic(true);
        mMonthWv.setIntegerNeedFormat("%d\u6708");
        mMonthWv.setItemValidator(new WheelView.ItemValidator<Integer>() {
            @Override
            public boolean isItemValid(Integer item) {
                return isMonthValid(item);
            }
        });
        setSelectedMonth(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    private void initDayWheelView() {
        // Always 31 entries whatever the month; days past the month's end stay on the wheel and
        // are rejected by isDayValid instead, e.g. 29-31 in February 2023.
        List<Integer> dataList = new ArrayList<>(31);
        for (int i = 1; i <= 31; i++) {
            dataList.add(i);
        }
        mDayWv.setData(dataList);
        mDayWv.setOnItemSelectedListener(this);
        mDayWv.setOnWheelChangedListener(this);
        mDayWv.setCyclic(true);
        mDayWv.setIntegerNeedFormat("%d\u65E5");
        mDayWv.setItemValidator(new WheelView.ItemValidator<Integer>() {
            @Override
            public boolean isItemValid(Integer item) {
                return isDayValid(item);
            }
        });
        setSelectedDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The limit is the moment of this call plus one day, time of day included, and it stays fixed
     * until this method is called again; it does not advance with the clock.
     */
    public void setRestrictMode(boolean isRestrict) {
        if (isRestrict) {
            mRestrictDate = Calendar.getInstance();
            mRestrictDate.add(Calendar.DAY_OF_MONTH, 1);
        } else {
            mRestrictDate = null;
        }
    }

    private boolean isYearValid(int year) {
        boolean isValid = true;

        if (mRestrictDate != null) {
            // Candidate dates come from Calendar.getInstance, so they carry the current time of
            // day; the comparison therefore involves both date and clock time, not just the
            // calendar day.
            Calendar calendar = Calendar.getInstance();
            // Validates the year against the month and day already selected, so the whole date
            // must stay at or before the limit, not only the year.
            calendar.set(year, mMonth - 1, mDay);
            if (calendar.compareTo(mRestrictDate) > 0) {
                isValid = false;
            }
        }

        return isValid;
    }

    private boolean isMonthValid(int month) {
        boolean isValid = true;

        if (mRestrictDate != null) {
            Calendar calendar = Calendar.getInstance();
            // Same whole-date comparison as isYearValid, with the candidate month and the stored
            // year and day.
            calendar.set(mYear, month - 1, mDay);
            if (calendar.compareTo(mRestrictDate) > 0) {
                isValid = false;
            }
        }

        return isValid;
    }

    private static int getDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Month is converted to Calendar's 0-based form; e.g. year 2024, month 2 sets 1 February,
        // the roll lands on 29 February, and 29 is returned.
        calendar.set(year, month - 1, 1);
        // rolling back from the 1st wraps to the last day of the same month
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return day;
    }

    private boolean isDayValid(int day) {
        // The month-length check runs first and applies even when restrict mode is off, e.g. day
        // 31 in a 30-day month is always invalid.
        int maxDayOfMonth = getDayOfMonth(mYear, mMonth);
        if (day > maxDayOfMonth) {
            return false;
        }

        boolean isValid = true;

        if (mRestrictDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(mYear, mMonth - 1, day);
            if (calendar.compareTo(mRestrictDate) > 0) {
                isValid = false;
            }
        }

        return isValid;
    }

    /**
     * Only reached from onItemSelected after isYearValid failed, and that can only happen while
     * mRestrictDate is set, so it is non-null here. Example: limit 2024-03-10 with 12/1 selected
     * gives 2024-12-01, which is past the limit, so 2023 is returned.
     */
    private int getValidYear() {
        int validYear = mRestrictDate.get(Calendar.YEAR);
        if (!isYearValid(validYear)) {
            validYear = validYear - 1;
        }
        return validYear;
    }

    private int getValidMonth() {
        // Starts at the limit's month, converted to 1-based, and steps back one month when that
        // month combined with the stored year and day is still past the limit.
        int validMonth = mRestrictDate.get(Calendar.MONTH) + 1;
        if (!isMonthValid(validMonth)) {
            validMonth = validMonth - 1;
        }
        return validMonth;
    }

    private int getValidDay() {
        // Prefers the last day of the current month. Under a limit of 2024-03-10 with March
        // selected, day 31 fails, so the result is the limit's day minus one, which is 9.
        int day = getDayOfMonth(mYear, mMonth);
        if (mRestrictDate != null) {
            if (!isDayValid(day)) {
                day = mRestrictDate.get(Calendar.DAY_OF_MONTH) - 1;
            }
        }
        return day;
    }

    /**
     * Takes the new year and month as arguments because callers run it before storing them.
     * Example: mDay 31 and switching to April clamps the day to 30 and animates the day wheel over
     * 400 ms. No scroll happens when the day already fits.
     */
    private void adjustDay(int year, int month) {
        int maxDayOfMonth = getDayOfMonth(year, month);
        int day = mDay;
        if (day > maxDayOfMonth) {
            day = maxDayOfMonth;
        }

        if (day != mDay) {
            setSelectedDay(day, true, 400);
        }
    }

    /**
     * 当WhelView选中条目变化时回调
     *
     * @param wheelView Picker
     * @param data      选中WheelView当前显示的数据
     * @param position  选中WheelView当前显示的数据的位置
     */
    @Override
    public void onItemSelected(WheelView<Integer> wheelView, Integer data, int position) {
        // Wheels are told apart by their layout ids, so the ids used in the constructor must match
        // the inflated layout.
        if (wheelView.getId() == R.id.wv_year) {
            if (isYearValid(data)) {
                // The day is clamped before mYear is updated, which is why adjustDay receives the
                // new year explicitly.
                adjustDay(data, mMonth);
                mYear = data;
            } else {
                // An invalid year is not stored; the wheel is scrolled to a fallback year instead.
                setSelectedYear(getValidYear(), true, 400);
            }
        } else if (wheelView.getId() == R.id.wv_month) {
            if (isMonthValid(data)) {
                adjustDay(mYear, data);
                mMonth = data;
            } else {
                setSelectedMonth(getValidMonth(), true, 400);
            }
        } else if (wheelView.getId() == R.id.wv_day) {
            // Only a day that fits the current month and the limit is stored; otherwise the wheel
            // is moved to getValidDay's result.
            if (isDayValid(data)) {
                mDay = data;
            } else {
                setSelectedDay(getValidDay(), true, 400);
            }
        }
    }

    public int getSelectedYear() {
        return mYear;
    }

    /**
     * The setSelected methods only move a wheel; the stored fields change only when onItemSelected
     * handles the resulting selection.
     */
    public void setSelectedYear(int year) {
        setSelectedYear(year, false);
    }

    public void setSelectedYear(int year, boolean smooth) {
        setSelectedYear(year, smooth, 0);
    }

    public void setSelectedYear(int year, boolean smooth, int duration) {
        // Years outside 1900..2100 are ignored silently, with no scroll and no error.
        if (year < START_YEAR || year > END_YEAR) {
            return;
        }
        mYearWv.setSelectedItemPosition(year - START_YEAR, smooth, duration);
    }

    public int getSelectedMonth() {
        return mMonth;
    }

    public void setSelectedMonth(int month) {
        setSelectedMonth(month, false);
    }

    public void setSelectedMonth(int month, boolean smooth) {
        setSelectedMonth(month, smooth, 0);
    }

    public void setSelectedMonth(int month, boolean smooth, int duration) {
        // Months outside 1..12 are ignored silently.
        if (month < 1 || month > 12) {
            return;
        }
        mMonthWv.setSelectedItemPosition(month - 1, smooth, duration);
    }

    public int getSelectedDay() {
        return mDay;
    }

    public void setSelectedDay(int day) {
        setSelectedDay(day, false);
    }

    public void setSelectedDay(int day, boolean smooth) {
        setSelectedDay(day, smooth, 0);
    }

    public void setSelectedDay(int day, boolean smooth, int duration) {
        // Unlike the year and month setters this performs no range check; the day is turned
        // directly into a 0-based position.
        mDayWv.setSelectedItemPosition(day - 1, smooth, duration);
    }

    public String getSelectedDate() {
        // Joins the stored fields without zero padding, e.g. 5 March 2024 gives "2024-3-5".
        return getSelectedYear() + "-" + getSelectedMonth() + "-" + getSelectedDay();
    }

    public void setResetSelectedPosition(boolean isReset) {
        mYearWv.setResetSelectedPosition(isReset);
        mMonthWv.setResetSelectedPosition(isReset);
        mDayWv.setResetSelectedPosition(isReset);
    }

    public void setVisibleItems(int visibleItems) {
        mYearWv.setVisibleItems(visibleItems);
        mMonthWv.setVisibleItems(visibleItems);
        mDayWv.setVisibleItems(visibleItems);
    }

    public void setAutoFitTextSize(boolean isAutoFit) {
        mYearWv.setAutoFitTextSize(isAutoFit);
        mMonthWv.setAutoFitTextSize(isAutoFit);
        mDayWv.setAutoFitTextSize(isAutoFit);
    }

    public void setTextSize(float textSizeInSp) {
        // Delegates with isSp set to false.
        setTextSize(textSizeInSp, false);
    }

    /**
     * Each styling setter from here on passes the same value to all three wheels.
     */
    public void setSelectedTextSize(float textSizeInSp, boolean isSp) {
        mYearWv.setSelectedTextSize(textSizeInSp, isSp);
        mMonthWv.setSelectedTextSize(textSizeInSp, isSp);
        mDayWv.setSelectedTextSize(textSizeInSp, isSp);

    }

    public void setSelectedTextSize(float textSizeInSp) {
        setSelectedTextSize(textSizeInSp, false);
    }

    public void setTextSize(float textSizeSize, boolean isSp) {
        mYearWv.setTextSize(textSizeSize, isSp);
        mMonthWv.setTextSize(textSizeSize, isSp);
        mDayWv.setTextSize(textSizeSize, isSp);
    }

    public void setTypeface(Typeface typeface) {
        mYearWv.setTypeface(typeface);
        mMonthWv.setTypeface(typeface);
        mDayWv.setTypeface(typeface);
    }

    public void setTextBoundaryMargin(float textBoundaryMarginSize, boolean isDp) {
        mYearWv.setTextBoundaryMargin(textBoundaryMarginSize, isDp);
        mMonthWv.setTextBoundaryMargin(textBoundaryMarginSize, isDp);
        mDayWv.setTextBoundaryMargin(textBoundaryMarginSize, isDp);
    }

    public void setNormalItemTextColorRes(@ColorRes int textColorRes) {
        int color = ContextCompat.getColor(getContext(), textColorRes);
        setNormalItemTextColor(color);
    }

    public void setNormalItemTextColor(@ColorInt int textColor) {
        mYearWv.setNormalItemTextColor(textColor);
        mMonthWv.setNormalItemTextColor(textColor);
        mDayWv.setNormalItemTextColor(textColor);
    }

    public void setSelectedItemTextColorRes(@ColorRes int textColorRes) {
        int color = ContextCompat.getColor(getContext(), textColorRes);
        setSelectedItemTextColor(color);
    }

    public void setSelectedItemTextColor(@ColorInt int textColor) {
        mYearWv.setSelectedItemTextColor(textColor);
        mMonthWv.setSelectedItemTextColor(textColor);
        mDayWv.setSelectedItemTextColor(textColor);
    }

    /**
     * Applies one value to all three wheels, replacing the cyclic setting that the init methods
     * gave to the month and day wheels.
     */
    public void setCyclic(boolean isCyclic) {
        mYearWv.setCyclic(isCyclic);
        mMonthWv.setCyclic(isCyclic);
        mDayWv.setCyclic(isCyclic);
    }

    public void setShowDivider(boolean showDivider) {
        mYearWv.setShowDivider(showDivider);
        mMonthWv.setShowDivider(showDivider);
        mDayWv.setShowDivider(showDivider);
    }

    public void setDividerColorRes(@ColorRes int dividerColorRes) {
        int color = ContextCompat.getColor(getContext(), dividerColorRes);
        setDividerColor(color);
    }

    public void setDividerColor(@ColorInt int dividerColor) {
        mYearWv.setDividerColor(dividerColor);
        mMonthWv.setDividerColor(dividerColor);
        mDayWv.setDividerColor(dividerColor);
    }

    public void setDividerHeight(float dividerHeightInDp) {
        setDividerHeight(dividerHeightInDp, false);
    }

    public void setDividerHeight(float dividerHeightSize, boolean isDp) {
        mYearWv.setDividerHeight(dividerHeightSize, isDp);
        mMonthWv.setDividerHeight(dividerHeightSize, isDp);
        mDayWv.setDividerHeight(dividerHeightSize, isDp);
    }

    public void setDividerType(int dividerType) {
        mYearWv.setDividerType(dividerType);
        mMonthWv.setDividerType(dividerType);
        mDayWv.setDividerType(dividerType);
    }

    public void setDividerPaddingForWrap(float dividerPaddingSize, boolean isDp) {
        mYearWv.setDividerPaddingForWrap(dividerPaddingSize, isDp);
        mMonthWv.setDividerPaddingForWrap(dividerPaddingSize, isDp);
        mDayWv.setDividerPaddingForWrap(dividerPaddingSize, isDp);
    }

    public void setDrawSelectedRect(boolean drawSelectedRect) {
        mYearWv.setDrawSelectedRect(drawSelectedRect);
        mMonthWv.setDrawSelectedRect(drawSelectedRect);
        mDayWv.setDrawSelectedRect(drawSelectedRect);
    }

    public void setSelectedRectColorRes(@ColorRes int selectedRectColorRes) {
        int color = ContextCompat.getColor(getContext(), selectedRectColorRes);
        setSelectedRectColor(color);
    }

    public void setSelectedRectColor(@ColorInt int selectedRectColor) {
        mYearWv.setSelectedRectColor(selectedRectColor);
        mMonthWv.setSelectedRectColor(selectedRectColor);
        mDayWv.setSelectedRectColor(selectedRectColor);
    }

    public void setCurved(boolean isCurved) {
        mYearWv.setCurved(isCurved);
        mMonthWv.setCurved(isCurved);
        mDayWv.setCurved(isCurved);
    }

    public void setCurvedArcDirection(int curvedArcDirection) {
        mYearWv.setCurvedArcDirection(curvedArcDirection);
        mMonthWv.setCurvedArcDirection(curvedArcDirection);
        mDayWv.setCurvedArcDirection(curvedArcDirection);
    }

    public void setCurvedArcDirectionFactor(@FloatRange(from = 0, to = 1)float factor) {
        mYearWv.setCurvedArcDirectionFactor(factor);
        mMonthWv.setCurvedArcDirectionFactor(factor);
        mDayWv.setCurvedArcDirectionFactor(factor);
    }

    public void setCurvedRefractRatio(@FloatRange(from = 0, to = 1) float ratio) {
        mYearWv.setCurvedRefractRatio(ratio);
        mMonthWv.setCurvedRefractRatio(ratio);
        mDayWv.setCurvedRefractRatio(ratio);
    }

    public void setOnPickerScrollStateChangedListener(OnPickerScrollStateChangedListener listener) {
        mOnPickerScrollStateChangedListener = listener;
    }

    /**
     * Returns the raw wheel so callers can style it individually; the year, month and day fields
     * are still updated only through onItemSelected.
     */
    public WheelView getYearWv() {
        return mYearWv;
    }

    public WheelView getMonthWv() {
        return mMonthWv;
    }

    public WheelView getDayWv() {
        return mDayWv;
    }

    /**
     * The scroll, item-change and selected callbacks are left empty; only scroll-state changes are
     * passed on.
     */
    @Override
    public void onWheelScroll(int scrollOffsetY) {

    }

    @Override
    public void onWheelItemChanged(int oldPosition, int newPosition) {

    }

    @Override
    public void onWheelSelected(int position) {

    }

    @Override
    public void onWheelScrollStateChanged(int state) {
        // Reports state changes from any of the three wheels through this single listener, without
        // saying which wheel changed; when no listener is set, the change is dropped.
        if (mOnPickerScrollStateChangedListener != null) {
            mOnPickerScrollStateChangedListener.onScrollStateChanged(state);
        }
    }

    /**
     * WheelView滚动状态变化监听接口
     */
    public interface OnPickerScrollStateChangedListener {

        /**
         * WheelView当前状态回调
         *
         * @param state Picker状态值
         */
        void onScrollStateChanged(int state);
    }
}
