// Stand-in for the mini-app engine's resource table: the ids of its layouts, views, strings,
// colours and pictures, as its pages name them (the app's resources under com.tt.miniapp.R).
package com.tt.miniapp;

public final class AppResources {
    private AppResources() {
    }

    public static final class layout {
        public static final int microapp_m_activity_about_info = R.layout.microapp_m_activity_about_info;
        public static final int microapp_m_activity_project_settings = R.layout.microapp_m_activity_project_settings;
        public static final int microapp_m_layout_permmsion_item = R.layout.microapp_m_layout_permmsion_item;
        public static final int microapp_m_activity_open_document = R.layout.microapp_m_activity_open_document;
        public static final int microapp_m_open_doc_more_action_dialog = R.layout.microapp_m_open_doc_more_action_dialog;
    }

    public static final class id {
        public static final int iv_microapp_icon = R.id.iv_microapp_icon;
        public static final int ly_microapp_domains = R.id.ly_microapp_domains;
        public static final int ly_microapp_service_category = R.id.ly_microapp_service_category;
        public static final int microapp_m_layout_project_settings = R.id.microapp_m_layout_project_settings;
        public static final int microapp_m_name = R.id.microapp_m_name;
        public static final int microapp_m_page_close = R.id.microapp_m_page_close;
        public static final int microapp_m_page_title = R.id.microapp_m_page_title;
        public static final int microapp_m_permission_switch = R.id.microapp_m_permission_switch;
        public static final int microapp_m_settings_scroll = R.id.microapp_m_settings_scroll;
        public static final int microapp_m_titleBar_content = R.id.microapp_m_titleBar_content;
        public static final int microapp_m_titlebar_capsule = R.id.microapp_m_titlebar_capsule;
        public static final int microapp_m_titlebar_layout = R.id.microapp_m_titlebar_layout;
        public static final int tv_microapp_corp_name = R.id.tv_microapp_corp_name;
        public static final int tv_microapp_domains = R.id.tv_microapp_domains;
        public static final int tv_microapp_name = R.id.tv_microapp_name;
        public static final int tv_microapp_service_category = R.id.tv_microapp_service_category;
        public static final int tv_update_time = R.id.tv_update_time;
        public static final int tv_version = R.id.tv_version;
        public static final int microapp_m_open_doc_title_tv = R.id.microapp_m_open_doc_title_tv;
        public static final int microapp_m_open_doc_file_name_tv = R.id.microapp_m_open_doc_file_name_tv;
        public static final int microapp_m_open_doc_file_icon_iv = R.id.microapp_m_open_doc_file_icon_iv;
        public static final int microapp_m_open_doc_loading_view_container = R.id.microapp_m_open_doc_loading_view_container;
        public static final int microapp_m_open_doc_more_iv = R.id.microapp_m_open_doc_more_iv;
        public static final int microapp_m_open_doc_loading_view = R.id.microapp_m_open_doc_loading_view;
        public static final int microapp_m_open_doc_not_support_container = R.id.microapp_m_open_doc_not_support_container;
        public static final int microapp_m_open_doc_reader_container = R.id.microapp_m_open_doc_reader_container;
        public static final int microapp_m_open_doc_back_iv = R.id.microapp_m_open_doc_back_iv;
        public static final int microapp_m_open_doc_by_3rd_app_tv = R.id.microapp_m_open_doc_by_3rd_app_tv;
        public static final int microapp_m_open_doc_action_open_by_3rd_tv = R.id.microapp_m_open_doc_action_open_by_3rd_tv;
        public static final int microapp_m_open_doc_action_save_tv = R.id.microapp_m_open_doc_action_save_tv;
        public static final int microapp_m_open_doc_action_cancel_tv = R.id.microapp_m_open_doc_action_cancel_tv;
    }

    public static final class string {
        public static final int microapp_m_about_subject_information = R.string.microapp_m_about_subject_information;
        public static final int microapp_m_debug_mode = R.string.microapp_m_debug_mode;
        public static final int microapp_m_tip_localtest_jssdk_upgrade_info = R.string.microapp_m_tip_localtest_jssdk_upgrade_info;
        public static final int microapp_m_tip_localtest_jssdk_upgrade_restart = R.string.microapp_m_tip_localtest_jssdk_upgrade_restart;
        public static final int microapp_m_unknown = R.string.microapp_m_unknown;
        public static final int microapp_m_vdom_version_code_switch = R.string.microapp_m_vdom_version_code_switch;
        public static final int microapp_m_od_save_succeed = R.string.microapp_m_od_save_succeed;
        public static final int microapp_m_od_save_failed = R.string.microapp_m_od_save_failed;
    }

    public static final class color {
        public static final int microapp_m_status_bar_color = R.color.microapp_m_status_bar_color;
        public static final int microapp_m_status_bar_color2 = R.color.microapp_m_status_bar_color2;
    }

    public static final class drawable {
        public static final int microapp_m_game_icon_default = R.drawable.microapp_m_game_icon_default;
        public static final int microapp_m_lefterbackicon_titlebar_light_support_rtl = R.drawable.microapp_m_lefterbackicon_titlebar_light_support_rtl;
        public static final int microapp_m_open_doc_format_pdf = R.drawable.microapp_m_open_doc_format_pdf;
        public static final int microapp_m_open_doc_format_doc = R.drawable.microapp_m_open_doc_format_doc;
        public static final int microapp_m_open_doc_format_xls = R.drawable.microapp_m_open_doc_format_xls;
        public static final int microapp_m_open_doc_format_ppt = R.drawable.microapp_m_open_doc_format_ppt;
        public static final int microapp_m_open_doc_format_zip = R.drawable.microapp_m_open_doc_format_zip;
        public static final int microapp_m_open_doc_format_unknown = R.drawable.microapp_m_open_doc_format_unknown;
    }

    public static final class style {
        public static final int microapp_m_OpenDocMoreActionDialog = R.style.microapp_m_OpenDocMoreActionDialog;
    }
}
