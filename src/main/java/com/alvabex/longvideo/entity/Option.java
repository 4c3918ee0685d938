/*
 * Converts one pb answer option of an interactive question into an entity, copying its ids, rank,
 * content, correctness value and placement, and wrapping the selected and unselected images in new
 * ImageUrl objects.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoCommon;
import com.alvabex.storage.database.DBData;

@DBData
public class Option {
    public long optionId;
    public long questionId;
    public int rank;
    public String content;
    public int isRight;

    public int verticalPosition;
    public int horizontalPosition;
    public int horizontalPercent;

    public ImageUrl unselectedImage;
    public ImageUrl selectedImage;

    public void parseFromPb(LvideoCommon.Option option) {
        // Null input leaves every field unchanged.
        if (option == null) {
            return;
        }

        this.optionId = option.optionId;
        this.questionId = option.questionId;
        this.rank = option.rank;
        this.content = option.content;
        this.isRight = option.isRight;
        this.verticalPosition = option.verticalPosition;
        this.horizontalPosition = option.horizontalPosition;
        this.horizontalPercent = option.horizontalPercent;

        // Each image is built only when the pb has it, so either one may stay null while the other
        // is set.
        if (option.unselectedImage != null) {
            ImageUrl imageUrl = new ImageUrl();
            imageUrl.parseFromPb(option.unselectedImage);
            this.unselectedImage = imageUrl;
        }

        if (option.selectedImage != null) {
            ImageUrl imageUrl = new ImageUrl();
            imageUrl.parseFromPb(option.selectedImage);
            this.selectedImage = imageUrl;
        }
    }
}
