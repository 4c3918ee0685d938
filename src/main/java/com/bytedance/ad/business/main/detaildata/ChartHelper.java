/*
 * Draws a line chart of per-day sale metrics on a LineChart and keeps its axis labels and tap
 * marker in step with the data. The constructor styles the chart once and renders an empty series.
 * setEntities stores the day rows, and showMetric turns one metric of them into points.
 * buildEntries fills the shared dates list and maxValue in the same pass that creates the points,
 * so the x-axis formatter and the marker look up a point's date by its x index. metricType is
 * shared the same way: the marker picks its label from it, so it has to match the series currently
 * drawn.
 */
package com.bytedance.ad.business.main.detaildata;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bytedance.ad.business.main.entity.SaleDetailEntity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.utils.DataUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class ChartHelper {
    public static ChangeQuickRedirect patchRedirect;
    private final Context context;
    private final LineChart chart;
    /**
     * Day rows as handed to setEntities. It stays null until then, and buildEntries yields no
     * points while it is null.
     */
    private List<SaleDetailEntity> entities;
    /**
     * Date label for each point, indexed by the point's x value. It is rebuilt by every
     * buildEntries call that has rows, and read lazily by the x-axis formatter and the marker.
     */
    private List<String> dates;
    /**
     * Metric currently drawn: 0 to 4 name specific metrics, and any other value means the clue
     * count. It is remembered so setEntities can redraw the same metric.
     */
    private int metricType = 0;
    /**
     * Lowest and highest value from the last build. maxValue ends up padded and is passed to the
     * left axis in showMetric.
     */
    private float minValue = 0f;
    private float maxValue = 0f;

    public ChartHelper(LineChart chart, Context context) {
        this.chart = chart;
        this.context = context;
        // The list must exist before setupChart runs, because setupChart ends in showMetric and
        // the formatter reads this field. With entities still null, that first render is an empty
        // series.
        dates = new ArrayList<>();
        setupChart();
    }


    private void setupChart() {
        // When the patch redirect reports the call as handled, the body is skipped; the other
        // guarded methods use the same guard.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 821).isSupported) {
            return;
        }
        chart.setBackgroundColor(getColor2(R.color.color_white));
        chart.getDescription().e(false);
        chart.getLegend().e(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setDragEnabled(true);
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(false);
        chart.setPinchZoom(true);
        chart.setTouchEnabled(true);
        chart.setDrawGridBackground(false);

        chart.setMaxHighlightDistance(300);

        // The marker reads this helper's dates and metricType, so it is built as an inner instance
        // tied to this chart.
        MyMarkerView mv = new MyMarkerView(context);
        mv.setChartView(chart);
        chart.setMarker(mv);

        XAxis xAxis = chart.getXAxis();
        xAxis.a(XAxis.XAxisPosition.BOTTOM);
        xAxis.e(getColor2(R.color.color_desc));
        xAxis.h(9f);
        xAxis.a(false);
        xAxis.b(true);
        xAxis.b(getColor2(R.color.gray_3));
        xAxis.a(0.5f);


        xAxis.c(1f);
        xAxis.c(true);
        xAxis.a(new ValueFormatter() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public String getFormattedValue(float value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(value)}, this, patchRedirect, false, 817);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // Axis values are floats, and truncation maps a tick such as 2.0 back to point
                // index 2. Ticks outside the date list get an empty label.
                final int index = (int) value;
                if (index >= 0 && index < dates.size()) {
                    String date = dates.get(index);
                    // A three-part dash-separated date keeps only its last two parts, so a
                    // year-month-day label shows month-day. Anything else is shown as is.
                    String[] strings = date.split("-");
                    if (strings.length == 3) {
                        return strings[1] + "-" + strings[2];
                    } else {
                        return date;
                    }
                } else {
                    return "";
                }
            }
        });

        chart.getAxisRight().e(false);
        YAxis yAxis = chart.getAxisLeft();
        yAxis.e(getColor2(R.color.color_desc));
        yAxis.h(9f);
        yAxis.a(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        yAxis.b(false);
        yAxis.a(true);
        yAxis.a(getColor2(R.color.gray_3));
        yAxis.b(0.5f);

        yAxis.a(10f, 10f, 0f);
        yAxis.d(true);
        yAxis.a(new ValueFormatter() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public String getFormattedValue(float value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(value)}, this, patchRedirect, false, 818);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // Labels drop the fraction by truncation, so 12.9 reads as 12.
                return String.valueOf((int) value);
            }
        });
        // Draws the default metric once so the chart has data before any rows arrive.
        showMetric(0);
    }

    public void setEntities(List<SaleDetailEntity> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, patchRedirect, false, 822).isSupported) {
            return;
        }
        // Replaces the rows by reference and redraws with the metric last passed to showMetric, so
        // new data keeps the current selection.
        entities = list;
        chart.k();
        showMetric(metricType);
    }


    public void showMetric(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, patchRedirect, false, 823).isSupported) {
            return;
        }
        // Stored before building so the marker labels the new series with the right metric.
        metricType = type;

        // This call also refreshes dates and maxValue, which the axis setup below depends on.
        final ArrayList<Entry> yVals = buildEntries(type);

        LineDataSet set = new LineDataSet(yVals, "chart-data");
        set.a(LineDataSet.Mode.CUBIC_BEZIER);
        set.d(2f);
        set.d(getColor2(R.color.blue_1));
        set.c(true);
        set.i(getColor2(R.color.blue_1));
        set.c(2f);
        set.d(false);
        set.b(false);
        set.a(true);
        set.a(getColor2(R.color.black_1));
        set.e(true);
        set.j(20);
        set.a(ContextCompat.getDrawable(context, R.drawable.bg_chat_fade_blue));
        LineData data = new LineData(set);
        chart.setData(data);

        // Six is used for series longer than six points. Shorter series use their own size, but
        // never less than three: 2 points give 3, 5 give 5, and 10 give 6.
        int min = 6;
        if (yVals.size() <= 6) {
            min = Math.max(yVals.size(), 3);
        }

        YAxis yAxis = chart.getAxisLeft();
        yAxis.c(min);
        // Receives the padded maximum, raised to at least that count so the range never ends below
        // it.
        yAxis.d(Math.max(maxValue, min));

        //设置选中的点
        if (yVals.size() > 0) {
            // Highlights the newest point in data set 0, the only set in this LineData, so the
            // marker opens on the latest day.
            Entry last = yVals.get(yVals.size() - 1);
            Highlight[] highlights = {new Highlight(last.i(), last.b(), 0)};
            chart.a(highlights);
        }

        chart.invalidate();
    }

    private ArrayList<Entry> buildEntries(int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(type)}, this, patchRedirect, false, 824);
        if (proxyResult.isSupported) {
            return (ArrayList<Entry>) proxyResult.result;
        }
        // Returns before clearing dates, so the previous labels stay until there are rows.
        if (entities == null) {
            return new ArrayList<>();
        }


        final ArrayList<Entry> yVals = new ArrayList<>();
        // Both bounds restart at zero. minValue can only drop below zero and maxValue can only
        // rise above it, which is why the later clamp only has to raise minValue.
        minValue = 0;
        maxValue = 0;
        dates.clear();
        for (int i = 0; i < entities.size(); i++) {
            float value = 0f;
            // Type numbers: 0 total cost, 1 customer cost, 2 clue cost, 3 call count, 4 customer
            // count, and any other value the clue count. The marker and the overview cards use the
            // same order.
            switch (type) {
                case 4:
                    value = entities.get(i).metrics.customerNum;
                    break;
                case 3:
                    value = entities.get(i).metrics.callNum;

                    break;
                case 2:
                    value = entities.get(i).metrics.clueCost;

                    break;
                case 1:
                    value = entities.get(i).metrics.customerCost;

                    break;
                case 0:
                    value = entities.get(i).metrics.cost;

                    break;
                default:
                    value = entities.get(i).metrics.clueNum;

                    break;
            }

            if (maxValue < value) {
                maxValue = value;
            }
            if (minValue > value) {
                minValue = value;
            }

            // Dates are added in the same order as the points, which keeps dates.get(x) aligned
            // with each point's x value.
            String date = formatDate(entities.get(i).dimensions.dayofyear);
            dates.add(date);
            yVals.add(new Entry(i, value));
        }

        // The top is raised to at least the row count before padding. Four rows that are all zero
        // give 4, and padMaxValue then adds 1 to reach 5.
        if (maxValue < entities.size()) {
            maxValue = entities.size();
        }
        maxValue = padMaxValue(maxValue);
        if (minValue < 0) {
            minValue = 0;
        }
        return yVals;
    }

    // Adds one unit of the value's highest decimal place as headroom.
    private float padMaxValue(float value) {
        // Counts the digits after the first in the integer part. For 250 the loop goes 250, 25, 2,
        // giving size 2 and mul 100, so the result is 350. For 7.5 size is 0 and the result is
        // 8.5. Values below 10, including zero and negatives, all get 1 added.
        int intValue = (int) value;
        int size = 0;
        while (intValue > 9) {
            intValue = intValue / 10;
            size++;
        }

        int mul = 1;
        for (int i = 0; i < size; i++) {
            mul *= 10;
        }

        return value + mul;
    }


    public int getColor2(int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this, patchRedirect, false, 825);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Looks the colour up through the context's resources, with no theme.
        return context.getResources().getColor(id);
    }

    /**
     * Pop-up shown at a highlighted point with its date and a value labelled for the current
     * metric. It inflates custom_marker_view and holds its two text views.
     */
    class MyMarkerView extends MarkerView {
        public static ChangeQuickRedirect patchRedirect;
        private final TextView timeText;
        private final TextView valueText;

        public MyMarkerView(Context context) {
            super(context, R.layout.custom_marker_view);
            timeText = (TextView) findViewById(R.id.tv_time);
            valueText = (TextView) findViewById(R.id.tv_second);
        }

        // Updates the marker text for the highlighted entry.
        @Override
        public void a(Entry e, Highlight highlight) {
            if (PatchProxy.proxy(new Object[]{e, highlight}, this, patchRedirect, false, 819).isSupported) {
                return;
            }
            // The entry's x value is the index the point was built at, so it selects the matching
            // date label.
            int xIndex = (int) e.i();

            String time = dates.get(xIndex);
            timeText.setText(time);

            // Uses the same type numbers as buildEntries. The three cost metrics get a unit suffix
            // after the number.
            switch (metricType) {
                case 4:
                    valueText.setText("客户量：" + DataUtils.formatNumber(e.b()));
                    break;
                case 3:
                    valueText.setText("电话拨打量：" + DataUtils.formatNumber(e.b()));

                    break;
                case 2:
                    valueText.setText("线索成本：" + DataUtils.formatNumber(e.b()) + "元");

                    break;
                case 1:
                    valueText.setText("客户成本：" + DataUtils.formatNumber(e.b()) + "元");

                    break;
                case 0:
                    valueText.setText("总消耗：" + DataUtils.formatNumber(e.b()) + "元");

                    break;
                default:
                    valueText.setText("线索量：" + DataUtils.formatNumber(e.b()));
                    break;
            }
            super.a(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 820);
            if (proxyResult.isSupported) {
                return (MPPointF) proxyResult.result;
            }
            // Shifts the marker left by half its width and up by its full height, so it sits
            // centred just above the point.
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }

    private String formatDate(String date) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date}, this, patchRedirect, false, 826);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Empty or null input yields an all-zero placeholder date instead of failing.
        if (TextUtils.isEmpty(date)) {
            return "0000-00-00";
        }

        // A range joined by a tilde yields its end part, so a start~end day is labelled by its
        // end. Any other shape, including one with several tildes, is returned whole.
        String[] strings = date.split("~");

        if (strings.length == 2) {
            return strings[1];
        } else {
            return date;
        }
    }

}
