/*
 * Draws two horizontal bars in proportion to a post value and a get value, on a ruler marked 0,
 * half and max. setData rounds the larger value up to the ruler's maximum. It then derives pixels
 * per unit from the left margin of the solid line end view, and sets each bar's width and colour
 * from that scale. The views it uses are looked up once, by initViews in every constructor.
 */
package com.bytedance.debugtools.widget.recyclerview.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.debugtools.R;

//柱状统计图类，用于描画post值和get值的柱状图

public class BarChart extends LinearLayout {

    private TextView firstMark; // 标尺0
    private TextView secondMark; // 标尺中
    private TextView thirdMark; // 标尺最右侧
    private View postValueView; // post值的柱条
    private View getValueView; // get值的柱条
    private View solidLineEnd; // 实线尾部，其左边距作为标尺的总长度

    public BarChart(Context context) {
        super(context, null);
        initViews();
    }
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Inflating with attachToRoot true returns this view itself, so the lookups through
        // barChartView and through findViewById search the same tree.
        View barChartView = LayoutInflater.from(getContext()).inflate(R.layout.dt_item_bar_chart, this, true);
        firstMark = barChartView.findViewById(R.id.mark_first);
        secondMark = barChartView.findViewById(R.id.mark_second);
        thirdMark = barChartView.findViewById(R.id.mark_third);

        postValueView = findViewById(R.id.post_value);
        getValueView = findViewById(R.id.get_value);
        solidLineEnd = findViewById(R.id.solid_line_end);
    }

    // 设置数据源，并动态刷新ui,维持post值和get值柱条的大小比例
    public void setData(int postValue, int postLaunchColor, int getValue, int getLaunchColor) {

        int postAndGetMax = postValue > getValue ? postValue : getValue;
        // Rounds up to the next multiple of 10, always adding at least 10: a maximum of 37 gives
        // 40, and 40 gives 50.
        int max = postAndGetMax + 10 - postAndGetMax % 10;

        // Pixels per unit: a 400 px left margin with max 40 gives 10.
        float quantizationScale = leftMarginRatio(max);
        firstMark.setText("0");
        thirdMark.setText(String.valueOf(max));
        secondMark.setText(String.valueOf(max / 2));

        postValueView.setBackgroundColor(postLaunchColor);
        ViewGroup.LayoutParams topParams = postValueView.getLayoutParams();
        // A post value of 37 at 10 px per unit makes a 370 px bar.
        topParams.width = (int) (postValue * quantizationScale);
        postValueView.setLayoutParams(topParams);

        ViewGroup.LayoutParams marginParams = getValueView.getLayoutParams();
        marginParams.width = (int) (getValue * quantizationScale);
        getValueView.setBackgroundColor(getLaunchColor);
    }

    private float leftMarginRatio(float max) {
        // The cast requires solidLineEnd to sit in a RelativeLayout in the inflated layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) solidLineEnd.getLayoutParams();
        return layoutParams.leftMargin / max;
    }
}
