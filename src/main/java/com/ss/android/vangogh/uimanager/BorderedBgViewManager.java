/*
 * Turns CSS-like style strings for background image, background colours, border and corner radius
 * into calls on a VanGoghViewBackgroundManager kept in the view's background_manager tag.
 * onStartStyleInterprete must run before any setter, because it installs that manager and the
 * setters assume it is there. Each setter parses its string, pushes the result into the manager
 * and then asks the manager to rebuild the view background, so every applied style triggers its
 * own rebuild. Parse errors go to VanGoghErrorHandler instead of escaping the setter.
 */
package com.ss.android.vangogh.uimanager;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.vangogh.R;
import com.ss.android.vangogh.annotations.view.VanGoghViewStyle;
import com.ss.android.vangogh.uimanager.background.VanGoghViewBackgroundManager;
import com.ss.android.vangogh.util.VanGoghErrorHandler;
import com.ss.android.vangogh.util.VanGoghSizeUtils;
import com.ss.android.vangogh.yoga.TTYogaLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BorderedBgViewManager<T extends View> extends BaseViewManager<T>
{
    @Override
    @CallSuper
    public void onStartStyleInterprete(@NonNull T view)
    {
        super.onStartStyleInterprete(view);
        // A new manager replaces any earlier one on every interpretation pass, so background state
        // from a previous pass is not carried over, and setters called before this step find no
        // manager.
        view.setTag(R.id.background_manager, new VanGoghViewBackgroundManager(view));
    }

    @SuppressWarnings("unused")
    @VanGoghViewStyle("background-image")
    public void setBackgroundImage(T view, String imageStyle)
    {
        VanGoghViewBackgroundManager manager = getBackgroundManager(view);
        try
        {
            // Only values starting with linear-gradient or radial-gradient are handled; any other
            // value leaves the background untouched and reports no error.
            if (imageStyle.startsWith("linear-gradient"))
            {                                                           //"linear-gradient(180(angle)deg, xxx(startColor), xxx(endColor))
                manager.setDrawableType(GradientDrawable.LINEAR_GRADIENT);
                // Takes the text between the first '(' and the last ')' and splits it on commas,
                // so "linear-gradient(45deg, #ff0000, #0000ff)" gives "45deg", " #ff0000" and "
                // #0000ff"; with fewer than three parts the loop below throws, and the catch
                // reports it.
                String[] params = imageStyle.substring(imageStyle.indexOf('(') + 1, imageStyle.lastIndexOf(')')).split(",");
                for(int i = 0; i < 3; i++)
                {
                    params[i] = params[i].trim();
                }
                int startIndexOfDeg = params[0].indexOf("deg");
                // The angle must be an integer written right before "deg": "45deg" gives 45, a
                // missing "deg" makes indexOf return -1 and substring throw, and "45.5deg" fails
                // parseInt, so both end in the catch.
                int orientationDegree = Integer.parseInt(params[0].substring(0, startIndexOfDeg));
                setOrientation(orientationDegree, manager);

                setStartBackgroundColor(params[1], manager);
                setEndBackgroundColor(params[2], manager);

                // The gradient flag is set before setViewBackground is called, so the rebuild in
                // this pass already sees it.
                manager.setHasGradientColorSetted(true);
                manager.setViewBackground();
            }
            else if (imageStyle.startsWith("radial-gradient"))
            {
                manager.setDrawableType(GradientDrawable.RADIAL_GRADIENT);
                // The first part is trimmed but never read, and no orientation is set here; only
                // the two colours are used for the radial gradient.
                String[] params = imageStyle.substring(imageStyle.indexOf('(') + 1, imageStyle.lastIndexOf(')')).split(",");
                for(int i = 0; i < 3; i++)
                {
                    params[i] = params[i].trim();
                }

                setStartBackgroundColor(params[1], manager);
                setEndBackgroundColor(params[2], manager);

                manager.setHasGradientColorSetted(true);
                manager.setViewBackground();
            }
        }
        catch (Exception e)
        {
            // Catching Exception also covers the index and number errors from the parsing above,
            // so a malformed gradient is reported rather than thrown.
            VanGoghErrorHandler.safeThrowRuntimeException(e, "渐变色解析错误：" + imageStyle);
        }
    }

    @SuppressWarnings("unused")
    @VanGoghViewStyle("background-color")
    public void setBackgroundColor(T view, String backgroundColor)
    {
        // Null or empty strings return early without touching the manager.
        if (TextUtils.isEmpty(backgroundColor))
        {
            return;
        }

        VanGoghViewBackgroundManager manager = getBackgroundManager(view);
        try
        {
            // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
            // IllegalArgumentException for anything else, which is caught below.
            int color = Color.parseColor(backgroundColor);
            // A colour equal to Color.TRANSPARENT (0) is not stored, so a fully transparent value
            // leaves the previous colour in place.
            if (color != Color.TRANSPARENT)
            {
                // Slot 0 holds the normal colour, slot 1 the pressed colour and slot 2 the
                // selected colour, while slot 3 goes up by one each time any of these three
                // setters stores a colour.
                manager.mBackgroundColors[0] = color;
                manager.mBackgroundColors[3]++;
                manager.setViewBackground();
            }
        }
        catch (IllegalArgumentException e)
        {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "颜色解析错误：" + backgroundColor);
        }
    }

    @SuppressWarnings("unused")
    @VanGoghViewStyle("highlighted-background-color")
    public void setBackgroundPressedColor(T view, String pressedColor)
    {
        if (TextUtils.isEmpty(pressedColor))
        {
            return;
        }

        VanGoghViewBackgroundManager manager = getBackgroundManager(view);
        try
        {
            int color = Color.parseColor(pressedColor);
            if (color != Color.TRANSPARENT)
            {
                // The pressed colour goes in slot 1 and also bumps the count in slot 3.
                manager.mBackgroundColors[1] = color;
                manager.mBackgroundColors[3]++;
                manager.setViewBackground();
            }
        }
        catch (IllegalArgumentException e)
        {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "颜色解析错误：" + pressedColor);
        }
    }

    @SuppressWarnings("unused")
    @VanGoghViewStyle("selected-background-color")
    public void setBackgroundSelectedColor(T view, String selectedColor)
    {
        if (TextUtils.isEmpty(selectedColor))
        {
            return;
        }

        VanGoghViewBackgroundManager manager = getBackgroundManager(view);
        try
        {
            int color = Color.parseColor(selectedColor);
            if (color != Color.TRANSPARENT)
            {
                // The selected colour goes in slot 2 and also bumps the count in slot 3.
                manager.mBackgroundColors[2] = color;
                manager.mBackgroundColors[3]++;
                manager.setViewBackground();
            }
        }
        catch (IllegalArgumentException e)
        {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "颜色解析错误：" + selectedColor);
        }
    }

    @VanGoghViewStyle("border-width")
    public void setBorderWidth(T view, String borderWidth)
    {
        if (TextUtils.isEmpty(borderWidth))
        {
            return;
        }

        VanGoghViewBackgroundManager manager = getBackgroundManager(view);
        // The width is converted by VanGoghSizeUtils.parseUISize using the view's context; unlike
        // the colour setters, nothing here catches a parse error.
        manager.setBorderWidth(VanGoghSizeUtils.parseUISize(view.getContext(), borderWidth));
        manager.setViewBackground();

    }

    @SuppressWarnings("unused")
    @VanGoghViewStyle("border-color")
    public void setBorderColor(T view, String borderColor)
    {
        if (TextUtils.isEmpty(borderColor))
        {
            return;
        }

        try
        {
            int color = Color.parseColor(borderColor);
            if (color != Color.TRANSPARENT)
            {
                // The manager is fetched only after a non-transparent colour has been parsed, so a
                // failed or transparent value leaves it alone.
                VanGoghViewBackgroundManager manager = getBackgroundManager(view);
                manager.setBorderColor(color);
                manager.setViewBackground();
            }
        }
        catch (IllegalArgumentException e)
        {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "颜色解析错误：" + borderColor);
        }
    }

    @SuppressWarnings("unused")
    @VanGoghViewStyle("border-radius")
    public float[] setCornerRadius(T view, String cornerRadiusStyle)
    {
        float[] radii = null;
        // A null style returns null and leaves the background as it was.
        if (cornerRadiusStyle != null)
        {
            String[] allRadius = parseCornerRadius(cornerRadiusStyle);
            if (allRadius == null)
            {
                // Three values, or five or more, reach this branch because parseCornerRadius
                // accepts only one, two or four.
                VanGoghErrorHandler.safeThrowRuntimeException("圆角border-radius解析错误：" + cornerRadiusStyle);
                return null;
            }
            // Each of the four corner values fills two adjacent slots, so "4px 8px" expands to
            // corners 4, 8, 4, 8 and then, after size parsing, to eight floats 4, 4, 8, 8, 4, 4,
            // 8, 8.
            radii = new float[8];
            radii[0] = radii[1] = VanGoghSizeUtils.parseUISize(view.getContext(), allRadius[0]);
            radii[2] = radii[3] = VanGoghSizeUtils.parseUISize(view.getContext(), allRadius[1]);
            radii[4] = radii[5] = VanGoghSizeUtils.parseUISize(view.getContext(), allRadius[2]);
            radii[6] = radii[7] = VanGoghSizeUtils.parseUISize(view.getContext(), allRadius[3]);

            VanGoghViewBackgroundManager manager = getBackgroundManager(view);
            manager.setCornerRadius(radii);
            manager.setViewBackground();

            // A TTYogaLayout view also receives the same array directly, on top of the background
            // manager.
            if (view instanceof TTYogaLayout) {
                ((TTYogaLayout) view).setCornerRadius(radii);
            }
        }

        return radii;
    }

    /**
     * Empty, unparseable or transparent values leave the manager's start colour unchanged, and a
     * parse error is reported rather than thrown.
     */
    private void setStartBackgroundColor(String color, VanGoghViewBackgroundManager manager)
    {
        if (TextUtils.isEmpty(color))
        {
            return;
        }

        try
        {
            int colorInt = Color.parseColor(color);
            if (colorInt != Color.TRANSPARENT)
            {
                manager.setStartColor(colorInt);
            }
        }
        catch (IllegalArgumentException e)
        {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "颜色解析错误：" + color);
        }
    }

    /**
     * Follows the same rules as setStartBackgroundColor, but for the end colour.
     */
    private void setEndBackgroundColor(String color, VanGoghViewBackgroundManager manager)
    {
        if (TextUtils.isEmpty(color))
        {
            return;
        }

        try
        {
            int colorInt = Color.parseColor(color);
            if (colorInt != Color.TRANSPARENT)
            {
                manager.setEndColor(colorInt);
            }
        }
        catch (IllegalArgumentException e)
        {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "颜色解析错误：" + color);
        }
    }

    /**
     * 根据度数设置方向
     *
     * @param orientationDegree 角度
     */
    private void setOrientation(int orientationDegree, VanGoghViewBackgroundManager manager)
    {
        // Only the eight multiples of 45 from -135 to 180 are mapped, with 0 running bottom to top
        // and 90 left to right; any other angle, such as -180 or 270, falls back to top to bottom.
        switch (orientationDegree)
        {
            case 0:
                manager.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
                break;
            case 45:
                manager.setOrientation(GradientDrawable.Orientation.BL_TR);
                break;
            case 90:
                manager.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                break;
            case 135:
                manager.setOrientation(GradientDrawable.Orientation.TL_BR);
                break;
            case 180:
                manager.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                break;
            case -135:
                manager.setOrientation(GradientDrawable.Orientation.TR_BL);
                break;
            case -90:
                manager.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
                break;
            case -45:
                manager.setOrientation(GradientDrawable.Orientation.BR_TL);
                break;
            default:
                manager.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        }
    }

    private VanGoghViewBackgroundManager getBackgroundManager(View view)
    {
        // Returns whatever the tag holds, which is null if onStartStyleInterprete has not yet run
        // for this view; the setters do not check for null.
        return (VanGoghViewBackgroundManager) view.getTag(R.id.background_manager);
    }

    private String[] parseCornerRadius(String radius)
    {
        // Splits on single spaces and drops the empty pieces that runs of spaces produce, so "4px
        // 8px" still yields two values.
        String[] radii = radius.split(" ");
        List<String> radiusList = new ArrayList<>();
        for (String part : radii)
        {
            String tmp = part.trim();
            if (!TextUtils.isEmpty(tmp))
            {
                radiusList.add(tmp);
            }
        }

        // A single value applies to all four corners.
        if (radiusList.size() == 1)
        {
            String cornerRadius = radiusList.get(0);
            return new String[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        }

        if (radiusList.size() == 2)
        {
            // With two values they alternate: the first goes to corners one and three, the second
            // to corners two and four.
            return new String[]{radiusList.get(0), radiusList.get(1), radiusList.get(0), radiusList.get(1)};
        }

        if (radiusList.size() == 4)
        {
            return new String[]{radiusList.get(0), radiusList.get(1), radiusList.get(2), radiusList.get(3)};
        }

        // Any other count, including zero for a string of only spaces, returns null so that the
        // caller reports an error.
        return null;
    }
}
