/*
 * Listener with a single no-argument method named cancle.
 */
package cn.mibetia.supersdk.open;

public interface SuperCheckBindValidListener {
    void cancle();
}
