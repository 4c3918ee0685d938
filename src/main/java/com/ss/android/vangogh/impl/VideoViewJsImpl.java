/*
 * Extends the generic view binding for a video view by adding playback event registration: each
 * event method stores the script callback id as a tag on the view under the event name, where the
 * inherited invokeCallback later finds it. Playback control methods have empty bodies, and the
 * child insertion and removal methods override the ViewGroup handling in ViewJsImpl with empty
 * bodies.
 */
package com.ss.android.vangogh.impl;

import android.support.annotation.NonNull;
import android.view.View;

import com.ss.android.vangogh.views.base.IJSVideoView;
import com.ss.android.vangogh.views.video.VideoView;

public class VideoViewJsImpl extends ViewJsImpl implements IJSVideoView {

    public VideoViewJsImpl(@NonNull VideoView view) {
        super(view);
    }

    @Override
    public void onPlay(int callback) {
        // Event names are already lowercase here; registerCallback lowercases anyway, so the tag
        // key is the hash of the same string either way.
        registerCallback("onplay", callback);
    }

    @Override
    public void onPause(int callback) {
        registerCallback("onpause", callback);
    }

    @Override
    public void onStop(int callback) {
        registerCallback("onstop", callback);
    }

    @Override
    public void onResume(int callback) {
        registerCallback("onresume", callback);
    }

    @Override
    public void onPlayOver(int callback) {
        registerCallback("onplayover", callback);
    }

    @Override
    public void onProgress(int callback) {
        registerCallback("onprogress", callback);
    }

    @Override
    public void onError(int callback) {
        registerCallback("onerror", callback);
    }

    @Override
    public void play() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void mute(){

    }

    @Override
    public void enterFullScreen() {

    }

    @Override
    public void exitFullScreen() {

    }

    @Override
    public void vocal() {

    }

    @Override
    public void setVolume(double value) {

    }

    /**
     * Because the one-argument addVangoghView in ViewJsImpl forwards here, it also does nothing
     * for a video view.
     */
    @Override
    public void addVangoghView(View view, int index) {

    }
    @Override
    public void removeVangoghAllViews() {

    }

}
