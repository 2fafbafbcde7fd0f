package com.melreno.araciste.utilities;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.melreno.araciste.AIApplication;
import com.melreno.araciste.BuildConfig;
import com.melreno.araciste.service.BaseApplication;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Static helpers for the app version, the device, units, view lookup and the date formats kept in
 * AIApplication.
 */
public class Helper {

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * The same ANDROID_ID the request headers carry as Device-Id.
     */
    public static String getDeviceID() {
        return Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Compares dotted versions part by part as numbers; a missing part counts as 0, so "1.2" and
     * "1.2.0" are equal and "1.10" is newer than "1.9". Returns a negative, zero or positive int.
     */
    public static int versionCompare(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            int part1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
            int part2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;
            if (part1 != part2) {
                return Integer.compare(part1, part2);
            }
        }
        return 0;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True when either GPS or the network provider is switched on.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Converts dp to pixels for the context's display, unrounded.
     */
    public static float getPx(int dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Every view of the given type under root, at any depth, in layout order.
     */
    public static <T extends View> List<T> getViewsByType(ViewGroup root, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (type.isInstance(child)) {
                result.add(type.cast(child));
            }
            if (child instanceof ViewGroup) {
                result.addAll(getViewsByType((ViewGroup) child, type));
            }
        }
        return result;
    }

    /**
     * Server dates look like "2015-03-04T09:15:00"; anything after the seconds (fractions, a zone)
     * is ignored. Returns null when the text does not parse.
     */
    public static Date getDateFromServerDateFormat(String serverDate) {
        try {
            return AIApplication.sdf_server_iso.parse(serverDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Date and time joined by "T", as in "2015-03-04T09:15".
     */
    public static String getDateForSending(Date date) {
        return AIApplication.sdf_server_forsending_part1.format(date) + "T"
                + AIApplication.sdf_server_forsending_part2.format(date);
    }

    public static String getDisplayDateFromDate(Date date) {
        return AIApplication.sdf_display.format(date);
    }
}
