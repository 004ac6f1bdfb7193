/*
 * Reads the device's last known location once, saves its coordinates in the user session, then
 * reverse-geocodes it through ThreadUtils to save the country and city. requestLocation drives the
 * flow: it checks permissions, picks a provider, stores the coordinates and hands the fix to
 * requestAddress, which runs parseAddress.
 */
package app.bridge;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import cn.droidlover.xdroidmvp.log.XLog;

import com.chat.rooka.App;

import java.util.List;
import java.util.Locale;

import app.util.ThreadUtils;
import app.session.UserSession;

public class LocationHelper {
    private static void requestAddress(Context ctx, Location loc) {
        Geocoder geocoder = new Geocoder(ctx, Locale.getDefault());
        ThreadUtils.runOnThread(() -> parseAddress(loc, geocoder));
    }

    public static void requestLocation(Context ctx) {
        // checkSelfPermission returns 0 when a permission is granted, so either fine or coarse
        // location is enough; with both denied the method returns silently.
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) != 0 &&
                ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) != 0) {
            return;
        }
        LocationManager locMgr = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        List<String> list = locMgr.getProviders(true);
        String procider;
        // GPS is chosen over network when both are enabled; with neither, the location settings
        // screen is opened and nothing is saved.
        if (list.contains(LocationManager.GPS_PROVIDER)) {
            procider = LocationManager.GPS_PROVIDER;
        } else if (list.contains(LocationManager.NETWORK_PROVIDER)) {
            procider = LocationManager.NETWORK_PROVIDER;
        } else {
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            ctx.startActivity(intent);
            return;
        }
        // Only a cached fix is read and no updates are requested, so a null result leaves the
        // session unchanged.
        Location loc = locMgr.getLastKnownLocation(procider);
        if (loc != null) {
            UserSession.getInstance().saveCoordinates(loc.getLatitude(), loc.getLongitude());
            LocationHelper.requestAddress(ctx, loc);
        }
    }

    private static void parseAddress(Location loc, Geocoder geocoder) {
        if (loc != null) {
            try {
                // getFromLocation waits on the geocoding service and asks for at most one match.
                // The log line runs even for a null or empty list, and any exception is printed
                // and swallowed.
                List<Address> addressList = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
                if (addressList != null && addressList.size() > 0) {
                    Address address = addressList.get(0);
                    UserSession.getInstance().saveCountryCity(address.getCountryName(), address.getLocality());
                }
                XLog.d("TAG", "获取地址信息：" + App.getGson().toJson(addressList));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
