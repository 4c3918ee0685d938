package com.bytedance.components.comment.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.ugc.comment.R;

/**
 * Toast with a custom layout holding an icon and a text. The icon stays hidden until setIcon gives
 * it a drawable.
 */
public class CommentSuperToast extends Toast {
    private Context mContext;

    public CommentSuperToast(Context context) {
        super(context);
        this.mContext = context;
    }

    public static CommentSuperToast makeText(Context context, CharSequence text, int duration) {
        CommentSuperToast result = new CommentSuperToast(context);
        View v = View.inflate(context,R.layout.comment_popup_toast,null);
        // Hidden by default so a text-only toast has no empty icon space.
        v.findViewById(R.id.icon).setVisibility(View.GONE);

        result.setView(v);

        TextView tv = (TextView) v.findViewById(R.id.text);
        tv.setText(text);

        result.setDuration(duration);

        return result;
    }

    public static CommentSuperToast makeText(Context context, int resId, int duration)
            throws Resources.NotFoundException {
        // Throws Resources.NotFoundException for an unknown id.
        return makeText(context, context.getResources().getText(resId), duration);
    }

    /**
     * Update the icon of a Toast.  If you haven't set and icon, it won't show up.
     *
     * For communication across theme changes, the drawable might need to be recreated.  Toast
     * will not do that for you.
     */
    public void setIcon(@DrawableRes int iconId) {
        setIcon(mContext.getResources().getDrawable(iconId));
    }

    /**
     * Update the icon of a Toast.  If you haven't set and icon, it won't show up.
     *
     * For communication across theme changes, the drawable might need to be recreated.  Toast
     * will not do that for you.
     */
    public void setIcon(Drawable icon) {
        View v = getView();
        if (v == null) {
            // Only a toast from makeText has a view with an icon, so a toast built with the
            // constructor alone fails here.
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }
        ImageView iconView = (ImageView) v.findViewById(R.id.icon);
        if (iconView == null) {
            throw new RuntimeException("This Toast was not created with Toast.makeText()");
        }

        iconView.setImageDrawable(icon);
        // A null drawable hides the icon again.
        iconView.setVisibility(icon != null ? View.VISIBLE : View.GONE);
    }

    public void setGravity(int gravity) {
        // Always uses zero x and y offsets.
        super.setGravity(gravity, 0, 0);
    }
}
