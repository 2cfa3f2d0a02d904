/*
 * Maps 62 string names to int identifiers 0x7f090000 through 0x7f09003d; a field carries only the
 * identifier, never the text. Fields are listed in ASCII name order, capitals first, while values
 * follow another order: hello has the lowest value and umeng_xp_action_callphone the highest.
 */
package com.ralsarel.alarm;

public final class R$string {
    /**
     * Eva and Explain interleave with their _mess partners by value: Explain 0x7f090006, Eva
     * 0x7f090007, Explain_mess 0x7f090008, Eva_mess 0x7f090009, so neither name order nor pairing
     * predicts a number.
     */
    public static final int Eva=0x7f090007;
    public static final int Eva_mess=0x7f090009;
    public static final int Explain=0x7f090006;
    public static final int Explain_mess=0x7f090008;
    /**
     * The UM fields cover 0x7f09000d to 0x7f090031 in an order of their own, from
     * UMEmptyFbNotAllowed at 0x7f09000d to UMDialog_InstallAPK at 0x7f090031.
     */
    public static final int UMAppUpdate=0x7f09002e;
    public static final int UMBreak_Network=0x7f090029;
    public static final int UMContentTooLong=0x7f09000e;
    public static final int UMDeleteFeedback=0x7f090023;
    public static final int UMDeleteMsg=0x7f090025;
    public static final int UMDeleteThread=0x7f090021;
    public static final int UMDialog_InstallAPK=0x7f090031;
    public static final int UMEmptyFbNotAllowed=0x7f09000d;
    public static final int UMFbList_ListItem_State_Fail=0x7f090011;
    public static final int UMFbList_ListItem_State_ReSend=0x7f09000f;
    public static final int UMFbList_ListItem_State_Resending=0x7f090015;
    public static final int UMFbList_ListItem_State_Sending=0x7f090010;
    public static final int UMFb_Atom_State_Fail=0x7f090012;
    public static final int UMFb_Atom_State_Resend=0x7f090014;
    public static final int UMFb_Atom_State_Sending=0x7f090013;
    public static final int UMFeedbackContent=0x7f09001a;
    public static final int UMFeedbackConversationTitle=0x7f090018;
    public static final int UMFeedbackGoBack=0x7f09001c;
    public static final int UMFeedbackGotIt=0x7f09001d;
    public static final int UMFeedbackListTitle=0x7f090017;
    public static final int UMFeedbackSeeDetail=0x7f09001e;
    public static final int UMFeedbackSummit=0x7f09001b;
    public static final int UMFeedbackTitle=0x7f090019;
    public static final int UMFeedbackUmengTitle=0x7f090016;
    public static final int UMGprsCondition=0x7f09002c;
    public static final int UMNewReplyAlertTitle=0x7f090020;
    public static final int UMNewReplyFlick=0x7f090026;
    public static final int UMNewReplyHint=0x7f090028;
    public static final int UMNewReplyTitle=0x7f090027;
    public static final int UMNewVersion=0x7f09002b;
    public static final int UMNotNow=0x7f09002f;
    public static final int UMResendFeedback=0x7f090024;
    public static final int UMToast_IsUpdating=0x7f090030;
    public static final int UMUpdateNow=0x7f09002d;
    public static final int UMUpdateTitle=0x7f09002a;
    public static final int UMViewFeedback=0x7f090022;
    public static final int UMViewThread=0x7f09001f;
    /**
     * alert_dialog_ok, alert_dialog_something and alert_dialog_cancel are 0x7f09000a, 0x7f09000b
     * and 0x7f09000c, so cancel, listed first of the three, has the highest value.
     */
    public static final int alert_dialog_cancel=0x7f09000c;
    public static final int alert_dialog_ok=0x7f09000a;
    public static final int alert_dialog_something=0x7f09000b;
    public static final int app_name=0x7f090001;
    /**
     * hello holds the lowest value in the class, 0x7f090000, and app_name the next, 0x7f090001.
     */
    public static final int hello=0x7f090000;
    public static final int local_service_started=0x7f090002;
    public static final int local_service_stopped=0x7f090003;
    public static final int share_one=0x7f090004;
    public static final int share_two=0x7f090005;
    public static final int umeng_xp_action_browse=0x7f090034;
    public static final int umeng_xp_action_callphone=0x7f09003d;
    public static final int umeng_xp_action_download=0x7f090035;
    public static final int umeng_xp_action_open=0x7f090033;
    /**
     * umeng_xp_back is 0x7f090039 here, a different resource from the drawable and id fields of
     * the same name.
     */
    public static final int umeng_xp_back=0x7f090039;
    public static final int umeng_xp_back_to_top=0x7f090037;
    public static final int umeng_xp_dowloadOrNot=0x7f09003b;
    public static final int umeng_xp_failed_loading=0x7f09003c;
    public static final int umeng_xp_more=0x7f090038;
    public static final int umeng_xp_network_break_alert=0x7f090036;
    public static final int umeng_xp_size=0x7f090032;
    /**
     * umeng_xp_title_info (0x7f09003a) ends the list by name, while the highest value belongs to
     * umeng_xp_action_callphone at 0x7f09003d.
     */
    public static final int umeng_xp_title_info=0x7f09003a;
}
