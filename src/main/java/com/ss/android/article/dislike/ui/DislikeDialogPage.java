/*
 * Contract for one page of the dislike dialog: the constants number the three pages, and an
 * implementation builds its root view in createView and fills it in initView.
 */
package com.ss.android.article.dislike.ui;

import android.view.View;

import com.ss.android.article.dislike.IDislikeDialogPage;

/***
 * dislike对话弹框的一个页面接口
 *
 */
public interface DislikeDialogPage extends IDislikeDialogPage {
    /**
     * 首页
     */
    int INDEX_PAGE = 0;

    /**
     * report页
     */
    int REPORT_PAGE = 1;


    /**
     * no see页面
     */
    int NOSEE_PAGE = 2;


    void afterPage();

    void beforePage();

    /**
     * 创建内容视图
     */
    View createView();


    /**
     * 初始化视图
     */
    void initView();

}
