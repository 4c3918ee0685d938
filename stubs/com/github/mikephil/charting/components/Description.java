// Stand-in for MPAndroidChart's chart description label; the chart draws none while disabled.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
