package location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.qualerel.common.utils.locetion.LocationModelBean;

import java.util.List;
import java.util.Locale;

/**
 * Finds the position through Android's LocationManager (the last known fix of the network or GPS
 * provider) and its address through the Geocoder.
 */
public class LocationStrategy {

    /**
     * The position with its address, or null when no provider has a fix. Needs the location
     * permission.
     */
    @SuppressLint("MissingPermission")
    public LocationModelBean locate(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location location = null;
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (location == null || last.getTime() > location.getTime())) {
                location = last;
            }
        }
        if (location == null) {
            return null;
        }
        String province = "";
        String city = "";
        String district = "";
        try {
            List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                province = address.getAdminArea();
                city = address.getLocality();
                district = address.getSubLocality();
            }
        } catch (Exception e) {
            // The position is still good without its address.
        }
        return new LocationModelBean(location.getLongitude(), location.getLatitude(), province, city, district);
    }
}
