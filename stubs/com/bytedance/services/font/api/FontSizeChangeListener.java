// Stand-in for the font service API's listener: IFontService tells registered listeners the new font size type.
package com.bytedance.services.font.api;

public interface FontSizeChangeListener {
    void onFontSizeChanged(int fontSizeType);
}
