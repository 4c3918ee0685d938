// Stand-in for the wheel view's item interface (Android-PickerView is not served): the text a
// picker column shows for an item.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
