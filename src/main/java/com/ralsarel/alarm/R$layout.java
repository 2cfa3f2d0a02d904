/*
 * Maps 49 layout names to int identifiers 0x7f030000 through 0x7f030030, each value exactly one
 * above the field before it, so name order and value order agree. The numbers are still
 * compile-time constants inlined into callers, and code should not derive one layout's identifier
 * from another's.
 */
package com.ralsarel.alarm;

public final class R$layout {
    /**
     * about_layout, close, layout_share_items_menu and main take 0x7f030000, 0x7f030005,
     * 0x7f030006 and 0x7f030007, with the android_ad_ layouts between them at 0x7f030001 to
     * 0x7f030004.
     */
    public static final int about_layout=0x7f030000;
    public static final int android_ad_notify=0x7f030001;
    public static final int android_ad_push_layout=0x7f030002;
    public static final int android_ad_recommend_item=0x7f030003;
    public static final int android_ad_report_layout=0x7f030004;
    public static final int close=0x7f030005;
    public static final int layout_share_items_menu=0x7f030006;
    public static final int main=0x7f030007;
    public static final int umeng_common_download_notification=0x7f030008;
    /**
     * umeng_fb_ layouts run 0x7f030009 to 0x7f030010 and umeng_feedback_ layouts 0x7f030011 to
     * 0x7f030019; the second set adds umeng_feedback_download_notification, so the gap between
     * matching suffixes is 8 for atom (0x7f030009 against 0x7f030011) but 9 for list_item, and no
     * fixed offset between the sets holds.
     */
    public static final int umeng_fb_atom=0x7f030009;
    public static final int umeng_fb_conversation=0x7f03000a;
    public static final int umeng_fb_conversation_item=0x7f03000b;
    public static final int umeng_fb_conversations=0x7f03000c;
    public static final int umeng_fb_conversations_item=0x7f03000d;
    public static final int umeng_fb_list_item=0x7f03000e;
    public static final int umeng_fb_new_reply_alert_dialog=0x7f03000f;
    public static final int umeng_fb_send_feedback=0x7f030010;
    public static final int umeng_feedback_atom=0x7f030011;
    public static final int umeng_feedback_conversation=0x7f030012;
    public static final int umeng_feedback_conversation_item=0x7f030013;
    public static final int umeng_feedback_conversations=0x7f030014;
    public static final int umeng_feedback_conversations_item=0x7f030015;
    public static final int umeng_feedback_download_notification=0x7f030016;
    public static final int umeng_feedback_list_item=0x7f030017;
    public static final int umeng_feedback_new_reply_alert_dialog=0x7f030018;
    public static final int umeng_feedback_send_feedback=0x7f030019;
    public static final int umeng_xp_banner=0x7f03001a;
    public static final int umeng_xp_clould_dialog=0x7f03001b;
    public static final int umeng_xp_component_back_bottom=0x7f03001c;
    public static final int umeng_xp_component_back_top=0x7f03001d;
    public static final int umeng_xp_component_flipper_content=0x7f03001e;
    public static final int umeng_xp_component_focus_banner=0x7f03001f;
    public static final int umeng_xp_component_foucused_app=0x7f030020;
    public static final int umeng_xp_container_banner=0x7f030021;
    public static final int umeng_xp_container_banner_more=0x7f030022;
    /**
     * umeng_xp_download_dialog (0x7f030023) and umeng_xp_download_dialog_landscape (0x7f030024)
     * are separate layouts; this class does not choose between them.
     */
    public static final int umeng_xp_download_dialog=0x7f030023;
    public static final int umeng_xp_download_dialog_landscape=0x7f030024;
    public static final int umeng_xp_floatdialog_content=0x7f030025;
    public static final int umeng_xp_full_screen_focus=0x7f030026;
    public static final int umeng_xp_full_screen_list=0x7f030027;
    public static final int umeng_xp_highlight_banner=0x7f030028;
    public static final int umeng_xp_highlight_banner_more=0x7f030029;
    public static final int umeng_xp_large_gallery=0x7f03002a;
    public static final int umeng_xp_normal_banner=0x7f03002b;
    public static final int umeng_xp_partners_banner=0x7f03002c;
    public static final int umeng_xp_partners_banner_grid_item=0x7f03002d;
    public static final int umeng_xp_recom_header=0x7f03002e;
    public static final int umeng_xp_scroll_view_list=0x7f03002f;
    public static final int umeng_xp_webview_landing_page=0x7f030030;
}
