/*
 * Creates VanGoghLottieView instances for the LottieView tag and maps style attributes and JSON
 * content onto them. Each style pass starts in onStartStyleInterprete, which builds a new
 * animation view and hands it to the layout, so the setters that forward to it have a target.
 * parseContent reads a JSON object and feeds its fields through the same setters used for the
 * individual style attributes. It can also derive an aspect-ratio attribute from the given width
 * and height.
 */
package com.ss.android.vangogh.views.lottie;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.ss.android.vangogh.annotations.view.VanGoghViewStyle;
import com.ss.android.vangogh.uimanager.BaseContentViewManager;
import com.ss.android.vangogh.views.lottie.core.NoRecycleBitmapLottieAnimationView;

import org.json.JSONObject;

public class VanGoghLottieViewManager extends BaseContentViewManager<VanGoghLottieView> {

    @Override
    public VanGoghLottieView createViewInstance(Context context) {
        return new VanGoghLottieView(context);
    }

    @Override
    protected void parseContent(VanGoghLottieView lottieView, String content) {
        try {
            // Invalid JSON, or any later exception, ends parsing silently. Setters already called
            // keep their effect.
            JSONObject jsonObject = new JSONObject(content);

            // optString yields an empty string for a missing key, which setLottieAnimationUrl
            // ignores.
            String url = jsonObject.optString("url");
            setUrl(lottieView, url);
            int loop = jsonObject.optInt("loop", 0);//0为不循环播放，非0为一直循环播放
            setLoop(lottieView, loop);

            // Only the value 1 enables autoplay, so 2 disables it. A missing key defaults to 1.
            boolean autoPlay = jsonObject.optInt("autoplay", 1) == 1;
            setAutoPlay(lottieView, autoPlay);

            boolean keepLastFrame = jsonObject.optBoolean("keep_last_frame", false);
            setKeepLastFrame(lottieView, keepLastFrame);

            int loopStartFrame = jsonObject.optInt("loop_start_frame", 0);
            setLoopStartFrame(lottieView, loopStartFrame);

            int loopEndFrame = jsonObject.optInt("loop_end_frame", 0);
            setLoopEndFrame(lottieView, loopEndFrame);
            int h = jsonObject.optInt("height");
            int w = jsonObject.optInt("width");
            // Derives aspect-ratio as width divided by height, so 750 by 375 gives "2.0". An
            // aspect-ratio that is already set is never overridden.
            if (h > 0 && w > 0 && !getAttributes().containsKey("aspect-ratio")) {
                getAttributes().put("aspect-ratio", String.valueOf(w / (float) h));
            }
        } catch (Exception ex) {

        }
    }

    @VanGoghViewStyle("url")
    public void setUrl(VanGoghLottieView lottieView, String url) {
        lottieView.setLottieAnimationUrl(url);
    }

    @VanGoghViewStyle("progress")
    public void setProgress(VanGoghLottieView lottieView, float progress) {
        lottieView.setProgress(progress);
    }

    @VanGoghViewStyle("loop")
    public void setLoop(VanGoghLottieView lottieView, int loop) {
        lottieView.setLoop(loop);
    }

    @VanGoghViewStyle("speed")
    public void setSpeed(VanGoghLottieView lottieView, float speed) {
        lottieView.setSpeed(speed);
    }

    @VanGoghViewStyle("auto-play")
    public void setAutoPlay(VanGoghLottieView lottieView, boolean autoPlay) {
        lottieView.setAutoPlay(autoPlay);
    }

    @VanGoghViewStyle("resize-mode")
    public void setResizeMode(VanGoghLottieView lottieView, String mode) {
        lottieView.setResizeMode(mode);
    }

    @VanGoghViewStyle("keep-last-frame")
    public void setKeepLastFrame(VanGoghLottieView lottieView, boolean keepLastFrame) {
        lottieView.setKeepLastFrame(keepLastFrame);
    }

    @VanGoghViewStyle("loop-start-frame")
    public void setLoopStartFrame(VanGoghLottieView lottieView, int startFrame) {
        lottieView.setStartFrame(startFrame);
    }

    @VanGoghViewStyle("loop-end-frame")
    public void setLoopEndFrame(VanGoghLottieView lottieView, int endFrame) {
        lottieView.setEndFrame(endFrame);
    }

    @VanGoghViewStyle("image-assets-folder")
    public void setImageAssetsFolder(VanGoghLottieView lottieView, String folder) {
        lottieView.setImageAssetsFolder(folder);
    }

    @Override
    public void onStartStyleInterprete(@NonNull VanGoghLottieView view) {
        super.onStartStyleInterprete(view);
        // A fresh animation view for each pass, preset to the /images assets folder and
        // CENTER_CROP. setLottieAnimationView then copies the current loop flag onto it and
        // attaches it.
        NoRecycleBitmapLottieAnimationView lottieView = new NoRecycleBitmapLottieAnimationView(view.getContext());
        lottieView.setImageAssetsFolder("/images");
        lottieView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLottieAnimationView(lottieView);
    }

    @Override
    public String getTagName() {
        return "LottieView";
    }
}
