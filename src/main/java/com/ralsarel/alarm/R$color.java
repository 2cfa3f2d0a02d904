/*
 * Gives seventeen color names int identifiers covering 0x7f080000 through 0x7f080010, with no
 * value repeated. The values do not follow name order: transparence holds the lowest and
 * btn_text_normal the highest, so a color's identifier cannot be found from its position in the
 * list.
 */
package com.ralsarel.alarm;

public final class R$color {
    public static final int ad_bg=0x7f080009;
    public static final int bg=0x7f08000b;
    public static final int black=0x7f080001;
    public static final int blue=0x7f080008;
    public static final int btn_text_color=0x7f08000f;
    public static final int btn_text_normal=0x7f080010;
    public static final int details_color=0x7f08000e;
    public static final int gray=0x7f080007;
    public static final int green=0x7f080003;
    public static final int lightgray=0x7f08000d;
    public static final int orange=0x7f08000c;
    public static final int purple=0x7f080006;
    public static final int red=0x7f080004;
    public static final int silver_background=0x7f08000a;
    public static final int transparence=0x7f080000;
    public static final int wheat=0x7f080002;
    public static final int white=0x7f080005;
}
