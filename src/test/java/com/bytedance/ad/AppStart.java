package com.bytedance.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.ad.backend.CrmBackend;
import com.bytedance.ad.business.main.MainActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.network.ServiceProvider;
import com.bytedance.mpaas.utils.MpConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric as Android does: the Application named in the manifest (created
 * by Robolectric), then the manifest's launcher activity, and follows the screens the app opens
 * itself, answering the agreement dialog with "agree", on the guide going to its last page and
 * tapping its button, and on the login screen signing in as the stand-in's admin, as a new user
 * would. Each screen's name and visible texts are printed and a
 * picture of it is saved under target/start/. The backend stand-in runs on 127.0.0.1 meanwhile.
 *
 * Run: mvn -B -q test -Dtest=AppStart (the class is not a test; the suite leaves it out by its name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final File out = new File("target/start");
    private int shots;

    @Test
    public void start() throws Exception {
        CrmBackend backend = CrmBackend.start(0);
        try {
            pointHostsAt(backend);
            out.mkdirs();
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("== application " + app.getClass().getName() + " (backend " + backend.url() + ")");

            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
            launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
            Activity screen = open(launch);
            for (int step = 0; step < 8 && screen != null; step++) {
                answer((FragmentActivity) screen);
                Intent next = nextStarted(app, screen);
                if (next == null) {
                    break;
                }
                screen = open(next);
            }
        } finally {
            backend.stop();
        }
    }

    /** Points every host setting the app reads at the backend stand-in. */
    public static void pointHostsAt(CrmBackend backend) {
        // the app's own base-URL setting
        EnvConfig.useCustomHost = true;
        EnvConfig.feiyuDevUrl = backend.url();
        // and the usual hosts, which the app goes back to when a sign-out leaves custom-host mode
        EnvConfig.feiyuProdUrl = backend.url();
        EnvConfig.imProdUrl = backend.url();
        // the staff (MIS) host too: no run reaches the fixed one the code names
        EnvConfig.HOST_MIS = backend.url();
        ServiceProvider.INSTANCE.setBaseUrl(EnvConfig.getBaseUrl());
        MpConfig.INSTANCE.setValue("accountUrl", backend.url());
        MpConfig.INSTANCE.setValue("settingsUrl", backend.url());
    }

    /** What a new user does on a screen that waits for them. */
    private void answer(FragmentActivity screen) throws IOException, InterruptedException {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                Dialog dialog = ((DialogFragment) fragment).getDialog();
                show("dialog " + fragment.getClass().getName(), dialog.getWindow().getDecorView());
                View agree = dialog.findViewById(R.id.okBtn);
                if (agree != null) {
                    System.out.println("   tap: " + ((TextView) agree).getText());
                    agree.performClick();
                    idle();
                }
            }
        }
        View login = screen.findViewById(R.id.login_button);
        if (login != null && screen.findViewById(R.id.ll_email_container) != null) {
            screen.findViewById(R.id.checkbox_container).performClick();
            type(screen, R.id.ll_email_container, "admin@example.com");
            type(screen, R.id.ll_pwd_container, "admin123");
            show(screen.getClass().getName() + " (filled in)", screen.getWindow().getDecorView());
            System.out.println("   tap: " + ((TextView) login).getText());
            login.performClick();
            idle();
            return;
        }
        ViewPager2 pager = screen.findViewById(R.id.viewPager);
        View enter = screen.findViewById(R.id.jump_button);
        if (pager != null && enter != null && pager.getAdapter() != null) {
            pager.setCurrentItem(pager.getAdapter().getItemCount() - 1, false);
            idle();
            show(screen.getClass().getName() + " (last page)", screen.getWindow().getDecorView());
            System.out.println("   tap: " + ((TextView) enter).getText());
            enter.performClick();
            idle();
        }
        ViewGroup tabs = screen.findViewById(R.id.tabLayout);
        if (screen instanceof MainActivity && tabs != null) {
            for (int i = 0; i < tabs.getChildCount(); i++) {
                List<String> label = new ArrayList<>();
                collectTexts(tabs.getChildAt(i), label);
                System.out.println("   tap: tab " + label);
                tabs.getChildAt(i).performClick();
                settle();
                show(screen.getClass().getName() + " (tab " + i + ")", screen.getWindow().getDecorView());
            }
            // on the Mine tab, the About row
            ViewGroup mine = screen.findViewById(R.id.mine_list);
            for (int i = 0; mine != null && i < mine.getChildCount(); i++) {
                View about = find(mine.getChildAt(i), "关于");
                if (about != null) {
                    System.out.println("   tap: " + ((TextView) about).getText());
                    mine.getChildAt(i).performClick();
                    break;
                }
            }
        }
    }

    /** The first text view under root whose text starts so. */
    private static View find(View root, String start) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(start)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), start);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field).findViewById(R.id.edit_input)).setText(text);
        System.out.println("   type: " + text.replaceAll(".", field == R.id.ll_pwd_container ? "*" : "$0"));
    }

    private Activity open(Intent intent) throws IOException, ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        show(type.getName(), activity.getWindow().getDecorView());
        return activity;
    }

    private void show(String name, View root) throws IOException {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== screen " + name);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // two frames, as a display draws them: the first starts the pictures' fade-in, which has
        // ended by the second
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        root.draw(new Canvas(bitmap));
        String simple = name.substring(name.lastIndexOf('.') + 1).replaceAll("[^A-Za-z0-9]+", "_");
        File file = new File(out, String.format("%02d-%s.png", ++shots, simple));
        try (FileOutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("   picture: " + file.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for two seconds, while the tab's answers and pictures come in. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Runs the main looper until the app starts its next screen (some answers come from other threads). */
    private static Intent nextStarted(Application app, Activity from) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }
}
