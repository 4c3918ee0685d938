/*
 * Abstract default for panel items that can act on the panel. Every getter returns an empty value:
 * a null type, zero ids and empty strings. The update, night-mode and click callbacks do nothing,
 * and setItemView only adds press feedback, so subclasses override just what they need.
 */
package com.bytedance.services.share.api.panel;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.services.share.impl.panel.BasePanel;
import com.bytedance.services.share.impl.panel.PanelItemViewHolder;
import com.ss.android.image.AvatarLoader;

/**
 * 分享面板的外露AbsList：PanelActionItem的默认实现
 */
public abstract class PanelActionItem implements IPanelItem.IActionItem {

  @Override
  public PanelItemType getItemType() {
    return null;
  }

  @Override
  public int getTextId() {
    return 0;
  }

  @Override
  public String getTextStr() {
    return "";
  }

  @Override
  public int getIconId() {
    return 0;
  }

  @Override
  public String getIconUrl() {
    return "";
  }

  @Override
  public void updatePanel(BasePanel panel) {
  }

  @Override
  public void onNightModeChanged(boolean isDayMode) {
  }

  @Override
  public void setItemView(PanelItemViewHolder viewHolder, AvatarLoader avatarLoader) {
    //按下时降低透明度作为点击反馈，抬起或取消时恢复
    float alpha = viewHolder.itemView.getAlpha();
    // The alpha is read once, when setItemView runs, so a later change to the view's alpha is
    // overwritten on release by this captured value.
    viewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            // Pressing halves the captured alpha, for example 1.0 becomes 0.5, and ACTION_UP or
            // ACTION_CANCEL puts back 1.0.
            viewHolder.itemView.setAlpha(alpha*0.5f);
            break;
          case MotionEvent.ACTION_CANCEL:
          case MotionEvent.ACTION_UP:
            viewHolder.itemView.setAlpha(alpha);
            break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs after the alpha change.
        return false;
      }
    });
  }

  @Override
  public void onItemClick(PanelItemViewHolder viewHolder, PanelItemType type) {
  }
}
