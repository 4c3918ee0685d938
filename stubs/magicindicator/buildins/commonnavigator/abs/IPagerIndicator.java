// Stand-in for the MagicIndicator tab library's selection mark: told where the selected tab is.
package magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onSelected(int left, int right);
}
