// Stand-in for the share SDK's stepped font-size seek bar: four steps (small, normal, large, extra
// large); moving it reports the step reached.
package com.bytedance.services.share.impl.ui.panel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The bar has steps 0 to 3. Only a move by the user reaches the listener, and always with a null
 * tip, so setSelection reports nothing.
 */
public class RangeSeekbar extends SeekBar {
    public interface OnCursorChangeListener {
        void onCursorChanged(int cursor, String tip);
    }

    private OnCursorChangeListener mListener;

    public RangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(3);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mListener != null) {
                    mListener.onCursorChanged(progress, null);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setOnCursorChangeListener(OnCursorChangeListener listener) {
        mListener = listener;
    }

    public void setSelection(int cursor) {
        setProgress(cursor);
    }

    public void tryRefreshTheme(boolean isNightMode) {
        setBackgroundColor(isNightMode ? Color.DKGRAY : Color.TRANSPARENT);
    }
}
