// Stand-in for the article SDK's event that the app settings were updated (posted on the message bus).
package com.ss.android.article.base.app.setting;

public class AppSettingUpdateEvent {
}
