/*
 * Drives real activities against StandInBackend in Robolectric tests of vehicle tracking, push
 * notifications and trip links. Each test logs in through AppTestSupport where needed and builds
 * each next activity from the intent the previous one started. It moves the backend's clock with
 * passMinutes and idles the main looper so scheduled work runs, then uses waitUntil until a view
 * or state changes. TestAIApplication resets the backend and the app's statics per test, so each
 * test begins from the seed.
 */
package com.melreno.araciste;

import static com.melreno.araciste.AppTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.melreno.araciste.activities.LoginActivity;
import com.melreno.araciste.activities.MainActivity;
import com.melreno.araciste.activities.PushStarterActivity;
import com.melreno.araciste.activities.SummaryActivity;
import com.melreno.araciste.activities.VehicleLocationActivity;
import com.melreno.araciste.gcm.GcmIntentService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInBackend;

/** J30 vehicle tracking, J37 push and J38 trip links, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class TrackingPushLinkJobsTest {

    /**
     * id=1000 names the same seed trip whose note showsTrip1000 waits for.
     */
    private static final Uri TRIP_LINK = Uri.parse("https://api.example/trip?id=1000");

    /** Opens SummaryActivity from the intent and waits until it shows seed trip 1000 (its note). */
    private static void showsTrip1000(Intent intent) {
        SummaryActivity summary = Robolectric.buildActivity(SummaryActivity.class, intent).setup().get();
        TextView note = summary.findViewById(R.id.textview_summary_note);
        // Matching the seed note proves the screen loaded trip 1000, not merely that it opened.
        AppTestSupport.waitUntil(() -> note.getText().toString().equals("Flight at 14:00"));
    }

    @Test
    public void j30TripFollowedUntilNoLongerTrackable() throws Exception {
        AppTestSupport.logIn("mehmet.demir@acme.example", "Passenger123");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The click needs the frame to be visible first; started then hands back the intent the
        // click launched.
        AppTestSupport.waitUntil(() -> main.findViewById(R.id.flMainCarLocation).isShown());
        main.findViewById(R.id.flMainCarLocation).performClick();
        VehicleLocationActivity car = Robolectric.buildActivity(VehicleLocationActivity.class,
                started(main, VehicleLocationActivity.class)).setup().get();
        TextView km = car.findViewById(R.id.tvCarLocationKm);
        AppTestSupport.waitUntil(() -> km.getText().length() > 0);
        // This is the baseline for a strictly smaller reading later, so the text must parse as a
        // double.
        double left = Double.parseDouble(km.getText().toString());

        // Ten minutes on the backend clock changes what the next poll reports. Idling five seconds
        // of looper time lets the screen's delayed poll fire.
        StandInBackend.passMinutes(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppTestSupport.waitUntil(() -> Double.parseDouble(km.getText().toString()) < left);
        // 600 minutes moves the trip beyond tracking, so the next poll's reply makes the screen
        // finish itself.
        StandInBackend.passMinutes(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppTestSupport.waitUntil(car::isFinishing);
        // Back on the main screen the finished trip's car is gone.
        controller.pause().resume();
        // The pause and resume above make the main screen reload, after which the frame must be
        // hidden.
        AppTestSupport.waitUntil(() -> !main.findViewById(R.id.flMainCarLocation).isShown());
    }

    @Test
    public void j30PollingStopsWithTheScreen() throws Exception {
        AppTestSupport.logIn("mehmet.demir@acme.example", "Passenger123");
        ActivityController<VehicleLocationActivity> controller = Robolectric.buildActivity(VehicleLocationActivity.class,
                new Intent().putExtra(VehicleLocationActivity.ARG_REQUEST_ID, 1000)).setup();
        TextView km = controller.get().findViewById(R.id.tvCarLocationKm);
        AppTestSupport.waitUntil(() -> km.getText().length() > 0);
        double left = Double.parseDouble(km.getText().toString());
        // The screen goes while a poll is under way; its reply schedules no further poll.
        StandInBackend.passMinutes(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The poll triggered by idling is still in flight when the screen is destroyed.
        controller.pause().stop().destroy();
        // The distance still drops, which shows the in-flight reply was handled after destroy.
        AppTestSupport.waitUntil(() -> Double.parseDouble(km.getText().toString()) < left);
        StandInBackend.passMinutes(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The sleep gives any further poll time to reach the backend, and idle then runs its
        // reply. isFinishing staying false shows no poll reported the ended trip.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void j37PushPostsNotificationThatOpensTheTrip() throws Exception {
        AppTestSupport.logIn("mehmet.demir@acme.example", "Passenger123");
        Application app = RuntimeEnvironment.getApplication();
        // The extras imitate a push message's payload. Idling lets the receiver run and start
        // GcmIntentService, whose intent getNextStartedService returns.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("contentId", "1000")
                .putExtra("type", "Trip").putExtra("subject", "Vehicle on its way").putExtra("message", "Your driver is coming."));
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildService(GcmIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        AppTestSupport.waitUntil(() -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The subject becomes the notification's text and the message its big text.
        assertEquals("Vehicle on its way", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Your driver is coming.", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

        // Sending the PendingIntent makes Robolectric record the activity start that
        // getNextStartedActivity returns.
        notification.contentIntent.send();
        PushStarterActivity starter = Robolectric.buildActivity(PushStarterActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // PushStarterActivity starts the summary for a result, so the intent is read from the
        // for-result list.
        showsTrip1000(shadowOf(starter).getNextStartedActivityForResult().intent);
    }

    @Test
    public void j38TripLinkLoggedOutAndLoggedIn() throws Exception {
        LoginActivity loggedOut = Robolectric.buildActivity(LoginActivity.class, new Intent(Intent.ACTION_VIEW, TRIP_LINK)).setup().get();
        // Logged out, LoginActivity finishes and passes the link on to SummaryActivity.
        AppTestSupport.waitUntil(loggedOut::isFinishing);
        SummaryActivity summary = Robolectric.buildActivity(SummaryActivity.class, started(loggedOut, SummaryActivity.class)).setup().get();
        // Without a session the trip is refused (401, then invalid_grant) and the login screen opens.
        AppTestSupport.waitUntil(() -> {
            // peek leaves the intent in place, so each waitUntil poll sees the same list until the
            // login start shows up.
            Intent next = shadowOf(summary).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
        });

        AppTestSupport.logIn("mehmet.demir@acme.example", "Passenger123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(Intent.ACTION_VIEW, TRIP_LINK)).setup().get();
        // Logged in, the link goes to MainActivity, which in turn starts the summary for trip
        // 1000.
        AppTestSupport.waitUntil(login::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(login, MainActivity.class)).setup().get();
        showsTrip1000(started(main, SummaryActivity.class));
    }
}
