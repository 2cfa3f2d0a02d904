/*
 * Three array identifiers; choose, listed last, holds the lowest value.
 */
package com.ralsarel.alarm;

public final class R$array {
    public static final int UMageList=0x7f070001;
    public static final int UMgenderList=0x7f070002;
    public static final int choose=0x7f070000;
}
