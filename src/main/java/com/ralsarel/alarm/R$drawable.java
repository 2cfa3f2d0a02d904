/*
 * Maps 194 drawable names to int identifiers running from 0x7f020000 to 0x7f0200c1. Fields are
 * listed in ASCII name order, and their values climb by one down the list with a single exception,
 * silver, which holds the top value. Names form families by prefix, and several names recur in
 * other resource classes of this package with different numbers, so a reference is correct only
 * when both the class and the field match.
 */
package com.ralsarel.alarm;

/**
 * The fields are compile-time constants, so besides being inlined into every class that reads them
 * they can serve as case labels in a switch; two cases naming fields of this class never clash,
 * because no value repeats here.
 */
public final class R$drawable {
    /**
     * The android_ad_ family holds the lowest 25 values, from 0x7f020000 for this field through
     * 0x7f020018 for android_ad_update_n.
     */
    public static final int android_ad_back=0x7f020000;
    /**
     * android_ad_back, android_ad_back_f and android_ad_back_n are three unrelated identifiers,
     * 0x7f020000, 0x7f020001 and 0x7f020002; nothing in this class links the variants, so code
     * must name each one it needs.
     */
    public static final int android_ad_back_f=0x7f020001;
    public static final int android_ad_back_n=0x7f020002;
    public static final int android_ad_bg=0x7f020003;
    public static final int android_ad_blue_bt_selector=0x7f020004;
    public static final int android_ad_bt=0x7f020005;
    public static final int android_ad_bt_f=0x7f020006;
    public static final int android_ad_bt_n=0x7f020007;
    public static final int android_ad_divider=0x7f020008;
    public static final int android_ad_downloading=0x7f020009;
    public static final int android_ad_feedback=0x7f02000a;
    public static final int android_ad_feedback_f=0x7f02000b;
    public static final int android_ad_feedback_n=0x7f02000c;
    public static final int android_ad_free=0x7f02000d;
    public static final int android_ad_hide=0x7f02000e;
    public static final int android_ad_loading=0x7f02000f;
    /**
     * The four push fields take consecutive values 0x7f020010 to 0x7f020013, but nothing in this
     * class promises that run, so pick them by field rather than by adding an index to
     * android_ad_push0.
     */
    public static final int android_ad_push0=0x7f020010;
    public static final int android_ad_push1=0x7f020011;
    public static final int android_ad_push2=0x7f020012;
    public static final int android_ad_push3=0x7f020013;
    public static final int android_ad_scroll_bg=0x7f020014;
    public static final int android_ad_titlebar_bg=0x7f020015;
    public static final int android_ad_update=0x7f020016;
    public static final int android_ad_update_f=0x7f020017;
    public static final int android_ad_update_n=0x7f020018;
    /**
     * The names without a family prefix start here at 0x7f020019, straight after
     * android_ad_update_n's 0x7f020018, and run to tuijian at 0x7f020036.
     */
    public static final int arrow=0x7f020019;
    public static final int background=0x7f02001a;
    public static final int background_choose=0x7f02001b;
    public static final int bell=0x7f02001c;
    public static final int border=0x7f02001d;
    public static final int btn_back=0x7f02001e;
    public static final int check_update=0x7f02001f;
    public static final int choose_bell=0x7f020020;
    public static final int evaluate=0x7f020021;
    public static final int explain=0x7f020022;
    /**
     * ic_launcher (0x7f020023) and icon (0x7f020024) are separate drawables; the name icon also
     * exists in the id class as 0x7f0b0000, a view identifier that must not be passed where a
     * drawable is expected.
     */
    public static final int ic_launcher=0x7f020023;
    public static final int icon=0x7f020024;
    public static final int line=0x7f020025;
    public static final int respon=0x7f020026;
    public static final int selector_bg_layout_send=0x7f020027;
    public static final int selfcheckbtn=0x7f020028;
    public static final int set_close=0x7f020029;
    /**
     * set_open, set_open2 and set_close are three distinct identifiers, 0x7f02002a, 0x7f02002b and
     * 0x7f020029; set_close has the lowest value because it sorts first.
     */
    public static final int set_open=0x7f02002a;
    public static final int set_open2=0x7f02002b;
    public static final int shape_file01=0x7f02002c;
    public static final int share=0x7f02002d;
    /**
     * shock and shock_on are two identifiers, 0x7f02002e and 0x7f02002f; the same plain and _on
     * pairing holds for tong with tong_on, and switch_off sits next to switch_on.
     */
    public static final int shock=0x7f02002e;
    public static final int shock_on=0x7f02002f;
    /**
     * silver breaks the climb: in name order it sits between shock_on (0x7f02002f) and switch_off
     * (0x7f020030), yet its value 0x7f0200c1 is the highest in the class, one above
     * umeng_xp_zhanwei. Code must therefore never treat position in the list as a value.
     */
    public static final int silver=0x7f0200c1;
    public static final int switch_off=0x7f020030;
    public static final int switch_on=0x7f020031;
    public static final int tittle_big=0x7f020032;
    public static final int tittle_small=0x7f020033;
    public static final int tong=0x7f020034;
    public static final int tong_on=0x7f020035;
    public static final int tuijian=0x7f020036;
    /**
     * The umeng_fb_ family fills 0x7f020037 to 0x7f02004c, 22 entries, and the umeng_feedback_
     * family after it repeats the same 22 suffixes at values exactly 22 higher: umeng_fb_bar_bg is
     * 0x7f020037 and umeng_feedback_bar_bg is 0x7f02004d.
     */
    public static final int umeng_fb_bar_bg=0x7f020037;
    public static final int umeng_fb_blank_selector=0x7f020038;
    public static final int umeng_fb_bottom_banner=0x7f020039;
    public static final int umeng_fb_dev_bubble=0x7f02003a;
    public static final int umeng_fb_gradient_green=0x7f02003b;
    public static final int umeng_fb_gradient_orange=0x7f02003c;
    public static final int umeng_fb_gray_frame=0x7f02003d;
    public static final int umeng_fb_list_item=0x7f02003e;
    public static final int umeng_fb_list_item_pressed=0x7f02003f;
    public static final int umeng_fb_list_item_selector=0x7f020040;
    public static final int umeng_fb_point_new=0x7f020041;
    public static final int umeng_fb_point_normal=0x7f020042;
    public static final int umeng_fb_see_list_normal=0x7f020043;
    public static final int umeng_fb_see_list_pressed=0x7f020044;
    public static final int umeng_fb_see_list_selector=0x7f020045;
    public static final int umeng_fb_statusbar_icon=0x7f020046;
    public static final int umeng_fb_submit_selector=0x7f020047;
    public static final int umeng_fb_top_banner=0x7f020048;
    public static final int umeng_fb_user_bubble=0x7f020049;
    public static final int umeng_fb_write_normal=0x7f02004a;
    public static final int umeng_fb_write_pressed=0x7f02004b;
    public static final int umeng_fb_write_selector=0x7f02004c;
    /**
     * Swapping a umeng_fb_ field for its umeng_feedback_ twin compiles without complaint but
     * points at a different drawable, 0x16 further on.
     */
    public static final int umeng_feedback_bar_bg=0x7f02004d;
    public static final int umeng_feedback_blank_selector=0x7f02004e;
    public static final int umeng_feedback_bottom_banner=0x7f02004f;
    public static final int umeng_feedback_dev_bubble=0x7f020050;
    public static final int umeng_feedback_gradient_green=0x7f020051;
    public static final int umeng_feedback_gradient_orange=0x7f020052;
    public static final int umeng_feedback_gray_frame=0x7f020053;
    public static final int umeng_feedback_list_item=0x7f020054;
    public static final int umeng_feedback_list_item_pressed=0x7f020055;
    public static final int umeng_feedback_list_item_selector=0x7f020056;
    public static final int umeng_feedback_point_new=0x7f020057;
    public static final int umeng_feedback_point_normal=0x7f020058;
    public static final int umeng_feedback_see_list_normal=0x7f020059;
    public static final int umeng_feedback_see_list_pressed=0x7f02005a;
    public static final int umeng_feedback_see_list_selector=0x7f02005b;
    public static final int umeng_feedback_statusbar_icon=0x7f02005c;
    public static final int umeng_feedback_submit_selector=0x7f02005d;
    public static final int umeng_feedback_top_banner=0x7f02005e;
    public static final int umeng_feedback_user_bubble=0x7f02005f;
    public static final int umeng_feedback_write_normal=0x7f020060;
    public static final int umeng_feedback_write_pressed=0x7f020061;
    public static final int umeng_feedback_write_selector=0x7f020062;
    /**
     * The umeng_xp_ family is the largest, 94 entries from 0x7f020063 to 0x7f0200c0, and runs to
     * the end of the class.
     */
    public static final int umeng_xp_ad_action_bg=0x7f020063;
    public static final int umeng_xp_ad_action_bg_clicked=0x7f020064;
    public static final int umeng_xp_ad_action_bg_selector=0x7f020065;
    public static final int umeng_xp_ad_action_browse=0x7f020066;
    public static final int umeng_xp_ad_action_browse_clicked=0x7f020067;
    public static final int umeng_xp_ad_action_browse_selector=0x7f020068;
    public static final int umeng_xp_ad_action_download=0x7f020069;
    public static final int umeng_xp_ad_action_download_clicked=0x7f02006a;
    public static final int umeng_xp_ad_action_download_selector=0x7f02006b;
    public static final int umeng_xp_ad_action_open=0x7f02006c;
    public static final int umeng_xp_ad_action_open_clicked=0x7f02006d;
    public static final int umeng_xp_ad_action_open_selector=0x7f02006e;
    public static final int umeng_xp_ad_action_phone=0x7f02006f;
    public static final int umeng_xp_ad_action_phone_clicked=0x7f020070;
    public static final int umeng_xp_ad_action_phone_selector=0x7f020071;
    /**
     * umeng_xp_back is 0x7f020072 here, 0x7f0b00a0 in the id class and 0x7f090039 in the string
     * class: one name, three resources of different kinds.
     */
    public static final int umeng_xp_back=0x7f020072;
    public static final int umeng_xp_back_button=0x7f020073;
    public static final int umeng_xp_back_button_normal=0x7f020074;
    public static final int umeng_xp_back_button_selected=0x7f020075;
    public static final int umeng_xp_back_click=0x7f020076;
    public static final int umeng_xp_banner_grey=0x7f020077;
    public static final int umeng_xp_btn_gradient_dark_grey=0x7f020078;
    public static final int umeng_xp_btn_gradient_grey=0x7f020079;
    public static final int umeng_xp_button_cancel=0x7f02007a;
    public static final int umeng_xp_button_cancel_click=0x7f02007b;
    public static final int umeng_xp_button_cancel_selector=0x7f02007c;
    public static final int umeng_xp_button_download=0x7f02007d;
    public static final int umeng_xp_button_download_click=0x7f02007e;
    public static final int umeng_xp_button_download_selector=0x7f02007f;
    public static final int umeng_xp_container_banner_background_selector=0x7f020080;
    public static final int umeng_xp_darkbg=0x7f020081;
    public static final int umeng_xp_detail=0x7f020082;
    public static final int umeng_xp_detail365=0x7f020083;
    public static final int umeng_xp_detail_bg=0x7f020084;
    public static final int umeng_xp_download_dialog_bg=0x7f020085;
    public static final int umeng_xp_download_dialog_close=0x7f020086;
    public static final int umeng_xp_download_dialog_close_clicked=0x7f020087;
    public static final int umeng_xp_download_dialog_close_selector=0x7f020088;
    public static final int umeng_xp_download_gradient_grey=0x7f020089;
    public static final int umeng_xp_gradient_grey=0x7f02008a;
    public static final int umeng_xp_gradient_grey1=0x7f02008b;
    public static final int umeng_xp_gradient_grey2=0x7f02008c;
    public static final int umeng_xp_handler_rc=0x7f02008d;
    public static final int umeng_xp_highlight_banner_background_selector=0x7f02008e;
    public static final int umeng_xp_highlight_banner_bg=0x7f02008f;
    public static final int umeng_xp_highlight_footview_dashed_line=0x7f020090;
    public static final int umeng_xp_highlight_footview_loading=0x7f020091;
    public static final int umeng_xp_highlight_item_bg=0x7f020092;
    public static final int umeng_xp_highlight_item_bg_clicked=0x7f020093;
    public static final int umeng_xp_highlight_item_bg_selector=0x7f020094;
    public static final int umeng_xp_horizontal_divider=0x7f020095;
    /**
     * The plain, _clicked and _selector triple, here 0x7f020096 to 0x7f020098, recurs for several
     * umeng_xp_ entries, each time as three separate identifiers that code must name one by one.
     */
    public static final int umeng_xp_icon_background=0x7f020096;
    public static final int umeng_xp_icon_background_clicked=0x7f020097;
    public static final int umeng_xp_icon_background_selector=0x7f020098;
    public static final int umeng_xp_kaijuan_bg=0x7f020099;
    public static final int umeng_xp_large_gallery_item_bg=0x7f02009a;
    public static final int umeng_xp_link_radius_shape=0x7f02009b;
    public static final int umeng_xp_list_item_text_selector=0x7f02009c;
    public static final int umeng_xp_loading=0x7f02009d;
    public static final int umeng_xp_loading_seek=0x7f02009e;
    public static final int umeng_xp_more_bottom=0x7f02009f;
    public static final int umeng_xp_more_top=0x7f0200a0;
    public static final int umeng_xp_normal_banner_background_selector=0x7f0200a1;
    public static final int umeng_xp_point_normal=0x7f0200a2;
    public static final int umeng_xp_point_selected=0x7f0200a3;
    /**
     * umeng_xp_progressbar here (0x7f0200a4) and in the anim class (0x7f040003) are unrelated
     * numbers, so referring to the wrong one of these classes still compiles but yields the other
     * resource.
     */
    public static final int umeng_xp_progressbar=0x7f0200a4;
    public static final int umeng_xp_radius_shape=0x7f0200a5;
    public static final int umeng_xp_recommend_titile_bg=0x7f0200a6;
    public static final int umeng_xp_recoright=0x7f0200a7;
    public static final int umeng_xp_seek=0x7f0200a8;
    public static final int umeng_xp_seek_bg=0x7f0200a9;
    public static final int umeng_xp_selector_back=0x7f0200aa;
    public static final int umeng_xp_selector_cancel=0x7f0200ab;
    public static final int umeng_xp_selector_download=0x7f0200ac;
    public static final int umeng_xp_shape_gradient_blue=0x7f0200ad;
    public static final int umeng_xp_shape_gradient_blue_container=0x7f0200ae;
    public static final int umeng_xp_shape_gradient_blue_v2=0x7f0200af;
    public static final int umeng_xp_shape_gradient_gray_stroke=0x7f0200b0;
    /**
     * The numbered grey_ shapes are separate fields from 0x7f0200b1 onward; as with the push
     * drawables, select them by name, not by arithmetic on a base value.
     */
    public static final int umeng_xp_shape_gradient_grey_0=0x7f0200b1;
    public static final int umeng_xp_shape_gradient_grey_1=0x7f0200b2;
    public static final int umeng_xp_shape_gradient_grey_2=0x7f0200b3;
    public static final int umeng_xp_shape_gradient_grey_3=0x7f0200b4;
    public static final int umeng_xp_shape_gradient_grey_4=0x7f0200b5;
    public static final int umeng_xp_shape_gradient_grey_5=0x7f0200b6;
    public static final int umeng_xp_shape_gradient_grey_7=0x7f0200b7;
    public static final int umeng_xp_shape_gradient_grey_list=0x7f0200b8;
    public static final int umeng_xp_shape_grey=0x7f0200b9;
    public static final int umeng_xp_standalone_bg=0x7f0200ba;
    public static final int umeng_xp_strock_bg_1=0x7f0200bb;
    public static final int umeng_xp_vertical_divider=0x7f0200bc;
    public static final int umeng_xp_x_button=0x7f0200bd;
    public static final int umeng_xp_x_button_clicked=0x7f0200be;
    public static final int umeng_xp_x_button_selector=0x7f0200bf;
    /**
     * umeng_xp_zhanwei closes the name-ordered run at 0x7f0200c0; the single value above it
     * belongs to silver.
     */
    public static final int umeng_xp_zhanwei=0x7f0200c0;
}
