/*
 * Reads the device's last cached location without asking for a fresh fix, and returns the
 * longitude and latitude in a small holder.
 */
package cn.mibetia.superh5sdk.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationUtils {

    public static class LocationInfo {
        public double longitude;
        public double latitude;
    }

    /**
     * 最近一次已知位置(网络定位优先); 无权限或无位置时经纬度为0
     */
    public static LocationInfo getLocation(Context context) {
        // Both coordinates stay 0.0 when neither provider has a cached location or any step
        // throws, such as a SecurityException when location permission is missing.
        LocationInfo info = new LocationInfo();
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                // GPS is consulted only when the network provider returned no location.
                location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (location != null) {
                info.longitude = location.getLongitude();
                info.latitude = location.getLatitude();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
