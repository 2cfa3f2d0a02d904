/*
 * Two XML resource identifiers, preference at 0x7f050000 and voricator at 0x7f050001.
 */
package com.ralsarel.alarm;

public final class R$xml {
    public static final int preference=0x7f050000;
    public static final int voricator=0x7f050001;
}
