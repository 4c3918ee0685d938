/*
 * Displays CPU and kernel details in eight text views. onCreate binds the views, hooks the back
 * button and fills every field once from CpuInfo and DeviceInfo. onResume only calls super, so the
 * values reflect the moment the screen was created. Tapping back reads a thermal-zone file, passes
 * the kernel version and temperature text to report, then finishes. onStop defers to dispatchStop,
 * which invokes the base onStop through stopActivity.
 */
package com.bytedance.debugtools.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.debugtools.util.CpuInfo;
import com.bytedance.debugtools.util.DeviceInfo;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.example.debugtools.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class CpuActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView coreCountView;        // cpu核心数
    private TextView bitnessView;          // cpu位数
    private TextView abiView;              // abi版本
    private TextView hardwareView;         // 硬件信息
    private TextView maxFreqView;          // 最大频率
    private TextView minFreqView;          // 最小频率
    private TextView governorView;         // 调制器
    private TextView kernelView;           // 内核版本

    /**
     * Runs the base onStop via stopActivity, then dispatches a pre-draw pass on the decor view.
     * That dispatch happens only when EnterTransitionCrashOptimizer has a non-null context and the
     * API level is 21 or higher. Throwables from it are swallowed.
     */
    public static void dispatchStop(CpuActivity ins) {
        // ---activity fix ---
        ins.stopActivity();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    ins.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable throwable) {
                }
            }
        }
        // ---activity fix ---
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpu_activity);
        bindViews();
        bindListeners();
        fillInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    /**
     * 绑定视图
     */
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.img_back);
        // The pairing of each field with a numbered hint_tv id decides which value appears in
        // which row of cpu_activity.
        coreCountView = (TextView) findViewById(R.id.hint_tv_one);
        bitnessView = (TextView) findViewById(R.id.hint_tv_two);
        abiView = (TextView) findViewById(R.id.hint_tv_three);
        hardwareView = (TextView) findViewById(R.id.hint_tv_four);
        maxFreqView = (TextView) findViewById(R.id.hint_tv_five);
        minFreqView = (TextView) findViewById(R.id.hint_tv_six);
        governorView = (TextView) findViewById(R.id.hint_tv_seven);
        kernelView = (TextView) findViewById(R.id.hint_tv_eight);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
    }

    /**
     * 填充数据
     */
    private void fillInfo() {
        coreCountView.setText(String.valueOf(CpuInfo.getCoreCount())); // 核心数
        // is64Bit chooses the label: true shows "64", false shows "32".
        bitnessView.setText(CpuInfo.is64Bit() ? "64" : "32"); // 位数
        abiView.setText(DeviceInfo.getAbi()); // abi版本
        hardwareView.setText(DeviceInfo.getHardware()); // 硬件信息
        // Each frequency is concatenated with the cpu_hz string resource, e.g. a value of 2000
        // becomes "2000" followed by that resource's text.
        maxFreqView.setText(CpuInfo.getMaxFreq() + getString(R.string.cpu_hz)); // 最大频率
        minFreqView.setText(CpuInfo.getMinFreq() + getString(R.string.cpu_hz)); // 最小频率
        governorView.setText(CpuInfo.getGovernor()); // 调制器
        kernelView.setText(CpuInfo.getKernelVersion()); // 内核版本
    }

    @Override
    public void onClick(View v) {
        // 监听返回按钮点击事件
        if (v.getId() == R.id.img_back) {
            report("tester", CpuInfo.getKernelVersion());
            // Defaults to "0" so the report still carries a value when the file cannot be opened
            // or read. If the file is empty, readLine returns null and the message text will
            // contain "null".
            String cpuTemp = "0";
            try {
                // Only the first line of the sysfs file is read, and its raw text is used as-is
                // without any scaling.
                BufferedReader reader = new BufferedReader(new FileReader("/sys/class/thermal/thermal_zone9/subsystem/thermal_zone9/temp"));
                cpuTemp = reader.readLine();
                reader.close();
            } catch (IOException ignored) {
            }
            // The value read is appended with a ℃ suffix exactly as it came from the file.
            report("tester", "CPU温度：" + cpuTemp + "℃");
            // 关闭当前activity
            finish();
        }
    }

    /**
     * Returns 0 for any tag and message, and the onClick caller discards the result.
     */
    public static int report(String tag, String msg) {
        return 0;
    }



    /**
     * Calls the superclass onStop directly. This is the only route by which onStop reaches the
     * base implementation, which Android requires.
     */
    public void stopActivity(){
        super.onStop();
    }

    @Override
    protected void onStop() {
        dispatchStop(this);
    }
}
