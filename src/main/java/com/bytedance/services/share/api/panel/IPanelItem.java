package com.bytedance.services.share.api.panel;

import com.bytedance.services.share.impl.panel.BasePanel;
import com.bytedance.services.share.impl.panel.PanelItemViewHolder;
import com.ss.android.image.AvatarLoader;

/**
 * 分享面板的外露类型：面板Item
 */
public interface IPanelItem {

  //获取Item类型
  PanelItemType getItemType();

  //获取Item显示文本ID
  int getTextId();

  //获取Item显示文本
  String getTextStr();

  //获取Item icon 资源ID
  int getIconId();

  //获取Item icon 资源链接
  String getIconUrl();

  //用于渲染item
  void setItemView(PanelItemViewHolder viewHolder, AvatarLoader avatarLoader);

  //item被点击的回调
  void onItemClick(PanelItemViewHolder viewHolder, PanelItemType itemType);

  //标记IActionItem，它具备在面板上执行动作的能力
  interface IActionItem extends IPanelItem {
    //面板更新的回调
    void updatePanel(BasePanel panel);

    //夜间模式改变后的回调
    void onNightModeChanged(boolean isDayMode);
  }
}
