/*
 * Extracts the post from a feed cell when its runtime class implements IPostCell, otherwise
 * returning null.
 */
package com.bytedance.ugc.ugcapi;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.ugc.ugcapi.model.ugc.TTPost;
import com.bytedance.ugc.ugcapi.ui.IPostCell;
import com.ss.android.common.util.json.JsonUtil;

/**
 * Utils to convert cellRef and other module.
 */
public class ConvertUtils {

    public static TTPost getTTPost(CellRef cellRef) {
        // A null cellRef throws NullPointerException here on getClass().
        if (JsonUtil.canCast(cellRef.getClass(), IPostCell.class)) {
            return ((IPostCell) cellRef).getPost();
        }
        return null;
    }
}
