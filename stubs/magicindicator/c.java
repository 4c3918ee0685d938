// Stand-in for the MagicIndicator tab library's helper under its shrunk name: a(indicator, pager)
// keeps the indicator on the pager's current page.
package magicindicator;

import androidx.viewpager2.widget.ViewPager2;

public class c {
    public static void a(MagicIndicator indicator, ViewPager2 pager) {
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
        indicator.onPageSelected(pager.getCurrentItem());
    }
}
