// Stand-in for the MagicIndicator tab library's adapter: the tabs' count, titles and mark;
// notifyDataSetChanged() (also called under its shrunk name b()) rebuilds the navigators showing it.
package magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonNavigatorAdapter {
    private final List<Runnable> observers = new ArrayList<>();

    public void registerObserver(Runnable observer) {
        observers.add(observer);
    }

    public void notifyDataSetChanged() {
        b();
    }

    public void b() {
        for (Runnable observer : new ArrayList<>(observers)) {
            observer.run();
        }
    }

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
