// Stand-in for the MagicIndicator tab library's scrolling title row under its shrunk names: it tells
// its listener (a) on every scroll how far the row is scrolled and how far it can scroll.
package magicindicator.view;

import android.content.Context;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollview extends HorizontalScrollView {
    /** Told a(scrollX, scrollX, maxScrollX): the row hides content left while scrollX > 0, right while scrollX < maxScrollX. */
    public interface a {
        void a(int maxScrollRange, int scrollX, int lineWidth);
    }

    private a listener;

    public CustomHorizontalScrollview(Context context) {
        super(context);
    }

    public void setScrollListener(a listener) {
        this.listener = listener;
        report();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        report();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        report();
    }

    private void report() {
        if (listener != null) {
            int max = getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - getWidth());
            listener.a(getScrollX(), getScrollX(), max);
        }
    }
}
