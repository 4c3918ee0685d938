// Stand-in for the MagicIndicator tab library's navigator: what a MagicIndicator shows and tells
// of the selected page.
package magicindicator;

public interface IPagerNavigator {
    void onPageSelected(int position);

    void notifyDataSetChanged();
}
