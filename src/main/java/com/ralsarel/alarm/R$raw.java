/*
 * Declares a single raw resource identifier, test_cbr, at 0x7f060000.
 */
package com.ralsarel.alarm;

public final class R$raw {
    public static final int test_cbr=0x7f060000;
}
