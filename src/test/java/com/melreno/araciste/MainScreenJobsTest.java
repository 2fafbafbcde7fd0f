/*
 * Drives MainActivity under Robolectric after a real login: dashboard counts and the side menu,
 * the approver-only confirm entries, the ad started on launch, logging out, and notification rows
 * opening their trip. start logs in, builds MainActivity, waits for the account info and a started
 * activity, and keeps that first intent in ad. notifications opens NotificationActivity from the
 * bell and keeps it in list, and openRow reads the intent a row click starts from that activity.
 * getNextStartedActivity takes each intent off the shadow's queue, so the order of clicks and
 * reads matters.
 */
package com.melreno.araciste;

import static com.melreno.araciste.AppTestSupport.dialog;
import static com.melreno.araciste.AppTestSupport.text;
import static com.melreno.araciste.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melreno.araciste.activities.AdActivity;
import com.melreno.araciste.activities.ConfirmActivity;
import com.melreno.araciste.activities.LoginActivity;
import com.melreno.araciste.activities.MainActivity;
import com.melreno.araciste.activities.MyAddressesActivity;
import com.melreno.araciste.activities.MyContactsActivity;
import com.melreno.araciste.activities.MyRequestsActivity;
import com.melreno.araciste.activities.MySettingsActivity;
import com.melreno.araciste.activities.NewRequestActivity;
import com.melreno.araciste.activities.PricingListActivity;
import com.melreno.araciste.activities.ProfileActivity;
import com.melreno.araciste.activities.SummaryActivity;
import com.melreno.araciste.activities.TripConfirmationActivity;
import com.melreno.araciste.service.BaseApplication;
import com.melreno.araciste.ui.afterlogin.notification.NotificationActivity;
import com.melreno.araciste.ui.beforelogin.CheckUserFragment;
import com.melreno.araciste.views.ResideLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    /**
     * Holds the first activity MainActivity starts after login, captured by start. The ad test
     * builds AdActivity from this intent.
     */
    private Intent ad;
    /**
     * Set by notifications and read by openRow, so openRow only works after notifications has run.
     */
    private NotificationActivity list;

    /** Logs in and starts MainActivity as LoginActivity does; waits for GET Account and the ad. */
    private MainActivity start(String email, String password) throws Exception {
        AppTestSupport.logIn(email, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Waits for both conditions. Reading the queue before the ad is started would leave
        // nothing to take, and the next line would hold null.
        AppTestSupport.waitUntil(() -> BaseApplication.getUserInfo() != null && shadowOf(main).peekNextStartedActivity() != null);
        // This removes the ad intent from the queue, so later opens calls only see what their own
        // click starts.
        ad = shadowOf(main).getNextStartedActivity();
        return main;
    }

    /**
     * Returns the class name of the activity a click on the view starts. If the click starts
     * nothing, getNextStartedActivity returns null and getComponent throws.
     */
    private static String opens(MainActivity main, int id) {
        // Runs pending main-thread work first, so the click lands on a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void j15DashboardAndMenu() throws Exception {
        MainActivity main = start("mehmet.demir@acme.example", "Passenger123");
        // The visible car location view marks the dashboard as loaded. The name and counts are
        // only read after this.
        AppTestSupport.waitUntil(() -> main.findViewById(R.id.flMainCarLocation).getVisibility() == View.VISIBLE);
        assertEquals("Mehmet Demir", text(main, R.id.textview_residelayout_name));
        assertEquals("6", text(main, R.id.textview_notifications_count));
        assertEquals("1", text(main, R.id.tvRequestApprovalsBadgeCount));
        // For the passenger account, the menu's approval entry and the dashboard confirm area stay
        // hidden, although the request approvals badge shows 1.
        assertEquals(View.GONE, main.findViewById(R.id.relativelayout_residelayout_onay_bek).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llConfirmArea).getVisibility());

        // The menu button opens the ResideLayout, and each item below is then clicked in turn.
        main.findViewById(R.id.imageview__mainactivity_ab_menu).performClick();
        assertTrue(((ResideLayout) main.findViewById(R.id.residelayout)).isOpen());
        assertEquals(MyRequestsActivity.class.getName(), opens(main, R.id.relativelayout_residelayout_taleplerim));
        assertEquals(PricingListActivity.class.getName(), opens(main, R.id.relativelayout_residelayout_gecmis_yolcukuklarim));
        assertEquals(MyAddressesActivity.class.getName(), opens(main, R.id.relativelayout_residelayout_adreslerim));
        assertEquals(MyContactsActivity.class.getName(), opens(main, R.id.relativelayout_residelayout_kisilerim));
        assertEquals(ProfileActivity.class.getName(), opens(main, R.id.relativelayout_residelayout_profilim));
        assertEquals(MySettingsActivity.class.getName(), opens(main, R.id.relativelayout_residelayout_ayarlarim));
        // One second of looper time passes after the menu clicks, and by then the ResideLayout is
        // no longer open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(((ResideLayout) main.findViewById(R.id.residelayout)).isOpen());
        assertEquals(NewRequestActivity.class.getName(), opens(main, R.id.imageview_mainactivity_newrequest));
        assertEquals(NotificationActivity.class.getName(), opens(main, R.id.imageview__mainactivity_ab_notifications));
    }

    @Test
    public void approverSeesConfirmEntries() throws Exception {
        MainActivity main = start("ayse.yilmaz@acme.example", "Approver123");
        // The approver account does get the confirm area. Both it and the menu entry start
        // ConfirmActivity.
        assertEquals(View.VISIBLE, main.findViewById(R.id.llConfirmArea).getVisibility());
        assertEquals("1", text(main, R.id.textview_residelayout_notifications_count_left));
        assertEquals(ConfirmActivity.class.getName(), opens(main, R.id.relativelayout_residelayout_onay_bek));
        assertEquals(ConfirmActivity.class.getName(), opens(main, R.id.llConfirmArea));
    }

    @Test
    public void j16AdClosesItselfAndOpensItsLink() throws Exception {
        start("mehmet.demir@acme.example", "Passenger123");
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        AdActivity adActivity = Robolectric.buildActivity(AdActivity.class, ad).setup().get();
        // Tapping the ad image starts ACTION_VIEW with the campaign address as data.
        adActivity.findViewById(R.id.iv_ad).performClick();
        Intent link = shadowOf(adActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.vendor.example/kampanya", link.getDataString());
        // Idling without moving the clock leaves the ad open. It only finishes after five seconds
        // of looper time, so the close is timed and not caused by the tap.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(adActivity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(adActivity.isFinishing());
    }

    @Test
    public void j17LogOutAndBack() throws Exception {
        MainActivity main = start("mehmet.demir@acme.example", "Passenger123");
        // Back does not leave at once: it asks first, and the negative button only dismisses the
        // question.
        main.onBackPressed();
        MaterialDialog ask = dialog();
        assertEquals("Are you sure want to log out?", ask.getContentView().getText().toString());
        ask.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(ask.isShowing());

        // The menu's logout clears the token and the user info, finishes MainActivity and starts
        // LoginActivity, which goes on to show CheckUserFragment.
        main.findViewById(R.id.relativelayout_residelayout_logout).performClick();
        assertNull(BaseApplication.getTokenResponse());
        assertNull(BaseApplication.getUserInfo());
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        AppTestSupport.waitUntil(() -> login.getSupportFragmentManager().findFragmentByTag("CheckUserFragment") != null);
        assertTrue(login.getSupportFragmentManager().findFragmentByTag("CheckUserFragment") instanceof CheckUserFragment);
    }

    @Test
    public void j18NotificationsOpenTheirTrip() throws Exception {
        ViewGroup rows = notifications("mehmet.demir@acme.example", "Passenger123");
        // The six rows match the notification count of 6 that this account shows on the dashboard.
        AppTestSupport.waitUntil(() -> rows.getChildCount() == 6);
        // Rows are found by message prefix rather than position. A request notification opens
        // SummaryActivity with the int extra id, and a cost notification opens
        // TripConfirmationActivity with TRIP_ID.
        Intent summary = openRow(rows, "Request 1000 ");
        assertEquals(SummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(1000, summary.getIntExtra("id", 0));
        Intent cost = openRow(rows, "The cost of trip 1001 ");
        assertEquals(TripConfirmationActivity.class.getName(), cost.getComponent().getClassName());
        assertEquals(1001, cost.getIntExtra("TRIP_ID", 0));
    }

    @Test
    public void emptyNotificationListShowsNoData() throws Exception {
        ViewGroup rows = notifications("zeynep.aydin@acme.example", "Retail12345");
        // An account with no notifications still gets rows, and their only text is the
        // placeholder.
        AppTestSupport.waitUntil(() -> rows.getChildCount() > 0);
        assertEquals("[No notifications]", texts(rows).toString());
    }

    /** Opens NotificationActivity from the main screen's bell; gives its list of rows. */
    private ViewGroup notifications(String email, String password) throws Exception {
        MainActivity main = start(email, password);
        main.findViewById(R.id.imageview__mainactivity_ab_notifications).performClick();
        // Built from the intent the bell click started, as the app would launch it.
        list = Robolectric.buildActivity(NotificationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        return list.findViewById(R.id.notificationItemViewLayout);
    }

    private Intent openRow(ViewGroup rows, String message) {
        // There is no end condition; the loop stops only through the return when a row's message
        // starts with the prefix.
        for (int i = 0; ; i++) {
            if (text(rows.getChildAt(i), R.id.tvMessage).startsWith(message)) {
                // Idles before the click so pending main-thread work is done before the row's
                // rootView is tapped.
                shadowOf(Looper.getMainLooper()).idle();
                rows.getChildAt(i).findViewById(R.id.rootView).performClick();
                return shadowOf(list).getNextStartedActivity();
            }
        }
    }
}
