// Stand-in for the article UI's builder of empty/error views (NoDataView): picture, text and a button.
package com.bytedance.article.common.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Builds a vertical NoDataView centred horizontally: a message when a text option is given, then a
 * button using its builder's text and listener; the picture option, both top margins and the
 * parent are not used here.
 */
public class NoDataViewFactory {
    public enum ImgType {
        NOT_NETWORK, NOT_ARTICLE
    }

    public static class ImgOption {
        final ImgType type;

        ImgOption(ImgType type) {
            this.type = type;
        }

        public static ImgOption build(ImgType type, int topMargin) {
            return new ImgOption(type);
        }
    }

    public static class TextOption {
        final String text;

        TextOption(String text) {
            this.text = text;
        }

        public static TextOption build(String text) {
            return new TextOption(text);
        }
    }

    public static class ButtonBuilder {
        final String text;
        final View.OnClickListener listener;

        public ButtonBuilder(String text, View.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }
    }

    public static class ButtonOption {
        final ButtonBuilder builder;

        ButtonOption(ButtonBuilder builder) {
            this.builder = builder;
        }

        public static ButtonOption build(ButtonBuilder builder, int topMargin) {
            return new ButtonOption(builder);
        }
    }

    public static NoDataView createView(Context context, View parent, ImgOption img, TextOption text, ButtonOption button) {
        NoDataView view = new NoDataView(context);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        if (text != null) {
            TextView message = new TextView(context);
            message.setText(text.text);
            view.addView(message);
        }
        if (button != null && button.builder != null) {
            Button action = new Button(context);
            action.setText(button.builder.text);
            action.setOnClickListener(button.builder.listener);
            view.addView(action);
        }
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
