/*
 * Drives a donut PieChart that shows the list items of a SalePanelInnerData, with a vertical
 * legend on the right and a two-size center text holding a total and an update time. The
 * constructor configures the chart and draws a placeholder, which also fills the shared entries
 * list with four zero-count legend items. updateData clears and refills entries, builds one slice
 * per list item, adds a gray filler slice when no item has a nonzero chart value, and passes both
 * to fillPieData. fillPieData builds a new data set on each call, hands entries to the legend and
 * redraws.
 */
package com.bytedance.ad.business.main.sale;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;

import com.bytedance.ad.business.main.entity.SaleInnerListItem;
import com.bytedance.ad.business.main.entity.SalePanelInnerData;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.utils.DateUtils;
import com.bytedance.ad.utils.ScreenUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Date;

public class SaleChartRenderer {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Placeholder legend names, paired by index with colors; buildLegendEntries reads colors with
     * the labels indices, so both arrays must stay the same length.
     */
    private final String[] labels = new String[]{"未联系", "待回访", "转商机", "无效"};
    private final int[] colors = new int[]{R.color.blue_1, R.color.yellow_1, R.color.red_1, R.color.green_1};
    private final PieChart chart;
    private final Context context;

    /**
     * Set by emptyChartData during construction and later cleared and refilled by updateData;
     * updateData calls clear on it, so it depends on the constructor path having created it.
     */
    private ArrayList<LegendEntry> entries;

    public SaleChartRenderer(PieChart chart, Context context) {
        this.chart = chart;
        this.context = context;
        // Runs in the constructor, so the chart already shows the placeholder ring and a zero
        // total before any data arrives.
        configureChart();
    }

    private void configureChart() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2068).isSupported) {
            return;
        }
        chart.setUsePercentValues(false);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(0f, 10f, 0f, 10f);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setTransparentCircleRadius(0f);
        // A 75 percent hole leaves a thin ring with room for the center text, and the 0
        // transparent circle radius keeps no translucent band around the hole.
        chart.setHoleRadius(75f);
        chart.setRotationAngle(0f);
        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(true);
        chart.setDrawCenterText(true);

        chart.setEntryLabelColor(getColor2(R.color.color_input_main));
        chart.setEntryLabelTextSize(14f);
        chart.setCenterTextSize(12f);
        chart.setCenterTextColor(getColor2(R.color.color_main_text));

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.b(false);
        l.setEnabled(true);
        l.d(12f);
        l.b(context.getResources().getColor(R.color.black_1));
        l.c(-28f);

        // Runs after the settings above, so the first render already uses them.
        showPlaceholder();
    }

    public void updateData(SalePanelInnerData panelData) {
        if (PatchProxy.proxy(new Object[]{panelData}, this, quickRedirect, false, 2071).isSupported) {
            return;
        }
        ArrayList<PieEntry> values = new ArrayList<>();
        ArrayList<Integer> chartColors = new ArrayList<>();
        // Cleared in place rather than replaced, so the same list object is refilled and later
        // handed to the legend by fillPieData.
        entries.clear();
        if (panelData.getList() != null) {
            for (SaleInnerListItem saleInnerListItem : panelData.getList()) {
                // Color.parseColor expects forms such as #RRGGBB and throws
                // IllegalArgumentException on an unknown format.
                final int color = Color.parseColor(saleInnerListItem.getColor());
                chartColors.add(color);
                String percentText = saleInnerListItem.getPercent();
                // Expects a percent string such as "25%". The text before the first % is parsed
                // and divided by 100, so "25%" gives a slice value of 0.25, and the full text
                // becomes the entry label.
                String percentNum = percentText.substring(0, percentText.indexOf("%"));
                float percent = Float.parseFloat(percentNum) / 100;
                values.add(new PieEntry(percent, percentText, saleInnerListItem.getName()));

                LegendEntry entry = new LegendEntry();
                entry.formColor = color;
                // The legend line is the name, two spaces, the value and the percent in
                // parentheses, for example A  12(25%).
                entry.label = saleInnerListItem.getName() + "  " + saleInnerListItem.getValue() + "(" + saleInnerListItem.getPercent() + ")";
                entries.add(entry);
            }
        }


        // For a missing list, or one where every chart value is zero, a gray slice of value 1
        // keeps the ring visible; with a list of zeros it follows the item slices.
        if (hasNoSales(panelData)) {
            int color = getColor2(R.color.gray_3);
            chartColors.add(color);
            values.add(new PieEntry(1));
        }

        // label
        chart.setCenterText(buildCenterText(panelData.getChartTotal(), DateUtils.formatDate(new Date(), "HH:mm")));

        // The flag is true only when the list has at least one item, and it selects which data set
        // settings fillPieData applies.
        fillPieData(values, chartColors, panelData.getList() != null && panelData.getList().size() > 0);
    }

    private void showPlaceholder() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2074).isSupported) {
            return;
        }
        final Pair<ArrayList<PieEntry>, ArrayList<Integer>> data = emptyChartData();
        // The placeholder center text shows 0 and a fixed 00:00 instead of the current clock time.
        chart.setCenterText(buildCenterText(0, "00:00"));
        fillPieData(data.first, data.second, false);
    }

    /**
     * True for null data, a null list or an empty list, since the loop then finds no nonzero
     * value; a single nonzero chart value makes it false.
     */
    private boolean hasNoSales(SalePanelInnerData panelData) {
        com.bytedance.hotfix.PatchProxyResult proxy = PatchProxy.proxy(new Object[]{panelData}, this, quickRedirect, false, 2072);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (panelData == null || panelData.getList() == null) {
            return true;
        }
        for (SaleInnerListItem saleInnerListItem : panelData.getList()) {
            if (saleInnerListItem.getChartValue() != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * A new PieDataSet is built each time instead of editing the chart's current data, so each
     * call fully replaces what is shown.
     */
    private void fillPieData(ArrayList<PieEntry> values, ArrayList<Integer> chartColors, boolean memuVisible) {
        if (PatchProxy.proxy(new Object[]{values, chartColors, new Byte(memuVisible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 2069).isSupported) {
            return;
        }
        PieDataSet dataSet = new PieDataSet(values, "");
        if (memuVisible) {
            dataSet.c(1f);
            dataSet.d(3f);
        } else {
            dataSet.d(0f);
        }
        // The legend shows whatever updateData or emptyChartData last wrote into entries.
        chart.getLegend().b(entries);
        dataSet.a(chartColors);
        dataSet.a(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.b(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.e(100f);
        dataSet.f(0.3f);
        dataSet.g(0.5f);
        dataSet.c(true);
        dataSet.b(true);
        dataSet.a(false);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new ValueFormatter() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public String getPieLabel(float value, PieEntry pieEntry) {
                com.bytedance.hotfix.PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(value), pieEntry}, this, quickRedirect, false, 2067);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                return (String) pieEntry.h();
            }
        });
        data.a(12f);
        data.b(getColor2(R.color.gray_4));
        // Slice name labels are turned off, so the slices are named only by the formatted values
        // and the legend.
        chart.setDrawEntryLabels(false);
        chart.setData(data);
        chart.invalidate();
    }

    private ArrayList<LegendEntry> buildLegendEntries() {
        com.bytedance.hotfix.PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2075);
        if (proxy.isSupported) {
            return (ArrayList<LegendEntry>) proxy.result;
        }
        ArrayList<LegendEntry> entries = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            LegendEntry entry = new LegendEntry();
            entry.formColor = getColor2(colors[i]);
            // Each placeholder line is the label, three spaces and 0, drawn in the color at the
            // same index.
            entry.label = labels[i] + "   0";
            entries.add(entry);
        }
        return entries;
    }

    private Pair<ArrayList<PieEntry>, ArrayList<Integer>> emptyChartData() {
        com.bytedance.hotfix.PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2070);
        if (proxy.isSupported) {
            return (Pair<ArrayList<PieEntry>, ArrayList<Integer>>) proxy.result;
        }
        ArrayList<Integer> chartColors = new ArrayList<>();
        ArrayList<PieEntry> values = new ArrayList<>();
        int color = getColor2(R.color.gray_3);
        chartColors.add(color);
        values.add(new PieEntry(1));
        // Side effect: replaces the shared entries list with the four placeholder items, which
        // fillPieData then passes to the legend.
        entries = buildLegendEntries();
        return new Pair<>(values, chartColors);
    }

    private int getColor2(int res) {
        com.bytedance.hotfix.PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(res)}, this, quickRedirect, false, 2073);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Resolves a color resource id to an ARGB int for the chart and span calls that take
        // resolved colors.
        return context.getResources().getColor(res);
    }

    private SpannableString buildCenterText(int num, String time) {
        com.bytedance.hotfix.PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(num), time}, this, quickRedirect, false, 2076);
        if (proxy.isSupported) {
            return (SpannableString) proxy.result;
        }
        // With num 12, bigStr is "12\n" (3 chars) and gets a 20sp span over indices 0 to 3.
        // littleStr holds the time and a fixed suffix after a newline, and is made gray at 10sp.
        // The fixed word between them keeps the 12f center text size from configureChart.
        String bigStr = num + "\n";
        String littleStr = "\n" + time + " 更新";
        String leadStr = bigStr + "线索量" + littleStr;
        SpannableString spannableString = new SpannableString(leadStr);
        // The false argument marks the size as pixels, which matches the spToPx result.
        spannableString.setSpan(new AbsoluteSizeSpan((int) ScreenUtils.spToPx(20), false), 0, bigStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The match is the tail: the only newline before it is followed by the fixed word, not by
        // the time.
        int icouUpdateTextStartIndex = leadStr.indexOf(littleStr);
        spannableString.setSpan(new ForegroundColorSpan(getColor2(R.color.gray_4)), icouUpdateTextStartIndex, icouUpdateTextStartIndex + littleStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan((int) ScreenUtils.spToPx(10), false), icouUpdateTextStartIndex, icouUpdateTextStartIndex + littleStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


}
