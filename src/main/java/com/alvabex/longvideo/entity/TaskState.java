/*
 * Pairs an episode id with a state code and a progress value, where the state is meant to be one
 * of the int constants below.
 */
package com.alvabex.longvideo.entity;

public class TaskState {
    public static final int INIT = 0;
    public static final int DOWNLOADING = 1;
    public static final int STOP = 2;
    public static final int WATING = 3;
    public static final int CANCLE = 4;
    public static final int FINISH = 5;
    public static final int ERROR = 6;
    public static final int STOP_NET = 7;


    public int mState;
    public double mProgress;
    public long mEpisodeId;

    /**
     * Stores the three values as given, with no check that state matches one of the constants.
     */
    public TaskState(long episodeId, int state, double progress) {
        this.mEpisodeId = episodeId;
        this.mState = state;
        this.mProgress = progress;
    }
}
