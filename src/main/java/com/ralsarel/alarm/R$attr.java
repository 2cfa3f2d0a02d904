/*
 * Declares no attribute identifiers; the empty body offers callers nothing to reference.
 */
package com.ralsarel.alarm;

public final class R$attr {
}
