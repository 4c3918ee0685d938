package com.bytedance.components.comment.depends;

import android.widget.ImageView;

import com.bytedance.components.block.Block;
import com.ss.android.image.Image;

import java.util.List;

/**
 * Click actions shared by comment blocks; each method receives the Block the click came from.
 */
public interface IBaseBlockClickDepend {

    /**
     * Show user profile.
     * @param userId Id of user.
     */
    void viewUserInfo(Block block, long userId);

    /**
     * Image view.
     * @param image Small picture.
     * @param imageList Image list.
     * @param largeImageList Large image list.
     */
    void viewImage(Block block, ImageView image, List<Image> imageList, List<Image> largeImageList);
}
