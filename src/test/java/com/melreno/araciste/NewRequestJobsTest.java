/*
 * Drives the new trip request screen end to end under Robolectric, against the live HTTP endpoints
 * the app's Retrofit client calls. Each test logs in and opens the request screen with start(),
 * fills its three steps through small helpers, and checks either the model handed to
 * SummaryActivity or the server's own records. Child screens are built with open(), which records
 * their controllers in OPEN, and are closed again with returnTo(), which delivers their result to
 * the caller and destroys them. Waits poll through waitUntil, and settled() and quiet() tell when
 * no progress dialog or pending call remains.
 */
package com.melreno.araciste;

import static com.melreno.araciste.AppTestSupport.click;
import static com.melreno.araciste.AppTestSupport.dialog;
import static com.melreno.araciste.AppTestSupport.http;
import static com.melreno.araciste.AppTestSupport.text;
import static com.melreno.araciste.AppTestSupport.texts;
import static com.melreno.araciste.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melreno.araciste.activities.AddContactForRequestActivity;
import com.melreno.araciste.activities.MyAddressesActivity;
import com.melreno.araciste.activities.NewRequestActivity;
import com.melreno.araciste.activities.PickLocationActivity;
import com.melreno.araciste.activities.SearchableSelectContactForRequestActivity;
import com.melreno.araciste.activities.SummaryActivity;
import com.melreno.araciste.fragments.PickLocationMapFragment;
import com.melreno.araciste.service.BaseApplication;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.trip.TripResponseModel;
import com.melreno.araciste.ui.afterlogin.searchable.transfertype.SearchableTransferTypeActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.lang.reflect.Method;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J19–J21: a new trip request through its three steps, its passengers and its locations. */
@RunWith(RobolectricTestRunner.class)
public class NewRequestJobsTest {
    /**
     * Controllers of the child screens built by open(), keyed by their activity, so returnTo() and
     * the search test can later pause, stop and destroy them; the request screen from start() is
     * not kept here.
     */
    private static final Map<Activity, ActivityController<?>> OPEN = new HashMap<>();

    @Test
    public void j19_oneWayTripWithWaypointIsSavedAndOpensSummary() throws Exception {
        // A one-way trip: no return tab is chosen in step one, so the saved trip carries no return
        // date.
        NewRequestActivity a = start();
        stepOne(a, 2);
        click(a, R.id.textview_step1_continue);
        click(a, R.id.textview_step2_continue);
        click(a, R.id.linearlayout_textview_step3_tab2);
        // The step three map tab starts at zoom 16.
        assertEquals(16f, step3Camera(a).zoom, 0f);
        click(a, R.id.linearlayout_textview_step3_tab1);
        // The three cards take the start, a waypoint and the end, giving three routes.
        pick(a, R.id.cardview_step3_card1, "Levent");
        pick(a, R.id.cardview_step3_card2, "Taksim");
        pick(a, R.id.cardview_step3_card3, "Istanbul Airport");
        click(a, R.id.linearlayout_textview_step3_tab2);
        ((EditText) a.findViewById(R.id.edittext_step3_note)).setText("Gate B");
        TripResponseModel.Model trip = save(a);
        assertEquals("Gate B", trip.note);
        assertNull(trip.returnDate);
        assertEquals(3, trip.routes.size());
        // The route at index 0 carries the address found for "Taksim", which was picked on the
        // second card.
        assertEquals("Taksim Square, Gümüşsuyu, Beyoğlu/İstanbul", trip.routes.get(0).address);
        // No passenger was added, yet the trip holds one, named after the logged-in user.
        assertEquals(1, trip.passengers.size());
        assertEquals("Mehmet", trip.passengers.get(0).name);
    }

    @Test
    public void j20_passengersAreAddedAndADuplicateIsRefused() throws Exception {
        NewRequestActivity a = start();
        stepOne(a, 2);
        // The second tab of step one asks for a return date, which is why the saved trip has one.
        click(a, R.id.linearlayout_textview_step1_tab2);
        pickDate(a, R.id.cardview_step1_card2, 3);
        click(a, R.id.textview_step1_continue);

        // Menu item 0 opens the form for a new contact.
        Intent form = addPassenger(a, 0);
        AddContactForRequestActivity add = open(AddContactForRequestActivity.class, form);
        ((EditText) add.findViewById(R.id.edittext_addcontact_name)).setText("Deniz");
        ((EditText) add.findViewById(R.id.edittext_addcontact_surname)).setText("Ek");
        ((EditText) add.findViewById(R.id.edittext_addcontact_phonenumber)).setText("5301234567");
        // Marks the new passenger as a favourite, which later puts the number among the user's
        // contacts.
        click(add, R.id.linearlayout_addcontact_addfav);
        click(add, R.id.textview_addcontact_done);
        returnTo(a, form, add);
        assertEquals("Deniz Ek", text(a, R.id.textview_step2_card1_text1));

        // Selin is picked twice from the contact search; the second pick must be refused.
        for (int k = 0; k < 2; k++) {
            Intent search = addPassenger(a, 1);
            SearchableSelectContactForRequestActivity s = open(SearchableSelectContactForRequestActivity.class, search);
            RecyclerView list = s.findViewById(R.id.rvUserSearchRV);
            waitUntil(() -> texts(list).toString().contains("Selin"));
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).toString().contains("Selin")) list.getChildAt(i).performClick();
            }
            returnTo(a, search, s);
        }
        // The refusal comes as a dialog; its negative button dismisses it and the list keeps a
        // single row.
        assertTrue(dialog().getContentView().getText().toString().contains("already among those who will travel"));
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.linearlayout_step2_yolcular)).getChildCount());

        click(a, R.id.textview_step2_continue);
        pick(a, R.id.cardview_step3_card1, "Kadıköy");
        pick(a, R.id.cardview_step3_card3, "Sabiha");
        TripResponseModel.Model trip = save(a);
        assertEquals(2, trip.passengers.size());
        assertEquals("Deniz", trip.passengers.get(0).name);
        assertEquals("Selin", trip.passengers.get(1).name);
        assertNotNull(trip.returnDate);
        // The saved contact's number is the ten digits typed with 90 in front.
        assertTrue(http(BaseApplication.tokenResponse.access_token, "GET", "Contacts", null).contains("905301234567"));
    }

    @Test
    public void j20_passengerRowsAreDeletedEditedAndSwapped() throws Exception {
        NewRequestActivity a = start();
        stepOne(a, 2);
        click(a, R.id.textview_step1_continue);
        String[] names = {"Deniz", "Ali", "Ece"};
        // Three passengers, each with its own phone number ending in its index, 5301234560 to
        // 5301234562.
        for (int i = 0; i < names.length; i++) {
            Intent form = addPassenger(a, 0);
            AddContactForRequestActivity add = open(AddContactForRequestActivity.class, form);
            ((EditText) add.findViewById(R.id.edittext_addcontact_name)).setText(names[i]);
            ((EditText) add.findViewById(R.id.edittext_addcontact_surname)).setText("Ek");
            ((EditText) add.findViewById(R.id.edittext_addcontact_phonenumber)).setText("530123456" + i);
            click(add, R.id.textview_addcontact_done);
            returnTo(a, form, add);
        }
        ViewGroup rows = a.findViewById(R.id.linearlayout_step2_yolcular);
        // The edit button toggles the row controls; the first tap exposes the row icon, the second
        // opens the row's edit arrow.
        click(a, R.id.textview_step2_edit);
        click(rows.getChildAt(0), R.id.imageview_yolcu);
        click(a, R.id.textview_step2_edit);
        click(rows.getChildAt(0), R.id.iv_passenger_right);
        // The edit arrow starts the contact form directly, so its intent is read from the shadow
        // rather than through clickForResult.
        Intent edit = shadowOf(a).getNextStartedActivity();
        AddContactForRequestActivity form = open(AddContactForRequestActivity.class, edit);
        ((EditText) form.findViewById(R.id.edittext_addcontact_name)).setText("Eda");
        click(form, R.id.textview_addcontact_done);
        returnTo(a, edit, form);
        // After the rename, the ivEdit control on row 0 leaves "Eda Ek" on the main card and
        // "Deniz Ek" in the first row.
        click(rows.getChildAt(0), R.id.ivEdit);
        assertEquals("Eda Ek", text(a, R.id.textview_step2_card1_text1));
        assertEquals("Deniz Ek", text(rows.getChildAt(0), R.id.textview_yolcu_text1));

        // Going back to step one and choosing the transfer type again must keep the passenger
        // list.
        click(a, R.id.relativelayout_newrequest_tab1);
        Intent types = clickForResult(a, R.id.cardview_step1_card3);
        SearchableTransferTypeActivity t = open(SearchableTransferTypeActivity.class, types);
        RecyclerView list = t.findViewById(R.id.rvUserSearchRV);
        waitUntil(() -> list.getChildCount() > 1 && settled());
        list.getChildAt(1).performClick();
        returnTo(a, types, t);
        click(a, R.id.textview_step1_continue);
        click(a, R.id.textview_step2_continue);
        pick(a, R.id.cardview_step3_card1, "Levent");
        pick(a, R.id.cardview_step3_card3, "Kadıköy");
        TripResponseModel.Model trip = save(a);
        // Two passengers survive, Eda then Deniz, in the order of the main card and the first row.
        assertEquals(2, trip.passengers.size());
        assertEquals("Eda", trip.passengers.get(0).name);
        assertEquals("Deniz", trip.passengers.get(1).name);
    }

    @Test
    public void j20_contactSearchDropsALateReplyAndStopsWithTheScreen() throws Exception {
        AppTestSupport.logIn("mehmet.demir@acme.example", "Passenger123");
        SearchableSelectContactForRequestActivity s = open(SearchableSelectContactForRequestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchableSelectContactForRequestActivity.class));
        RecyclerView list = s.findViewById(R.id.rvUserSearchRV);
        waitUntil(() -> texts(list).toString().contains("Selin"));
        EditText search = s.findViewById(R.id.etUserSearchEdt);
        search.setText("Ayşe");
        // The search's reply is on its way to the main looper while the text is cleared.
        Thread.sleep(1500);
        search.setText("");
        // Runs the late reply after the text is cleared; it must not put "Ayşe" back into the
        // list.
        idle();
        assertFalse(texts(list).toString().contains("Ayşe"));

        // Destroys the search screen and then sets the no-result label to a value a leftover task
        // could change.
        OPEN.remove(s).pause().stop().destroy();
        View noResult = s.findViewById(R.id.tvUserSearchNoResult);
        noResult.setVisibility(View.INVISIBLE);
        // Any timer the screen left behind would fire within this wait and the following idle.
        Thread.sleep(600);
        idle();
        // The label is unchanged, so nothing of the destroyed screen ran after it closed.
        assertEquals(View.INVISIBLE, noResult.getVisibility());
    }

    @Test
    public void j21_locationsFromSavedAddressesAndFromTheMapReturnToTheRequest() throws Exception {
        NewRequestActivity a = start();
        stepOne(a, 2);
        click(a, R.id.textview_step1_continue);
        click(a, R.id.textview_step2_continue);

        Intent pickStart = clickForResult(a, R.id.cardview_step3_card1);
        PickLocationActivity p = open(PickLocationActivity.class, pickStart);
        // The address-book link opens MyAddressesActivity from inside the location picker, two
        // screens deep.
        Intent mine = clickForResult(p, R.id.textview_picklocation_addressbook);
        MyAddressesActivity m = open(MyAddressesActivity.class, mine);
        LinearLayout rows = m.findViewById(R.id.linearlayout_myaddresses_addresses);
        // The user has two saved addresses; the second one is taken.
        waitUntil(() -> rows.getChildCount() == 2);
        rows.getChildAt(1).performClick();
        // Results are handed back in reverse order: first to the picker, then from the picker to
        // the request.
        returnTo(p, mine, m);
        returnTo(a, pickStart, p);
        assertEquals("Büyükdere Cd. No:185, Levent/İstanbul", text(a, R.id.textview_step3_card1_text2));

        // The search matches the saved address named "Home", whose full address shows on the end
        // card.
        pick(a, R.id.cardview_step3_card3, "Home");
        assertEquals("Moda Cd. No:12, Kadıköy/İstanbul", text(a, R.id.textview_step3_card3_text2));

        Intent again = clickForResult(a, R.id.cardview_step3_card3);
        PickLocationActivity edit = open(PickLocationActivity.class, again);
        idle();
        // Reopening the picker for a filled card centres the map on that card's stored point,
        // latitude 40.984.
        assertEquals(40.984, mapTarget(edit), 1e-6);
        click(edit, R.id.linearlayout_picklocation_usethisaddress);
        returnTo(a, again, edit);
        TripResponseModel.Model trip = save(a);
        assertEquals("Moda Cd. No:12, Kadıköy/İstanbul", trip.routes.get(1).address);
    }

    @Test
    public void j21_aFixArrivingWhileThePickerIsInTheBackgroundOpensTheMap() throws Exception {
        AppTestSupport.logIn("mehmet.demir@acme.example", "Passenger123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<PickLocationActivity> p = Robolectric.buildActivity(PickLocationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PickLocationActivity.class)).setup();
        // The picker is stopped with its state saved before the location fix arrives.
        p.pause().stop().saveInstanceState(new Bundle());
        // The fix is set on the application's static fields while the picker is in the background.
        AIApplication.latitude = 41.05;
        AIApplication.longitude = 29.01;
        idle();
        // On returning to the foreground the picker must use the fix that came in meanwhile.
        p.restart().resume();
        idle();
        assertEquals(41.05, mapTarget(p.get()), 1e-6);
        // Clears the static fix so later tests start without a known location.
        AIApplication.latitude = AIApplication.longitude = 0;
    }

    @Test
    public void j24_editingTheSecondLoadedWaypointLeavesTheFirst() throws Exception {
        AppTestSupport.logIn("mehmet.demir@acme.example", "Passenger123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        String token = BaseApplication.tokenResponse.access_token;
        // A departure two days ahead, without nanoseconds, as the trip's ISO date.
        String departure = LocalDateTime.now().plusDays(2).withNano(0).toString();
        // Creates a trip with two waypoints, Levent then Besiktas, directly over HTTP and keeps
        // the id from the reply's model.
        int id = new Gson().fromJson(http(token, "POST", "Trip", "{\"departureDate\":\"" + departure + "\",\"transferTypeId\":2,"
                + "\"vehicleTypeId\":1,\"passengers\":[{\"name\":\"Mehmet\",\"lastname\":\"Demir\",\"isContact\":true}],\"routes\":["
                + "{\"type\":\"StartPoint\",\"address\":\"Taksim\",\"latitude\":41.037,\"longitude\":28.985},"
                + "{\"type\":\"WayPoint\",\"address\":\"Levent\",\"latitude\":41.082,\"longitude\":29.01},"
                + "{\"type\":\"WayPoint\",\"address\":\"Besiktas\",\"latitude\":41.043,\"longitude\":29.007},"
                + "{\"type\":\"EndPoint\",\"address\":\"Atasehir\",\"latitude\":40.99,\"longitude\":29.12}]}"),
                JsonObject.class).getAsJsonObject("model").get("id").getAsInt();
        // Opens the summary as a push or my-requests entry would, which shows the edit button.
        SummaryActivity s = open(SummaryActivity.class, new Intent(RuntimeEnvironment.getApplication(), SummaryActivity.class)
                .putExtra("id", id).putExtra("isFromPush", true).putExtra("isfrommyrequests", true));
        waitUntil(() -> text(s, R.id.textview_summary_status_status).length() > 0 && settled());
        click(s, R.id.textview_summary_edit);
        NewRequestActivity a = open(NewRequestActivity.class, shadowOf(s).getNextStartedActivity());
        ViewGroup stops = a.findViewById(R.id.linearlayout_step3_ugraknoktalar);
        // The screen asks for its options in onCreate and again in onResume, so the form is built
        // twice; the tap waits for the last build.
        waitUntil(() -> stops.getChildCount() == 2 && settled() && quiet());
        // Edits only the second waypoint row.
        click(stops.getChildAt(1));
        Intent intent = shadowOf(a).getNextStartedActivity();
        PickLocationActivity p = open(PickLocationActivity.class, intent);
        click(p, R.id.textview_picklocation_click);
        ((EditText) p.findViewById(R.id.edittext_picklocation)).setText("Kadıköy");
        LinearLayout results = p.findViewById(R.id.linearlayout_picklocation_addresses);
        waitUntil(() -> results.getChildCount() > 0);
        results.getChildAt(0).performClick();
        returnTo(a, intent, p);
        click(a, R.id.textview_step3_continue);
        // The update is confirmed by a dialog with this exact text once no progress dialog is
        // showing.
        waitUntil(() -> settled() && dialog().getContentView().getText().toString().equals("Your request is updated"));
        List<String> wayPoints = new ArrayList<>();
        // Reads the trip back from the server and keeps its waypoint addresses in order.
        for (TripResponseModel.Routes route : ((TripResponseModel.Model) RequestGenarator.getTrip(id).getCall().execute().body()).routes) {
            if (route.type.equals("WayPoint")) wayPoints.add(route.address);
        }
        // The first waypoint is untouched while the second now holds the new place.
        assertEquals("Levent", wayPoints.get(0));
        assertTrue(wayPoints.toString(), wayPoints.get(1).contains("Kadıköy"));
    }

    @Test
    public void poolAlmostFullIsAskedAndResentWhenContinued() throws Exception {
        NewRequestActivity a = start();
        stepOne(a, 1);
        click(a, R.id.textview_step1_continue);
        // Picks item 1 from the step two card3 menu, the choice that leads the server to answer
        // "almost full".
        click(a, R.id.cardview_step2_card3);
        choose(1);
        click(a, R.id.textview_step2_continue);
        pick(a, R.id.cardview_step3_card1, "Taksim");
        pick(a, R.id.cardview_step3_card3, "Ataşehir");
        click(a, R.id.textview_step3_continue);
        waitUntil(() -> settled() && dialog().getContentView().getText().toString().contains("almost full"));
        // Continuing from the warning resends the request; the summary then receives the trip with
        // a Minivan.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("Minivan", ((TripResponseModel.Model) shadowOf(a).getNextStartedActivity().getSerializableExtra("talepjson")).vehicleType.name);
    }

    @Test
    public void repeatedDatesMakeOneTripPerDay() throws Exception {
        NewRequestActivity a = start();
        // The trip total is read before saving so the growth can be counted.
        int trips = tripCount();
        stepOne(a, 2);
        // With the recurring switch on, the calendar days tapped below are added to the departure
        // from stepOne.
        click(a, R.id.switch_step1_recurring);
        // Taps the days 3 and 4 days ahead, giving three dates with the one 2 days ahead.
        for (int days = 3; days <= 4; days++) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, days);
            clickDay(a.findViewById(R.id.calendarview_step1), CalendarDay.from(c));
        }
        click(a, R.id.textview_step1_continue);
        waitUntil(NewRequestJobsTest::settled);
        // Splitting on "Departure Date" gives one more piece than occurrences, so three dates give
        // four pieces and a count of 3.
        assertEquals(3, dialog().getContentView().getText().toString().split("Departure Date").length - 1);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        click(a, R.id.textview_step2_continue);
        pick(a, R.id.cardview_step3_card1, "Levent");
        pick(a, R.id.cardview_step3_card3, "Kadıköy");
        save(a);
        // Saving one recurring request adds one trip per date, three in all.
        assertEquals(trips + 3, tripCount());
    }

    @Test
    public void noDepartureDateIsRefused() throws Exception {
        NewRequestActivity a = start();
        // Continuing with no date chosen shows the warning and stays on step one.
        click(a, R.id.textview_step1_continue);
        assertEquals("Please select departure date", dialog().getContentView().getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.linearlayout_newrequest_step1).getVisibility());
    }

    /** Logs in and opens the screen as MainActivity's new-request entry does, once its lists have arrived. */
    private static NewRequestActivity start() throws Exception {
        // Location permissions are granted before the screen is built so it does not stop to ask
        // for them.
        AppTestSupport.logIn("mehmet.demir@acme.example", "Passenger123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewRequestActivity.class);
        NewRequestActivity a = Robolectric.buildActivity(NewRequestActivity.class, intent).setup().get();
        // onCreate and onResume both ask for the options, so the form is built twice.
        long quiet = System.currentTimeMillis() + 1000;
        // Waits at least one second, until no progress dialog shows and the vehicle type card no
        // longer reads its placeholder "Vehicle Type", so the second build has finished.
        waitUntil(() -> System.currentTimeMillis() > quiet && settled() && !text(a, R.id.textview_step2_card3_text2).equals("Vehicle Type"));
        return a;
    }

    /** A departure in the given days and the first transfer type. */
    private static void stepOne(NewRequestActivity a, int days) {
        // Sets the departure date on the first card, then the transfer type on the third.
        pickDate(a, R.id.cardview_step1_card1, days);
        Intent types = clickForResult(a, R.id.cardview_step1_card3);
        SearchableTransferTypeActivity t = open(SearchableTransferTypeActivity.class, types);
        RecyclerView list = t.findViewById(R.id.rvUserSearchRV);
        // Waits for more than one row and no progress dialog, then takes the row at index 1.
        waitUntil(() -> list.getChildCount() > 1 && settled());
        list.getChildAt(1).performClick();
        returnTo(a, types, t);
    }

    private static void pickDate(Activity a, int card, int days) {
        // The card opens a date dialog; confirming it opens a time dialog, which is confirmed as
        // it stands.
        click(a, card);
        Calendar c = Calendar.getInstance();
        // The date is today's date moved by the given days; Calendar carries month and year over,
        // so 2 days from the 30th of a 30-day month is the 2nd of the next.
        c.add(Calendar.DAY_OF_MONTH, days);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date dialog's listener run and show the time dialog before it is looked up.
        idle();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Searches the place in PickLocationActivity, taps the first result and hands it back. */
    private static void pick(Activity a, int card, String keyword) {
        Intent intent = clickForResult(a, card);
        PickLocationActivity p = open(PickLocationActivity.class, intent);
        // This tap shows the search field before the keyword is typed; the results are filled in
        // asynchronously.
        click(p, R.id.textview_picklocation_click);
        ((EditText) p.findViewById(R.id.edittext_picklocation)).setText(keyword);
        LinearLayout results = p.findViewById(R.id.linearlayout_picklocation_addresses);
        waitUntil(() -> results.getChildCount() > 0);
        results.getChildAt(0).performClick();
        returnTo(a, intent, p);
    }

    /**
     * The second card opens a list dialog; the tests use item 0 for a new contact and item 1 for
     * the contact search.
     */
    private static Intent addPassenger(NewRequestActivity a, int item) {
        click(a, R.id.relativelayout_step2_card2);
        choose(item);
        return shadowOf(a).getNextStartedActivity();
    }

    private static TripResponseModel.Model save(NewRequestActivity a) {
        click(a, R.id.textview_step3_continue);
        // Saving is asynchronous; the wait ends when the screen starts its next activity.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent summary = shadowOf(a).getNextStartedActivity();
        // A successful save always opens SummaryActivity and finishes the request screen.
        assertEquals(SummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // The summary receives the saved trip as the serializable "talepjson" extra.
        return (TripResponseModel.Model) summary.getSerializableExtra("talepjson");
    }

    private static void choose(int item) {
        // Runs the looper so the list dialog is showing before a row is clicked, and again
        // afterwards so the click's effects have run.
        idle();
        dialog().getRecyclerView().getChildAt(item).performClick();
        idle();
    }

    private static Intent clickForResult(Activity a, int id) {
        click(a, id);
        // Returns the intent the click started, which returnTo() needs to match the result to its
        // request.
        return shadowOf(a).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume; the controller is kept in
        // OPEN for returnTo().
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPEN.put(controller.get(), controller);
        return controller.get();
    }

    /** Hands the finished screen's result to its caller and closes it, as the system does. */
    private static void returnTo(Activity caller, Intent started, Activity callee) {
        // The callee sets its result before finishing, so finishing means the result is ready.
        waitUntil(callee::isFinishing);
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        // Closes the callee as the system would; the remove also fails if the screen was not built
        // by open().
        OPEN.remove(callee).pause().stop().destroy();
        idle();
    }

    private static void idle() {
        // Advances the main looper's clock by one second, running everything posted, including
        // delayed tasks due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static boolean settled() {
        // A showing MaterialDialog with a progress bar means a call is still in flight, so the
        // screen has not settled.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MaterialDialog && d.isShowing() && ((MaterialDialog) d).getProgressBar() != null) return false;
        }
        return true;
    }

    /** No call of the app's is on its way and no reply waits on the main looper. */
    private static boolean quiet() {
        // Counts calls running or queued on the OkHttp dispatcher behind the app's Retrofit
        // client.
        Dispatcher d = ((OkHttpClient) BaseApplication.getRetrofitInstance().callFactory()).dispatcher();
        return d.runningCallsCount() + d.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
    }

    private static double mapTarget(PickLocationActivity p) {
        // Reads the latitude the picker's map is centred on.
        return ((PickLocationMapFragment) p.getSupportFragmentManager()
                .findFragmentById(R.id.framelayout_picklocation_map)).getGoogleMap().getCameraPosition().target.latitude;
    }

    private static CameraPosition step3Camera(NewRequestActivity a) {
        // A one-element array lets the map callback hand back the camera position.
        CameraPosition[] camera = new CameraPosition[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.framelayout_step3_map)).getMapAsync(m -> camera[0] = m.getCameraPosition());
        // getMapAsync delivers the map through the looper, so the callback only runs during this
        // idle.
        idle();
        return camera[0];
    }

    private static void clickDay(View v, CalendarDay day) throws Exception {
        // Calendar days are found by their class's simple name and read through a reflected
        // getDate, and only the day equal to the target is clicked.
        if (v.getClass().getSimpleName().equals("DayView")) {
            Method date = v.getClass().getMethod("getDate");
            date.setAccessible(true);
            if (day.equals(date.invoke(v))) v.performClick();
        } else if (v instanceof ViewGroup) {
            // Any other view group is searched child by child, recursively.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickDay(((ViewGroup) v).getChildAt(i), day);
        }
    }

    /** How many trips the stand-in holds for the logged-in user. */
    private static int tripCount() throws Exception {
        // Reads the "total" field of the BasicTrips reply for the logged-in user.
        return new Gson().fromJson(http(BaseApplication.tokenResponse.access_token, "GET", "BasicTrips", null), JsonObject.class).get("total").getAsInt();
    }
}
