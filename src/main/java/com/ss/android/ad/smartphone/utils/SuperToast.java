package com.ss.android.ad.smartphone.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.android.ad.smartphone.R;

/**
 * Toast whose layout comes from makeText; setIcon depends on that layout holding an icon view.
 */
public class SuperToast extends Toast {
    /**
     * Kept so setIcon(int) can resolve drawable resources after construction.
     */
    private Context mContext;

    public SuperToast(Context context) {
        super(context);
        mContext = context;
    }

    public static SuperToast makeText(Context context, CharSequence text, int duration) {

        SuperToast result = new SuperToast(context);

        // Each call inflates a fresh view, so toasts never share a layout.
        View v = View.inflate(context, R.layout.smart_popup_toast, null);

        v.setBackgroundResource(R.drawable.smart_popup_bg_slide_hint);

        // The icon starts hidden; setIcon with a non-null drawable makes it visible again.
        v.findViewById(R.id.icon).setVisibility(View.GONE);

        result.setView(v);

        TextView tv = (TextView) v.findViewById(R.id.text);
        tv.setText(text);

        result.setDuration(duration);

        return result;
    }

    /**
     * Make a standard toast that just contains a text view with the text from a resource.
     *
     * @param context  The context to use.  Usually your [Application]
     *                 or [Activity] object.
     * @param resId    The resource id of the string resource to use.  Can be
     *                 formatted text.
     * @param duration How long to display the message.  Either
     *                 [.LENGTH_SHORT] or [.LENGTH_LONG]
     * @throws android.content.res.Resources.NotFoundException
     */
    public static SuperToast makeText(Context context, int resId, int duration)
            throws Resources.NotFoundException {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    /**
     * Set an icon.
     *
     * @param iconId The drawable resource id of the icon to use when the custom layout is shown.
     */
    public void setIcon(@DrawableRes int iconId) {
        setIcon(mContext.getResources().getDrawable(iconId));
    }

    /**
     * Set an icon.
     *
     * @param icon to use when the custom layout is shown, or NULL to show no icon (the default).
     */
    public void setIcon(Drawable icon) {
        // A toast built with the bare constructor has no view, and this method throws for it.
        View view = getView();

        if (null == view) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.icon);
        if (null == imageView) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }

        imageView.setImageDrawable(icon);
        // Passing null both clears the image and hides the view, so no blank space is left.
        imageView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
    }

    public void setGravity(int gravity) {
        // Always uses zero x and y offsets.
        super.setGravity(gravity, 0, 0);
    }
}
