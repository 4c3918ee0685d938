package com.bytedance.components.block;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * @description : empty block
 * <ul>
 * <li>Usage:by using this block to hold a place.</li>
 * </ul>
 */

public class EmptyBlock extends Block {


    @Override
    public Block newInstance() {
        return new EmptyBlock();
    }


    public static Block getNewInstance() {
        return new EmptyBlock();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // A null view means Block.create adds nothing to the parent, yet initView and bindData
        // still run.
        return null;
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void initView() {

    }
}
