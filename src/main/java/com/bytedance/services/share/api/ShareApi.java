/*
 * Service contract for sharing. It chooses between the SDK and plugin share paths, sends a
 * ShareModel and holds the clipboard text for the copy button. It also builds panel items for
 * share types and shows, updates, re-themes and dismisses the share panel.
 */
package com.bytedance.services.share.api;

import com.bytedance.news.common.service.manager.IService;
import com.bytedance.services.share.api.entity.ShareModel;
import com.bytedance.services.share.api.panel.IPanelItem;
import com.bytedance.services.share.api.panel.PanelContent;
import com.bytedance.services.share.api.panel.PanelItemType;
import com.bytedance.services.share.api.panel.ShareItemType;

import java.util.List;

public interface ShareApi extends IService {

    /**
     * Interface fields are implicitly public static final, so these two panel style values are
     * constants even without the final keyword.
     */
    public static int PANEL_SINGLE_LINE = 1;// 一行样式的面板
    public static int PANEL_MENU = 2; //带二级菜单的面板

    /**
     * 是否使用智能分享方案，优先使用SDK分享方案，失败时降级使用Plugin分享方案
     *
     * @return true：使用SDK方案
     */
    boolean shouldUseSDK();

    /**
     * 是否一直使用SDK方案，忽略Plugin下载安装是否成功
     *
     * @param ignorePluginInstall true表示使用SDK方案
     */
    void switchToAlwaysUseSDK(boolean ignorePluginInstall);


    /**
     * 分享接口，外部调用时使用
     */
    void share(ShareModel shareModel);

    /**
     * 设置剪贴板button的内容
     */
    void setUserCopyContent(String copyContent);

    /**
     * Works with setUserCopyContent and clearUserCopyContent to manage the copy button's text.
     */
    String getUserCopyContent();

    void clearUserCopyContent();


    /**
     * 根据传入的分享渠道列表，返回全局分享面板所需要用到的数据构造
     *
     * @param shareTypes 分享类型的定义列表
     */
    List<IPanelItem> getShareItems(ShareItemType... shareTypes);

    /**
     * 根据指定类型生成对应的分享item
     *
     * @return
     */
    IPanelItem getShareItemByType(PanelItemType itemType);

    /**
     * 获取对应的分享平台名字
     *
     * @param shareType
     * @return
     */
    String getSharePlatform(ShareItemType shareType);

    /**
     * 打开分享面板
     *
     * @param panelContent 分享所需要的所有参数，对应的Model中的参数根据分享类型而不同
     */
    void showPanel(PanelContent panelContent);

    /**
     * 关闭分享面板
     */
    void dismissPanel();

    /**
     * 面板关闭的导致的events会在panel dismiss后有delay的消息，如果不需要，请在panel dismiss后调用此方法
     */
    void interruptPanelDismiss();

    /**
     * 更新面板:使用场景：夜间模式切换的时候，需要更新主题
     */
    void updatePanel();

    /**
     * panel夜间模式刷新
     */
    void refreshPanelTheme();

    /**
     * Reports whether the share panel opened by showPanel is currently displayed.
     */
    boolean isPanelShowing();

    /**
     * 设置图集分享类型
     * @param videoType
     */
    void setVideoType(boolean videoType);

}
