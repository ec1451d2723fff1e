/*
 * Interface with no methods, so code receiving it, such as entryThirdNearbyUser, has nothing to
 * call on it.
 */
package cn.mibetia.supersdk.open;

public interface SuperNearbyUserListener {
}
