/*
 * Eight style identifiers, 0x7f0a0000 to 0x7f0a0007, out of name order: umeng_xp_grad_but is
 * lowest and umeng_xp_dialog_animations highest.
 */
package com.ralsarel.alarm;

public final class R$style {
    public static final int umeng_xp_dialog_animations=0x7f0a0007;
    public static final int umeng_xp_dialog_but=0x7f0a0003;
    public static final int umeng_xp_dialog_cancel=0x7f0a0005;
    public static final int umeng_xp_dialog_download=0x7f0a0004;
    public static final int umeng_xp_dialog_download_window=0x7f0a0006;
    public static final int umeng_xp_download_but=0x7f0a0001;
    public static final int umeng_xp_grad_but=0x7f0a0000;
    public static final int umeng_xp_more_but=0x7f0a0002;
}
