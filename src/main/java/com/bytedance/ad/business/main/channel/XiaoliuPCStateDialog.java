/*
 * Bottom dialog that shows one on/off switch and reports each toggle to a StateChangeListener.
 * newInstance stores the starting state in the arguments Bundle, onCreate copies it into
 * switchOpened, and setupViews inflates the switch, sets it to that state, and then wires its
 * callbacks. The callbacks read the listener field when a toggle happens, so the listener can be
 * assigned at any point before the user flips the switch.
 */
package com.bytedance.ad.business.main.channel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.widget.SwitchButton;
import com.bytedance.ad.widget.dialog.BottomBaseDialog;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class XiaoliuPCStateDialog extends BottomBaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starting position of the switch, read from the arguments in onCreate and applied once in
     * setupViews.
     */
    private boolean switchOpened = false;
    private StateChangeListener listener;

    public static XiaoliuPCStateDialog newInstance(boolean switchOpened) {
        // The boolean is boxed as a Byte of 1 or 0 for PatchProxy's argument array, and a
        // supported result is returned in place of a new dialog.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(switchOpened ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1264);
        if (result.isSupported) {
            return (XiaoliuPCStateDialog) result.result;
        }

        XiaoliuPCStateDialog dialog = new XiaoliuPCStateDialog();
        Bundle bundle = new Bundle();
        // onCreate reads the value back under the same "switchStatus" key, so the two must stay in
        // step.
        bundle.putBoolean("switchStatus", switchOpened);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1263).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        // Without arguments, for example when the dialog is built by its plain constructor instead
        // of newInstance, switchOpened keeps its default of false.
        if (getArguments() != null) {
            switchOpened = getArguments().getBoolean("switchStatus");

        }
    }

    /**
     * Builds the content: a fixed title, a single 取消 button with a null click listener, and the
     * inflated switch view.
     */
    @Override
    public void setupViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1262).isSupported) {
            return;
        }

        Context context = getContext();
        setTitle("小6电脑端在线");
        setPositiveButton("取消", null);

        // Inflated with the content layout as parent for layout parameters but not attached,
        // because addContentView attaches it below.
        View button = LayoutInflater.from(context)
                .inflate(R.layout.view_xiaoliu_pc_state, getContentLayout(), false);

        SwitchButton mSwitchBtn = (SwitchButton) button.findViewById(R.id.switch_btn);
        // The button has no state listener yet at this point, so setting the initial position
        // cannot reach the StateChangeListener.
        mSwitchBtn.setOpened(switchOpened);

        addContentView(button);

        mSwitchBtn.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void toggleToOn(SwitchButton view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1260).isSupported) {
                    return;
                }

                // If no listener was set, a toggle only moves the switch and notifies no one.
                if (listener != null) {
                    listener.change(true);
                }
            }

            @Override
            public void toggleToOff(SwitchButton view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1261).isSupported) {
                    return;
                }

                if (listener != null) {
                    listener.change(false);
                }
            }
        });
    }

    /**
     * May be called before or after setupViews, since both toggle callbacks look up this field
     * each time they fire.
     */
    public void setListener(StateChangeListener listener) {
        this.listener = listener;
    }

    public interface StateChangeListener {
        void change(boolean state);
    }
}
