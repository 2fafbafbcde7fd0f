/*
 * Drives MyRequestsActivity, SummaryActivity and the screens they start, with the passenger logged
 * in before each test. It covers listing trips, details with the driver call and calendar,
 * editing, cancelling, saving a trip point as an address, the approver's change list, and when
 * cancel and edit are offered. openList and openTrip keep the list activity and the intent a row
 * tap started, so a result can later be handed back with receiveResult. patch1002 changes trip
 * 1002 straight through RequestGenarator before a screen opens; this sets up the note change and
 * the departures 150 and 90 minutes ahead.
 */
package com.melreno.araciste;

import static com.melreno.araciste.AppTestSupport.click;
import static com.melreno.araciste.AppTestSupport.dialog;
import static com.melreno.araciste.AppTestSupport.text;
import static com.melreno.araciste.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.melreno.araciste.activities.ChangeHistoryActivity;
import com.melreno.araciste.activities.MyRequestsActivity;
import com.melreno.araciste.activities.NewRequestActivity;
import com.melreno.araciste.activities.SummaryActivity;
import com.melreno.araciste.activities.TripHistoryActivity;
import com.melreno.araciste.service.BaseApplication;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.address.AddressesResponse;
import com.melreno.araciste.service.model.trip.TripRequestModel;
import com.melreno.araciste.service.model.trip.TripResponseModel;

import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J22-J26, J28: my requests, trip details, edit, cancel, save a point, change history; the UpdateOptions branches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MyRequestsJobsTest {

    /**
     * Kept by openList so tests can read its rows and hand results back to it after
     * SummaryActivity finishes.
     */
    private MyRequestsActivity list;
    /**
     * The intent the row tap started. j25 passes it to receiveResult so the list gets the reply to
     * its own request.
     */
    private Intent summaryIntent;

    /**
     * Tests that switch to another account call logIn() again to return to the passenger.
     */
    @Before
    public void logIn() throws Exception {
        AppTestSupport.logIn("mehmet.demir@acme.example", "Passenger123");
    }

    /** MyRequestsActivity as the main screen's menu starts it; rows newest first: 1002 (tomorrow), 1000 (under way), 1001 (done). */
    private RecyclerView openList() {
        list = Robolectric.buildActivity(MyRequestsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyRequestsActivity.class)).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerview_myrequests);
        // getChildCount counts laid-out rows, so all three must fit on screen; the class runs with
        // the h1000dp qualifier.
        AppTestSupport.waitUntil(() -> rv.getChildCount() == 3);
        return rv;
    }

    /** Taps the row and opens the SummaryActivity it starts. */
    private SummaryActivity openTrip(int row) {
        // Row indexes follow the order in openList's comment: 0 is trip 1002, 1 is trip 1000 and 2
        // is trip 1001.
        openList().getChildAt(row).performClick();
        summaryIntent = shadowOf(list).getNextStartedActivity();
        return open(summaryIntent);
    }

    /** Until the trip is shown and the loader is gone (update options handled). */
    private static SummaryActivity open(Intent intent) {
        SummaryActivity s = Robolectric.buildActivity(SummaryActivity.class, intent).setup().get();
        // Waiting for the shown dialog to close keeps later dialogText calls from reading the
        // loader instead of the screen's own dialog.
        AppTestSupport.waitUntil(() -> text(s, R.id.textview_summary_status_status).length() > 0 && !dialog().isShowing());
        return s;
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String dialogText() {
        return dialog().getContentView().getText().toString();
    }

    private static void press(DialogAction action) {
        dialog().getActionButton(action).performClick();
        // Idling lets the button's handler and anything it posts run before the test checks the
        // outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Mehmet's change of trip 1002 through the app's PATCH call: departure in minutes from now (0: kept), note. */
    private static void patch1002(int departureInMinutes, String note) throws Exception {
        TripRequestModel m = new TripRequestModel();
        // For example, 150 gives now + 150 × 60000 ms = now + 9,000,000 ms, formatted with the
        // server ISO pattern. The long literal keeps the multiplication in long arithmetic.
        m.departureDate = departureInMinutes == 0 ? null : AIApplication.sdf_server_iso.format(new Date(System.currentTimeMillis() + departureInMinutes * 60000L));
        m.note = note;
        // With passengers and routes set to null, the request carries only a departure and a note.
        m.passengers = null;
        m.routes = null;
        // Runs the call synchronously on the test thread, so the change is on the server before
        // any screen loads the trip.
        assertTrue(RequestGenarator.updateTrip(m, 1002).getCall().execute().isSuccessful());
    }

    @Test
    public void j22ListsTheTripsAndATapOpensOne() {
        RecyclerView rv = openList();
        // In the first row's texts, index 1 is trip 1002's status and index 2 its starting
        // address.
        List<String> texts = texts(rv.getChildAt(0));
        assertEquals("Waiting for approval", texts.get(1));
        assertEquals("Taksim Square, Gümüşsuyu, Beyoğlu/İstanbul", texts.get(2));
        assertEquals("On the way", text(rv.getChildAt(1), R.id.textview_item_myrequest_status));
        assertFalse(shown(list, R.id.relativelayout_myrequests_nocontent));
        // Row 2 is trip 1001, and its id reaches the started intent as the int extra id.
        rv.getChildAt(2).performClick();
        assertEquals(1001, shadowOf(list).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void emptyListThenTripsShowsTheList() throws Exception {
        // Zeynep has no trips; the list comes back on a later load that has some (Mehmet's session).
        AppTestSupport.logIn("zeynep.aydin@acme.example", "Retail12345");
        org.robolectric.android.controller.ActivityController<MyRequestsActivity> controller =
                Robolectric.buildActivity(MyRequestsActivity.class).setup();
        AppTestSupport.waitUntil(() -> shown(controller.get(), R.id.relativelayout_myrequests_nocontent));
        logIn();
        // Pausing and resuming reloads the list, now under the passenger's token, and the three
        // trips replace the empty state.
        RecyclerView rv = controller.pause().resume().get().findViewById(R.id.recyclerview_myrequests);
        // Checks the adapter's item count rather than the laid-out child views.
        AppTestSupport.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        assertTrue(shown(controller.get(), R.id.recyclerview_myrequests));
        assertFalse(shown(controller.get(), R.id.relativelayout_myrequests_nocontent));
    }

    @Test
    public void j23DetailsDriverCallCalendarAndHistory() {
        SummaryActivity s = openTrip(1);
        assertEquals("On the way", text(s, R.id.textview_summary_status_status));
        // The track link is shown for the trip that is under way.
        assertTrue(shown(s, R.id.textview_summary_track));
        assertEquals("Hasan Koç", text(s, R.id.textview_summary_driver));
        click(s, R.id.linearlayout_summary_callDriver);
        Intent call = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The driver's number goes in a tel: URI with ACTION_DIAL, which opens the dialer without
        // placing the call.
        assertEquals("tel:+90 (542) 111 00 22", call.getDataString());
        click(s, R.id.textview_summary_savetocalendar);
        Intent calendar = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        // The trip under way began in the past, so the event's start time is earlier than now.
        assertTrue(calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0) < System.currentTimeMillis());
        click(s, R.id.textview_summary_history);
        TripHistoryActivity history = Robolectric.buildActivity(TripHistoryActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        List<String> texts = texts(history.findViewById(R.id.rvTripHistory));
        assertTrue(texts.contains("Request created") && texts.contains("Request approved"));
    }

    @Test
    public void j24EditSavesTheChangeAndReturns99() throws Exception {
        SummaryActivity s = openTrip(0);
        click(s, R.id.textview_summary_edit);
        Intent editIntent = shadowOf(s).getNextStartedActivity();
        NewRequestActivity edit = Robolectric.buildActivity(NewRequestActivity.class, editIntent).setup().get();
        EditText note = edit.findViewById(R.id.edittext_step3_note);
        AppTestSupport.waitUntil(() -> note.getText().toString().equals("Client visit"));
        assertTrue(text(edit, R.id.textview_step2_card3_text1).contains(" 2 "));
        note.setText("Client visit, bring samples");
        click(edit, R.id.textview_step3_continue);
        AppTestSupport.waitUntil(() -> dialogText().equals("Your request is updated"));
        press(DialogAction.POSITIVE);
        // Code 99 is passed up the chain. The edit screen sets it, the test delivers it to
        // SummaryActivity, and SummaryActivity then finishes with 99 as well.
        assertEquals(99, shadowOf(edit).getResultCode());
        shadowOf(s).receiveResult(editIntent, 99, null);
        assertTrue(s.isFinishing());
        assertEquals(99, shadowOf(s).getResultCode());
        // Reads trip 1002 back from the server to confirm the new note was stored.
        TripResponseModel.Model trip = (TripResponseModel.Model) RequestGenarator.getTrip(1002).getCall().execute().body();
        assertEquals("Client visit, bring samples", trip.note);
    }

    @Test
    public void j24EditKeepsALockedVehicleType() throws Exception {
        AppTestSupport.logIn("ayse.yilmaz@acme.example", "Approver123");
        // The approver approves trip 1002 through a direct HTTP call, then the passenger edits it.
        // The vehicle type shown and the one saved both stay Minivan.
        AppTestSupport.http(BaseApplication.tokenResponse.access_token, "POST", "Trip/VendorTripApproval",
                "{\"tripId\":1002,\"status\":\"Approved\",\"message\":\"Ok\"}");
        logIn();
        SummaryActivity s = openTrip(0);
        click(s, R.id.textview_summary_edit);
        NewRequestActivity edit = Robolectric.buildActivity(NewRequestActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        AppTestSupport.waitUntil(() -> text(edit, R.id.edittext_step3_note).equals("Client visit") && !dialog().isShowing());
        assertEquals("Minivan", text(edit, R.id.textview_step2_card3_text2));
        click(edit, R.id.textview_step3_continue);
        AppTestSupport.waitUntil(() -> dialogText().equals("Your request is updated"));
        TripResponseModel.Model trip = (TripResponseModel.Model) RequestGenarator.getTrip(1002).getCall().execute().body();
        assertEquals("Minivan", trip.vehicleType.name);
    }

    @Test
    public void j25CancelAsksCancelsAndReloadsTheList() {
        SummaryActivity s = openTrip(0);
        click(s, R.id.textview_summary_cancel);
        assertEquals("Are you sure you want to cancel your request?", dialogText());
        press(DialogAction.POSITIVE);
        AppTestSupport.waitUntil(() -> dialogText().equals("Your request has been canceled"));
        press(DialogAction.POSITIVE);
        assertTrue(s.isFinishing());
        assertEquals(99, shadowOf(s).getResultCode());
        // Delivering 99 to the list makes it reload, and trip 1002 at the top then shows
        // Cancelled.
        shadowOf(list).receiveResult(summaryIntent, 99, null);
        RecyclerView rv = list.findViewById(R.id.recyclerview_myrequests);
        AppTestSupport.waitUntil(() -> "Cancelled".equals(text(rv.getChildAt(0), R.id.textview_item_myrequest_status)));
    }

    @Test
    public void j26SavesATripPointAsAnAddress() throws Exception {
        SummaryActivity s = openTrip(0);
        // One second of looper time passes before the saved-state badge of the trip's starting
        // point is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View badge = s.findViewById(R.id.relativelayout_summary_nereden_issaved);
        assertEquals(View.VISIBLE, badge.getVisibility());
        badge.performClick();
        dialog().getInputEditText().setText("Taksim");
        press(DialogAction.POSITIVE);
        AppTestSupport.waitUntil(() -> badge.getVisibility() == View.GONE);
        AddressesResponse saved = (AddressesResponse) RequestGenarator.getAddresses().getCall().execute().body();
        // The new address is expected as the last entry the server returns.
        AddressesResponse.AddressModel last = saved.addressModel.get(saved.addressModel.size() - 1);
        assertEquals("Taksim Square, Gümüşsuyu, Beyoğlu/İstanbul", last.address);
        assertEquals("Taksim", last.name);
    }

    @Test
    public void j28ApproverSeesWhatChanged() throws Exception {
        // The passenger changes only the note, and then the approver opens the trip the way the
        // confirm flow does.
        patch1002(0, "Client visit at 10");
        AppTestSupport.logIn("ayse.yilmaz@acme.example", "Approver123");
        SummaryActivity s = open(new Intent(RuntimeEnvironment.getApplication(), SummaryActivity.class)
                .putExtra("id", 1002).putExtra("isFromConfirm", true));
        click(s, R.id.ll_has_change);
        ChangeHistoryActivity changes = Robolectric.buildActivity(ChangeHistoryActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        LinearLayout rows = changes.findViewById(R.id.llList);
        AppTestSupport.waitUntil(() -> rows.getChildCount() == 1);
        // A single row shows the note's old value, an arrow, and the new value.
        assertEquals("Note: Client visit → Client visit at 10", text(rows, R.id.textview_notification_text));
        // Only the first ten characters of the current time in sdf_display are compared, so the
        // row must carry today's date and its time is not checked.
        assertTrue(text(rows, R.id.textview_notification_date).startsWith(AIApplication.sdf_display.format(new Date()).substring(0, 10)));
    }

    @Test
    public void notCancellable() {
        // Trip 1001 is done, so neither cancel nor edit is offered.
        SummaryActivity s = openTrip(2);
        assertFalse(shown(s, R.id.textview_summary_cancel));
        assertFalse(shown(s, R.id.textview_summary_edit));
    }

    @Test
    public void cancellableWithPenalty() throws Exception {
        // Moving departure 150 minutes ahead makes cancelling warn about a penalty first.
        patch1002(150, null);
        SummaryActivity s = openTrip(0);
        click(s, R.id.textview_summary_cancel);
        assertTrue(dialogText().startsWith("You may be charged a penalty"));
    }

    @Test
    public void notUpdateable() throws Exception {
        // At 90 minutes ahead, the trip can still be cancelled but no longer edited.
        patch1002(90, null);
        SummaryActivity s = openTrip(0);
        assertFalse(shown(s, R.id.textview_summary_edit));
        assertTrue(shown(s, R.id.textview_summary_cancel));
    }
}
