package com.ss.android.common.presenter;

import android.view.View;

/**
 * 广告dislike的控制接口，由item的VH或者VH的帮助类进行实现
 */
public interface IAdDislikeController {

    /**
     * 显示广告的dislike控制
     */
    void showAdDislike(final View v);

    /**
     * 关于广告dislike的关闭，如果是点击dislike内部的取消类则取消执行cancelAdDislike
     * 如果是dislike执行某种操作，例如dislike某个tag，则执行closeAdDislike
     */
    void closeAdDislike();


    /**
     * 取消广告dislike
     */
    void cancelAdDislike();


}
