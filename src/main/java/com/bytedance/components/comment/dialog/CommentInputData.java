/*
 * Holds the non-text parts of a comment or reply being written: image lists, topic data from the
 * base class, and forward-guide flags. Its with* checks turn these into yes/no answers, which
 * TTCommentParams reads when it builds event parameters.
 */
package com.bytedance.components.comment.dialog;

import android.text.TextUtils;

import com.ss.android.image.Image;

import java.util.List;

public class CommentInputData extends BaseCommentInputData {

  public TTCommentParams params;

  public boolean isImageOnline = false;

  public List<Image> allImages;
  public List<Image> gifLargeImages;

  public List<String> imagePaths;
  public List<String> imageOriginPaths;

  public boolean canShowForwardGuideLayout = false;
  public boolean hasShowForwardGuideLayout = false;

  public List<Image> getFakeCommentImages() {
    return allImages;
  }

  public boolean withLocalImage() {
    return imagePaths != null && !imagePaths.isEmpty();
  }

  public boolean withOnlineImage() {
    return gifLargeImages != null && !gifLargeImages.isEmpty();
  }

  public boolean withImage() {
    return withLocalImage() || withOnlineImage();
  }

  /**
   * Scans allImages and returns true at the first GIF. A null list gives false, and so does an
   * empty one.
   */
  public boolean withGif() {
    if (allImages == null) return false;

    for (Image image : allImages) {
      if (image.isGif()) {
        return true;
      }
    }
    return false;
  }

  public boolean withTopic() {
    return commentRichSpanRelated != null && !TextUtils.isEmpty(commentRichSpanRelated.mention_concern);
  }
}
