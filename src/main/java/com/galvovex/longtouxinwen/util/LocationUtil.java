/*
 * Finds the locality name for the most recent cached fix, using the app's static Context. It
 * returns "" when location permission is missing, when there is no fix, or when reverse geocoding
 * fails.
 */
package com.galvovex.longtouxinwen.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.galvovex.longtouxinwen.ReaderApplication;

import java.util.List;

public class LocationUtil {
    /** The locality of the newest last known location, or "" when there is none. */
    public static String getLocCityName() {
        Context context = ReaderApplication.applicationContext;
        // Either permission is enough; "" is returned only when both are denied.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Only enabled providers are asked, and only for cached fixes, so no new fix is requested.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // The newest fix wins, not the most accurate; a coarse network fix can beat an older
            // GPS one.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best == null) {
            return "";
        }
        try {
            // Geocoder looks the address up synchronously and may block on the network while it
            // does.
            List<Address> addresses = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                return addresses.get(0).getLocality();
            }
        } catch (Exception e) {
            // Lookup errors are logged and fall through to "".
            LogUtils.d("LocationUtil", "" + e);
        }
        return "";
    }
}
