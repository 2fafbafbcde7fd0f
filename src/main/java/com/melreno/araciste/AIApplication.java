/*
 * Sets up application-wide shared state when the process starts: a fresh User, the Paper store,
 * Turkish-locale date formats and the stored push registration id, all held in public static
 * fields that other code reads. Location is gathered separately by setLocation, which writes
 * latitude and longitude from three asynchronous sources: the last known fix, a short burst of
 * high-accuracy updates, and AracIsteLocationService on error. Whichever callback runs last wins.
 * The GCM registration id lives in a private SharedPreferences file; setNotificationId only reads
 * it, while registerInBackground obtains a new one and storeRegistrationId persists it. is12 and
 * isTokenNeeded classify server error JSON by its responseInfo.messageId.
 */
package com.melreno.araciste;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import com.melreno.araciste.models.User;
import com.melreno.araciste.service.BaseApplication;
import com.melreno.araciste.utilities.AracIsteLocationService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.location.LocationRequest;

import io.paperdb.Paper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import rx.functions.Action1;
import rx.functions.Func1;

public class AIApplication extends BaseApplication {
    static final String BOUNCY_CASTLE = "BKS";
    /**
     * Shared by all location callbacks; setLocation resets both to 0.0, and the
     * last-known-location callback also treats a latitude of 0.0 as no fix.
     */
    public static double latitude, longitude;
    /**
     * Replaced with a new empty User on every onCreate.
     */
    public static User user;

    // Date formats
    public static SimpleDateFormat sdf_server, sdf_display, sdf_display2, sdf_server_iso, sdf_scheduledates;
    /**
     * Split date and time halves for sending: at 14:07 the second gives "14:07", the first gives
     * year-month-day joined by dashes.
     */
    public static SimpleDateFormat sdf_server_forsending_part1, sdf_server_forsending_part2;
    public static SimpleDateFormat sdf_display_for_notification_part1, sdf_display_for_notification_part2;

    @Override
    public void onCreate() {
        super.onCreate();

        user = new User();
        // Paper must be initialised with the context before any Paper read or write elsewhere.
        Paper.init(this);

        Locale tr = new Locale("tr");

        // kk counts hours 1-24, so half past midnight displays as "24:30"; the formats using HH,
        // including those sent to the server, give "00:30".
        sdf_server = new SimpleDateFormat("yyyy-MM-dd-HH:mm", tr);
        sdf_server_forsending_part1 = new SimpleDateFormat("yyyy-MM-dd", tr);
        sdf_server_forsending_part2 = new SimpleDateFormat("HH:mm", tr);

        // Locale tr makes EEEE produce Turkish weekday names in the display formats.
        sdf_display = new SimpleDateFormat("dd.MM.yyyy EEEE - kk:mm", tr);
        sdf_display2 = new SimpleDateFormat("dd.MM EEEE - kk:mm", tr);
        sdf_server_iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", tr);

        sdf_scheduledates = new SimpleDateFormat("yyyy.MM.dd HH:mm", tr);

        sdf_display_for_notification_part1 = new SimpleDateFormat("dd.MM.yyyy EEEE", tr);
        sdf_display_for_notification_part2 = new SimpleDateFormat("HH:mm", tr);

        // Runs after the formats are built; it only reads the stored id and does not contact the
        // GCM servers.
        setNotificationId();
        setGoogleAnalytics();
    }

    /**
     * Starts two location subscriptions on a provider built from this application; their callbacks
     * may run after this method returns, so readers can still see 0.0 for a while.
     */
    public void setLocation() {
        ReactiveLocationProvider locationProvider = new ReactiveLocationProvider(get());
        // Resetting first means a lookup that yields nothing leaves 0.0, 0.0 rather than an older
        // position.
        latitude = 0.0;
        longitude = 0.0;

        locationProvider.getLastKnownLocation()
                .onErrorReturn(new Func1<Throwable, Location>() {
                    @Override
                    public Location call(Throwable throwable) {
                        Log.e("LAST KNOWN LOCATION:", "ERROR");
                        return null;
                    }
                })
                .subscribe(new Action1<Location>() {
                    @Override
                    public void call(Location location) {
                        // A latitude of exactly 0.0 is treated as no fix, so such a reading keeps
                        // the reset values.
                        if (location != null && location.getLatitude() != 0.0) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                            Log.e("LAST KNOWN LOCATION:", String.valueOf(latitude) + "--" + String.valueOf(longitude));
                        }
                    }
                });

        // At most five high-accuracy fixes, requested every 500 ms, with the request expiring
        // after 120000 ms (two minutes).
        LocationRequest request = LocationRequest.create() //standard GMS LocationRequest
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setNumUpdates(5)
                .setInterval(500)
                .setExpirationDuration(120000);

        locationProvider.getUpdatedLocation(request)
                .onErrorReturn(new Func1<Throwable, Location>() {
                    @Override
                    public Location call(Throwable throwable) {
                        // On error the fallback service is started and null is emitted, which the
                        // subscriber below ignores.
                        setFallbackLocation();
                        return null;
                    }
                })
                .subscribe(new Action1<Location>() {
                    @Override
                    public void call(Location location) {
                        // null is emitted after an error, when the fallback location is used instead
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                            Log.e("LOCATION:", String.valueOf(latitude) + "--" + String.valueOf(longitude));
                        }
                    }
                });
    }

    /**
     * Asks AracIsteLocationService for a position and copies any non-null result into the shared
     * latitude and longitude.
     */
    private void setFallbackLocation() {
        AracIsteLocationService.LocationResult locationResult = new AracIsteLocationService.LocationResult() {
            @Override
            public void gotLocation(Location location) {
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    Log.e("FALLBACK LOCATION:", String.valueOf(latitude) + "--" + String.valueOf(longitude));
                }
            }
        };

        AracIsteLocationService aracIsteLocationService = new AracIsteLocationService();
        aracIsteLocationService.getLocation(this, locationResult);
    }

    /**
     * Returns true only when errorJson parses and responseInfo.messageId is 12; null input or
     * invalid JSON returns false, and a missing messageId reads as 0 through optInt, so it is
     * false too.
     */
    private boolean is12(String errorJson) {
        if(errorJson == null) return false;

        try {
            JSONObject jsonObject = new JSONObject(errorJson);
            int errorCode = jsonObject.optJSONObject("responseInfo").optInt("messageId");

            if (errorCode == 12) return true;
            else return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same test as is12, but true only for messageId 13.
     */
    private boolean isTokenNeeded(String errorJson) {
        if(errorJson == null) return false;

        try {
            JSONObject jsonObject = new JSONObject(errorJson);
            int errorCode = jsonObject.optJSONObject("responseInfo").optInt("messageId");

            if (errorCode == 13) return true;
            else return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /********************* NOTIFICATION ID & REGISTRATION ID SETTINGS *********************/
    public static String notificationId = "";

    /**
     * GCM sender ID (project number) used for registration.
     */
    private String SENDER_ID = "YOUR_GCM_SENDER_ID";

    private final String PROPERTY_APP_VERSION = "1.0";

    public final String PROPERTY_REG_ID = "regid";

    private GoogleCloudMessaging gcm;
    private String regid;

    public void setNotificationId() {
        if (checkPlayServices()) {

            gcm = GoogleCloudMessaging.getInstance(this);
            regid = getRegistrationId(this);

            // With no stored id, notificationId keeps its previous value, the empty string on a
            // fresh start.
            if (regid.isEmpty()) {
                Log.i("GCM_REG", "setNotificationId: "+notificationId);
            } else {
                notificationId = regid;
                Log.i("GCM_REG", "setNotificationId: "+notificationId);
            }

        }
    }

    /**
     * Check the device to make sure it has the Google Play Services APK.
     */
    private boolean checkPlayServices() {
        // Any status other than SUCCESS returns false, so setNotificationId then leaves
        // notificationId untouched.
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            GooglePlayServicesUtil.isUserRecoverableError(resultCode);
            return false;
        }
        return true;
    }

    /**
     * Gets the current registration ID for application on GCM service, if there is one.
     *
     * @return registration ID, or empty string if there is no existing
     * registration ID.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences();
        // The default "" makes a missing key come back as the empty string, which callers test
        // with isEmpty.
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            return "";
        }
        return registrationId;
    }

    /**
     * @return Application's {@code SharedPreferences}.
     */
    private SharedPreferences getGCMPreferences() {
        // The file is named after the class's simple name, AIApplication, and is private to this
        // app.
        return getSharedPreferences(AIApplication.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }

    /**
     * Registers the application with GCM servers asynchronously.
     * <p/>
     * Stores the registration ID and the app versionCode in the application's
     * shared preferences.
     */
    private void registerInBackground() {
        // doInBackground runs off the main thread, because gcm.register makes a blocking network
        // call.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                String msg = "";
                try {
                    // gcm stays null if setNotificationId found Play Services unavailable, so it
                    // is created here on demand.
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(AIApplication.this);
                    }
                    regid = gcm.register(SENDER_ID);
                    msg = "Device registered, registration ID=" + regid;

                    // Published to the static field before persisting, so readers see the new id
                    // even while the write is pending.
                    notificationId = regid;

                    // Persist the regID - no need to register again.
                    storeRegistrationId(AIApplication.this, regid);
                } catch (IOException ex) {
                    // On IOException regid and notificationId keep their previous values and
                    // nothing is stored.
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

        }.execute(null, null, null);
    }

    /**
     * Stores the registration ID and the app versionCode in the application's
     * {@code SharedPreferences}.
     *
     * @param context application's context.
     * @param regId   registration ID
     */
    private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGCMPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        // Stores the int 1 under the key "1.0" held in PROPERTY_APP_VERSION.
        editor.putInt(PROPERTY_APP_VERSION, 1);
        // apply writes asynchronously, so the method returns before the file is on disk.
        editor.apply();
    }

    private void setGoogleAnalytics() {
    }

    /**
     * Returns the application itself; setLocation uses it as the location provider's context.
     */
    public Context get() {
        return this;
    }
}
