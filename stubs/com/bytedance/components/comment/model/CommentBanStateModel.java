// Stand-in for the comment SDK's ban state of a comment input (what the writer may not add).
package com.bytedance.components.comment.model;

public class CommentBanStateModel implements java.io.Serializable {
    public boolean banFace;
    public boolean banPic;
    public boolean banGif;
    public boolean banAt;
    public boolean banTopic;
    public boolean showForward;

    public CommentBanStateModel() {
    }

    public CommentBanStateModel(CommentBanStateModel other) {
        update(other);
    }

    /** Everything banned: no emoji, picture, GIF, mention or topic, no forward. */
    public static CommentBanStateModel newBanAllStateMode() {
        CommentBanStateModel model = new CommentBanStateModel();
        model.banFace = model.banPic = model.banGif = model.banAt = model.banTopic = true;
        return model;
    }

    /** Takes every flag of the other state (none when it is null). */
    public void update(CommentBanStateModel other) {
        if (other == null) {
            return;
        }
        banFace = other.banFace;
        banPic = other.banPic;
        banGif = other.banGif;
        banAt = other.banAt;
        banTopic = other.banTopic;
        showForward = other.showForward;
    }
}
