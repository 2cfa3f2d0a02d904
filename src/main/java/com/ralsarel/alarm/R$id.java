/*
 * Maps 205 view and layout-element names to int identifiers between 0x7f0b0000 and 0x7f0b00cc.
 * Fields follow ASCII name order, so HorizontalScrollView01 with its capital letter comes first.
 * The values follow a different order: icon holds 0x7f0b0000, and names that share a screen row or
 * family prefix tend to sit on consecutive values. Because the numbers are compile-time constants,
 * callers carry them inlined, and a lookup is right only when it names both this class and the
 * exact field.
 */
package com.ralsarel.alarm;

/**
 * Values here never match a value in another resource class of this package, since each class
 * keeps its own upper 16 bits (0x7f0b here against 0x7f02 for drawables); a view identifier and a
 * drawable identifier of the same name, such as icon, therefore differ.
 */
public final class R$id {
    /**
     * HorizontalScrollView01 (0x7f0b00ca) and horizontalScrolView_list_id (0x7f0b00cb) are
     * different fields whose names differ in case and spelling; Java names are case-sensitive, so
     * a reference must match letter for letter.
     */
    public static final int HorizontalScrollView01=0x7f0b00ca;
    public static final int adlayout2=0x7f0b001f;
    /**
     * The android_ad_ identifiers take 0x7f0b0003 to 0x7f0b0010 in an order unrelated to their
     * names: btnClose is 0x7f0b0003 and btnMore 0x7f0b0004, while btnDownload, listed first, has
     * the family's highest value, 0x7f0b0010.
     */
    public static final int android_ad_btnClose=0x7f0b0003;
    public static final int android_ad_btnDownload=0x7f0b0010;
    /**
     * android_ad_btnDownload1 (0x7f0b0009) is a separate identifier from android_ad_btnDownload
     * (0x7f0b0010), not a numbered copy with an adjacent value.
     */
    public static final int android_ad_btnDownload1=0x7f0b0009;
    public static final int android_ad_btnMore=0x7f0b0004;
    public static final int android_ad_downloadLayout=0x7f0b0005;
    public static final int android_ad_imgIcon=0x7f0b0006;
    public static final int android_ad_leftImage=0x7f0b000d;
    public static final int android_ad_moveRecommend=0x7f0b000f;
    public static final int android_ad_rightImage=0x7f0b000e;
    public static final int android_ad_scrollContentLayout=0x7f0b000b;
    public static final int android_ad_txtDetail=0x7f0b000c;
    public static final int android_ad_txtMemo=0x7f0b000a;
    public static final int android_ad_txtName=0x7f0b0007;
    public static final int android_ad_txtSize=0x7f0b0008;
    public static final int cancel=0x7f0b0012;
    public static final int custom_title_bar=0x7f0b0011;
    public static final int divider=0x7f0b00a2;
    public static final int dlCon=0x7f0b00ae;
    public static final int horizontalScrolView_list_id=0x7f0b00cb;
    /**
     * icon, title and text hold the three lowest values, 0x7f0b0000 to 0x7f0b0002, although they
     * sit far apart in the name order.
     */
    public static final int icon=0x7f0b0000;
    /**
     * Each of the switch, bell, Shock and Tong rows uses five consecutive values in the order
     * container, image, top text, bottom text, button; for the Shock row that is
     * relativeLayoutShock 0x7f0b002d, imageViewShock 0x7f0b002e, textViewShock_top 0x7f0b002f,
     * textViewShock_buttom 0x7f0b0030 and imageButtonShock 0x7f0b0031.
     */
    public static final int imageButtonShock=0x7f0b0031;
    public static final int imageButtonSwitch=0x7f0b0027;
    public static final int imageButtonTong=0x7f0b0036;
    public static final int imageButtonbell=0x7f0b002c;
    public static final int imageView1=0x7f0b001b;
    /**
     * The Evaluate, Update, Response and Explain rows have no button and take four consecutive
     * values each, for example relativeLayoutEvaluate 0x7f0b003e through textViewEvaluate_buttom
     * 0x7f0b0041; these runs are only a fact of the listed values, not something to compute from,
     * so name each field directly.
     */
    public static final int imageViewEvaluate=0x7f0b003f;
    public static final int imageViewExplain=0x7f0b004b;
    public static final int imageViewResponse=0x7f0b0047;
    public static final int imageViewShare=0x7f0b003c;
    public static final int imageViewShock=0x7f0b002e;
    public static final int imageViewSwitch=0x7f0b0024;
    public static final int imageViewTong=0x7f0b0033;
    public static final int imageViewUpdate=0x7f0b0043;
    public static final int imageViewbell=0x7f0b0029;
    public static final int imageViewtuijian=0x7f0b0038;
    public static final int linearLayout1=0x7f0b0022;
    public static final int linearLayout2=0x7f0b0021;
    public static final int msg=0x7f0b0019;
    /**
     * radio0, radio1 and radio2 are 0x7f0b0016 to 0x7f0b0018, consecutive like their digits, yet
     * they remain three independent constants.
     */
    public static final int radio0=0x7f0b0016;
    public static final int radio1=0x7f0b0017;
    public static final int radio2=0x7f0b0018;
    public static final int reason=0x7f0b0015;
    public static final int relativeLayout1=0x7f0b001a;
    public static final int relativeLayoutEvaluate=0x7f0b003e;
    public static final int relativeLayoutExplain=0x7f0b004a;
    public static final int relativeLayoutJp=0x7f0b0037;
    public static final int relativeLayoutResponse=0x7f0b0046;
    public static final int relativeLayoutShare=0x7f0b003b;
    public static final int relativeLayoutShock=0x7f0b002d;
    public static final int relativeLayoutTong=0x7f0b0032;
    public static final int relativeLayoutUpdate=0x7f0b0042;
    public static final int relativeLayoutbell=0x7f0b0028;
    /**
     * relativeLayoutswitch uses a lowercase s while imageViewSwitch and the switch text fields use
     * a capital, and the bell fields use lowercase throughout; each must be written exactly as
     * declared.
     */
    public static final int relativeLayoutswitch=0x7f0b0023;
    public static final int scrollView1=0x7f0b0020;
    public static final int submit=0x7f0b0014;
    public static final int text=0x7f0b0002;
    public static final int textView1=0x7f0b001c;
    public static final int textViewEvaluate_buttom=0x7f0b0041;
    public static final int textViewEvaluate_top=0x7f0b0040;
    public static final int textViewExplain_buttom=0x7f0b004d;
    public static final int textViewExplain_top=0x7f0b004c;
    public static final int textViewJp_buttom=0x7f0b003a;
    public static final int textViewResponse_buttom=0x7f0b0049;
    public static final int textViewResponse_top=0x7f0b0048;
    public static final int textViewShare_buttom=0x7f0b003d;
    public static final int textViewShare_top=0x7f0b0039;
    public static final int textViewShock_buttom=0x7f0b0030;
    public static final int textViewShock_top=0x7f0b002f;
    public static final int textViewSwitch_buttom=0x7f0b0026;
    public static final int textViewSwitch_top=0x7f0b0025;
    public static final int textViewTong_buttom=0x7f0b0035;
    public static final int textViewTong_top=0x7f0b0034;
    public static final int textViewUpdate_buttom=0x7f0b0045;
    public static final int textViewUpdate_top=0x7f0b0044;
    public static final int textViewbell_buttom=0x7f0b002b;
    public static final int textViewbell_top=0x7f0b002a;
    /**
     * textview_share_system (0x7f0b001e) and textview_share_user (0x7f0b001d) are listed in name
     * order, the reverse of their value order.
     */
    public static final int textview_share_system=0x7f0b001e;
    public static final int textview_share_user=0x7f0b001d;
    public static final int title=0x7f0b0001;
    public static final int title_text=0x7f0b0013;
    public static final int top_ban=0x7f0b0097;
    /**
     * The umeng_common_ identifiers occupy 0x7f0b004e to 0x7f0b0054; the umeng_feedback_ family
     * later repeats several of the same suffixes, such as app, appIcon, title and progress_bar,
     * with its own values, e.g. umeng_feedback_app 0x7f0b007f against umeng_common_app 0x7f0b004e.
     */
    public static final int umeng_common_app=0x7f0b004e;
    public static final int umeng_common_appIcon=0x7f0b004f;
    public static final int umeng_common_description=0x7f0b0053;
    public static final int umeng_common_notification=0x7f0b0051;
    public static final int umeng_common_progress_bar=0x7f0b0054;
    public static final int umeng_common_progress_text=0x7f0b0050;
    public static final int umeng_common_title=0x7f0b0052;
    /**
     * The umeng_fb_ family spans 0x7f0b0055 to 0x7f0b006e and the umeng_feedback_ family
     * 0x7f0b006f to 0x7f0b0090; many suffixes appear in both, like umeng_fb_submit 0x7f0b006e and
     * umeng_feedback_submit 0x7f0b0090, and choosing the wrong family still compiles.
     */
    public static final int umeng_fb_age_spinner=0x7f0b006c;
    public static final int umeng_fb_atomLinearLayout=0x7f0b0055;
    public static final int umeng_fb_atom_left_margin=0x7f0b0056;
    public static final int umeng_fb_atom_right_margin=0x7f0b005a;
    public static final int umeng_fb_atomtxt=0x7f0b0058;
    public static final int umeng_fb_bottom_sub=0x7f0b005c;
    public static final int umeng_fb_btnSendFb=0x7f0b005e;
    public static final int umeng_fb_bubble=0x7f0b0057;
    public static final int umeng_fb_content=0x7f0b006b;
    public static final int umeng_fb_conversation_title=0x7f0b005b;
    public static final int umeng_fb_dev_reply=0x7f0b0062;
    public static final int umeng_fb_editTxtFb=0x7f0b005d;
    public static final int umeng_fb_exitBtn=0x7f0b0066;
    public static final int umeng_fb_feedbackpreview=0x7f0b0061;
    public static final int umeng_fb_gender_spinner=0x7f0b006d;
    public static final int umeng_fb_goback_btn=0x7f0b0069;
    public static final int umeng_fb_imgBtn_submitFb=0x7f0b005f;
    public static final int umeng_fb_new_dev_reply_box=0x7f0b0065;
    public static final int umeng_fb_new_reply_alert_title=0x7f0b0064;
    public static final int umeng_fb_new_reply_notifier=0x7f0b0060;
    public static final int umeng_fb_rootId=0x7f0b0068;
    public static final int umeng_fb_see_detail_btn=0x7f0b0067;
    public static final int umeng_fb_see_list_btn=0x7f0b006a;
    public static final int umeng_fb_stateOrTime=0x7f0b0059;
    public static final int umeng_fb_state_or_date=0x7f0b0063;
    public static final int umeng_fb_submit=0x7f0b006e;
    public static final int umeng_feedback_age_spinner=0x7f0b008e;
    public static final int umeng_feedback_app=0x7f0b007f;
    public static final int umeng_feedback_appIcon=0x7f0b0080;
    public static final int umeng_feedback_atomLinearLayout=0x7f0b006f;
    public static final int umeng_feedback_atom_left_margin=0x7f0b0070;
    public static final int umeng_feedback_atom_right_margin=0x7f0b0074;
    public static final int umeng_feedback_atomtxt=0x7f0b0072;
    public static final int umeng_feedback_bottom_sub=0x7f0b0076;
    public static final int umeng_feedback_btnSendFb=0x7f0b0078;
    public static final int umeng_feedback_bubble=0x7f0b0071;
    public static final int umeng_feedback_content=0x7f0b008d;
    public static final int umeng_feedback_conversation_title=0x7f0b0075;
    public static final int umeng_feedback_description=0x7f0b0084;
    public static final int umeng_feedback_dev_reply=0x7f0b007d;
    public static final int umeng_feedback_editTxtFb=0x7f0b0077;
    public static final int umeng_feedback_exitBtn=0x7f0b0088;
    public static final int umeng_feedback_feedbackpreview=0x7f0b007c;
    public static final int umeng_feedback_gender_spinner=0x7f0b008f;
    public static final int umeng_feedback_goback_btn=0x7f0b008b;
    public static final int umeng_feedback_imgBtn_submitFb=0x7f0b007a;
    public static final int umeng_feedback_new_dev_reply_box=0x7f0b0087;
    public static final int umeng_feedback_new_reply_alert_title=0x7f0b0086;
    public static final int umeng_feedback_new_reply_notifier=0x7f0b007b;
    public static final int umeng_feedback_notification=0x7f0b0082;
    public static final int umeng_feedback_progress_bar=0x7f0b0085;
    public static final int umeng_feedback_progress_text=0x7f0b0081;
    public static final int umeng_feedback_rootId=0x7f0b008a;
    public static final int umeng_feedback_see_detail_btn=0x7f0b0089;
    public static final int umeng_feedback_see_list_btn=0x7f0b008c;
    public static final int umeng_feedback_stateOrTime=0x7f0b0073;
    public static final int umeng_feedback_state_or_date=0x7f0b007e;
    public static final int umeng_feedback_submit=0x7f0b0090;
    public static final int umeng_feedback_title=0x7f0b0083;
    /**
     * umeng_feedback_um_feedbacklist_title (0x7f0b0079) has no umeng_fb_ counterpart in this
     * class.
     */
    public static final int umeng_feedback_um_feedbacklist_title=0x7f0b0079;
    /**
     * The umeng_xp_ identifiers start at 0x7f0b0091 with umeng_xp_display_switch and run to
     * umeng_xp_webview at 0x7f0b00cc, with top_ban, webView, divider, dlCon and the two horizontal
     * scroll fields interleaved among them by value.
     */
    public static final int umeng_xp_ScrollView=0x7f0b00ac;
    public static final int umeng_xp_actionBar=0x7f0b0099;
    public static final int umeng_xp_ad_action_btn=0x7f0b00b3;
    public static final int umeng_xp_appIcon0=0x7f0b0094;
    public static final int umeng_xp_appname=0x7f0b00aa;
    public static final int umeng_xp_back=0x7f0b00a0;
    /**
     * umeng_xp_banner here is 0x7f0b00a7, while the layout class has a field of the same name at
     * 0x7f03001a; which one a call needs depends on whether it expects a view or a layout
     * identifier.
     */
    public static final int umeng_xp_banner=0x7f0b00a7;
    public static final int umeng_xp_banner_bg=0x7f0b0093;
    public static final int umeng_xp_banner_more_txt=0x7f0b00b5;
    public static final int umeng_xp_bottom=0x7f0b009f;
    public static final int umeng_xp_cancel=0x7f0b009a;
    public static final int umeng_xp_content=0x7f0b00b4;
    public static final int umeng_xp_content0=0x7f0b00a6;
    public static final int umeng_xp_des=0x7f0b00b2;
    /**
     * Pairs such as umeng_xp_des (0x7f0b00b2) and umeng_xp_des0 (0x7f0b00ad), and likewise name,
     * size and content with their 0 forms, are distinct identifiers; the trailing 0 gives no
     * numeric relation.
     */
    public static final int umeng_xp_des0=0x7f0b00ad;
    public static final int umeng_xp_detail0=0x7f0b00a8;
    public static final int umeng_xp_dev=0x7f0b00ab;
    public static final int umeng_xp_display_first=0x7f0b0092;
    public static final int umeng_xp_display_second=0x7f0b0096;
    public static final int umeng_xp_display_switch=0x7f0b0091;
    /**
     * umeng_xp_dlCon (0x7f0b00b8) and the unprefixed dlCon (0x7f0b00ae) are two separate views, as
     * are umeng_xp_webview (0x7f0b00cc) and webView (0x7f0b009b).
     */
    public static final int umeng_xp_dlCon=0x7f0b00b8;
    public static final int umeng_xp_download=0x7f0b00a9;
    public static final int umeng_xp_download_popup_title=0x7f0b00bc;
    public static final int umeng_xp_flipper=0x7f0b0095;
    public static final int umeng_xp_float_dialog_close=0x7f0b00be;
    public static final int umeng_xp_float_dialog_root=0x7f0b00bd;
    public static final int umeng_xp_footer=0x7f0b00c1;
    public static final int umeng_xp_gallery=0x7f0b00c4;
    public static final int umeng_xp_gallery_entity=0x7f0b00c3;
    public static final int umeng_xp_gallery_errorpage=0x7f0b00c7;
    public static final int umeng_xp_gallery_pointer=0x7f0b00c5;
    public static final int umeng_xp_gallery_progress=0x7f0b00c6;
    public static final int umeng_xp_icon=0x7f0b00b0;
    public static final int umeng_xp_list=0x7f0b00c0;
    public static final int umeng_xp_loading=0x7f0b009d;
    public static final int umeng_xp_loading_progress=0x7f0b009e;
    public static final int umeng_xp_loading_view=0x7f0b009c;
    public static final int umeng_xp_message=0x7f0b00b7;
    public static final int umeng_xp_more=0x7f0b00a1;
    public static final int umeng_xp_name=0x7f0b00b1;
    public static final int umeng_xp_name0=0x7f0b00a4;
    public static final int umeng_xp_ok=0x7f0b00bb;
    public static final int umeng_xp_open_type=0x7f0b00c2;
    public static final int umeng_xp_panelHeight=0x7f0b00b6;
    public static final int umeng_xp_pb=0x7f0b00af;
    public static final int umeng_xp_photo=0x7f0b00b9;
    public static final int umeng_xp_recom=0x7f0b00c9;
    public static final int umeng_xp_rootId=0x7f0b00bf;
    public static final int umeng_xp_scroll_view_item_id=0x7f0b00c8;
    public static final int umeng_xp_size=0x7f0b00ba;
    public static final int umeng_xp_size0=0x7f0b00a5;
    public static final int umeng_xp_titleContainer=0x7f0b00a3;
    public static final int umeng_xp_web_main=0x7f0b0098;
    public static final int umeng_xp_webview=0x7f0b00cc;
    /**
     * webView closes the name-ordered list but not the value range; its 0x7f0b009b lies in the
     * middle of the umeng_xp_ values.
     */
    public static final int webView=0x7f0b009b;
}
