/*
 * Turns a JSON settings string into a LoginAlertModel by reading the hide_login_alert integer into
 * loginAlertConfig; the reverse conversion returns null.
 */
package com.bytedance.settings.model;

import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class ConvertLoginAlertConverter implements ITypeConverter<LoginAlertModel> {
    @Override
    public LoginAlertModel to(String value) {
        LoginAlertModel model = new LoginAlertModel();
        try {
            JSONObject object = new JSONObject(value);
            // optInt yields 0 when the key is missing or can't be read as an int, and a parse
            // failure leaves the field at 0, so malformed input still returns a model.
            model.loginAlertConfig = object.optInt("hide_login_alert", 0);
        } catch (JSONException e) {

        }
        return model;
    }

    @Override
    public String from(LoginAlertModel value) {
        return null;
    }
}
