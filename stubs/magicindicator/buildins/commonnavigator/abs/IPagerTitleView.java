// Stand-in for the MagicIndicator tab library's tab title: told when its tab is selected or not.
package magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
