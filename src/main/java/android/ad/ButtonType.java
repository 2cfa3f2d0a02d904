/*
 * Selects which drawable the banner's right-hand button shows.
 */
package android.ad;

public enum ButtonType {
    /**
     * 显示按钮为"去广告"
     */
    AdFree_Button,
    /**
     * 显示按钮为"关闭广告"
     */
    AdHide_Button
}
