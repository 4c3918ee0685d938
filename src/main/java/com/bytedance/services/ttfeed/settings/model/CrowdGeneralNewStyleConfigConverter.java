/*
 * Turns a settings JSON string into a CrowdGeneralNewStyleConfigModel. The model is first filled
 * with the old-style and default spacing values, and each of ten integer keys in the JSON then
 * overrides its field when present. Malformed JSON leaves every field at its default, so a filled
 * model is returned either way.
 */
package com.bytedance.services.ttfeed.settings.model;

import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class CrowdGeneralNewStyleConfigConverter implements ITypeConverter<CrowdGeneralNewStyleConfigModel> {
    @Override
    public CrowdGeneralNewStyleConfigModel to(String value) {
        // The seven assignments below repeat the field initializers. The three ugc spacing fields
        // are not set here and keep their initializer values (16, 8 and 12) until the JSON is
        // read.
        CrowdGeneralNewStyleConfigModel model = new CrowdGeneralNewStyleConfigModel();
        //老样式的bar top bar(是默认状态)
        model.mTopBarStyle =CrowdGeneralNewStyleConfigModel.TOP_BAR_OLD_STYLE;
        //老样式文字
        model.mTextStyle = CrowdGeneralNewStyleConfigModel.TEXT_OLD_STYLE;
        //老样式字体大小
        model.mTextSizeStyle = CrowdGeneralNewStyleConfigModel.TEXT_SIZE_OLD_STYLE;
        //老样式 tab bar
        model.mBottomTabStyle = CrowdGeneralNewStyleConfigModel.BOTTOM_TAB_OLD_STYLE;
        //新的卡片间距
        model.mCellSpaceNewStyle = CrowdGeneralNewStyleConfigModel.CELL_SPACE_STYLE;
        //新的内容间距
        model.mContentSpaceNewStyle = CrowdGeneralNewStyleConfigModel.CONTENT_SPACE_STYLE;
        //左右间距
        model.mLeftRightSpaceNewStyle = CrowdGeneralNewStyleConfigModel.LEFT_RIGHT_SPACE;

        JSONObject jsonObject = null;
        // A parse error is only printed: jsonObject stays null and the defaults above are returned
        // unchanged.
        try {
            jsonObject = new JSONObject(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(jsonObject != null){
            // optInt falls back to the given default when a key is missing or not numeric. For
            // example, {"text_size_style":20} yields mTextSizeStyle 20 while every other field
            // keeps its default.
            model.mTopBarStyle = jsonObject.optInt("top_bar_style", CrowdGeneralNewStyleConfigModel.TOP_BAR_OLD_STYLE);
            model.mTextStyle = jsonObject.optInt("text_style", CrowdGeneralNewStyleConfigModel.TEXT_OLD_STYLE);
            model.mTextSizeStyle = jsonObject.optInt("text_size_style", CrowdGeneralNewStyleConfigModel.TEXT_SIZE_OLD_STYLE);
            model.mBottomTabStyle = jsonObject.optInt("bottom_tab_style", CrowdGeneralNewStyleConfigModel.BOTTOM_TAB_OLD_STYLE);
            model.mCellSpaceNewStyle = jsonObject.optInt("cell_space_style", CrowdGeneralNewStyleConfigModel.CELL_SPACE_STYLE);
            model.mContentSpaceNewStyle = jsonObject.optInt("content_space_style", CrowdGeneralNewStyleConfigModel.CONTENT_SPACE_STYLE);
            model.mLeftRightSpaceNewStyle = jsonObject.optInt("left_right_spacing", CrowdGeneralNewStyleConfigModel.LEFT_RIGHT_SPACE);
            // The last three keys carry a ugc_ prefix and fill the outer layer, content and
            // interactive spacing fields.
            model.mOutLayerSpacing = jsonObject.optInt("ugc_out_layer_spacing", CrowdGeneralNewStyleConfigModel.DEFAULT_OUT_LAYER_SPACING);
            model.mContentSpacing = jsonObject.optInt("ugc_content_spacing", CrowdGeneralNewStyleConfigModel.DEFAULT_CONTENT_SPACING);
            model.mInteractiveSpacing = jsonObject.optInt("ugc_interactive_spacing", CrowdGeneralNewStyleConfigModel.DEFAULT_INTERACTIVE_SPACING);
        }
        return model;
    }

    @Override
    public String from(CrowdGeneralNewStyleConfigModel value) {
        return null;
    }
}
