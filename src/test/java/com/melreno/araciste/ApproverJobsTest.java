/*
 * Robolectric tests that walk an approver through the trip list and the cost list, against the
 * server at Constants.getBaseUrl. Each test logs in with AppTestSupport.logIn, which stores the
 * token in BaseApplication where the screens read it. It then builds each next activity by hand
 * from the intent the previous one started, and passes results back with receiveResult. Finally it
 * checks the server over plain HTTP. The helpers decide, row, trip and answered hold the steps the
 * tests share. They rely on getNextStartedActivity handing out each started intent once, so the
 * order of taps and reads matters.
 */
package com.melreno.araciste;

import static com.melreno.araciste.AppTestSupport.click;
import static com.melreno.araciste.AppTestSupport.dialog;
import static com.melreno.araciste.AppTestSupport.http;
import static com.melreno.araciste.AppTestSupport.logIn;
import static com.melreno.araciste.AppTestSupport.texts;
import static com.melreno.araciste.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.melreno.araciste.activities.ConfirmActivity;
import com.melreno.araciste.activities.PricingListActivity;
import com.melreno.araciste.activities.RejectActivity;
import com.melreno.araciste.activities.SummaryActivity;
import com.melreno.araciste.activities.TripAprovalCheckActivity;
import com.melreno.araciste.activities.TripConfirmationActivity;
import com.melreno.araciste.service.BaseApplication;
import com.melreno.araciste.views.RejectTextView;

import java.time.LocalDateTime;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Approvers (issue 8): J27 approve or decline trips, J29 accept or object to trip costs. */
@RunWith(RobolectricTestRunner.class)
public class ApproverJobsTest {

    /**
     * Two pending trips are answered one after the other. The second answer is given after a
     * reload, and the test ends when the list is empty.
     */
    @Test
    public void j27ApproverApprovesOneTripAndDeclinesAnother() throws Exception {
        // Mehmet's second request, next to seed trip 1002, waits for Ayşe.
        logIn("mehmet.demir@acme.example", "Passenger123");
        // withNano(0) drops the fractional seconds, so the date string in the JSON body has no
        // fraction part.
        String departure = LocalDateTime.now().plusDays(2).withNano(0).toString();
        // The passenger's token is kept in a local because the approver's login at 207 replaces
        // the stored one, and the checks at 218 and 220 must ask as the trip owner.
        String mehmet = BaseApplication.getTokenResponse().access_token;
        // Posts a second trip, so the approver's list has exactly two pending rows when decide
        // runs with 2.
        http(mehmet, "POST", "Trip", "{\"departureDate\":\"" + departure + "\",\"transferTypeId\":2,\"vehicleTypeId\":1,\"passengers\":[{\"name\":\"Mehmet\","
                + "\"lastname\":\"Demir\",\"isContact\":true}],\"routes\":[{\"type\":\"StartPoint\",\"address\":\"Taksim\",\"latitude\":41.037,"
                + "\"longitude\":28.985},{\"type\":\"EndPoint\",\"address\":\"Levent\",\"latitude\":41.082,\"longitude\":29.01}]}");
        logIn("ayse.yilmaz@acme.example", "Approver123");
        // setup() runs create, start and resume; the list fills later from the network reply,
        // which decide waits for.
        ActivityController<ConfirmActivity> confirm = Robolectric.buildActivity(ConfirmActivity.class).setup();
        decide(confirm, 2, "textview_summary_talebi_accept", "Ok");
        // The view of row 1 is taken before the list shrinks from two rows to one, so it is a row
        // the next refresh drops; the tap at 213 uses it.
        View removed = row(confirm.get().findViewById(R.id.rvRequestsList), 1);
        // pause().resume() makes the screen load the list again, so decide sees one pending row.
        decide(confirm.pause().resume(), 1, "textview_summary_talebi_cancel", "Not needed");
        // A tap on a row that a refresh removed is ignored.
        click(removed);
        // Null here means the stale row started no SummaryActivity; the intent from the real tap
        // was already taken in decide.
        assertNull(shadowOf(confirm.get()).getNextStartedActivity());
        confirm.pause().resume();
        waitUntil(() -> confirm.get().findViewById(R.id.rlNoDataCaseView).getVisibility() == View.VISIBLE);

        String owners = http(mehmet, "GET", "BasicTrips", null);
        // The whole body is the failure message, so a failed check prints what the server
        // returned.
        assertTrue(owners, owners.contains("{\"id\":1005,\"statusText\":\"Vehicle assigned\"") && owners.contains("{\"id\":1002,\"statusText\":\"Declined\""));
        assertTrue(http(mehmet, "GET", "Trip/1002", null).contains("Yılmaz: Not needed"));
    }

    /** Opens the first pending trip from the list, answers it through the bottom sheet with a note. */
    private static void decide(ActivityController<ConfirmActivity> confirm, int pending, String button, String note) {
        // The pending argument is the exact item count expected after the previous answer and
        // reload, for example 2, then 1.
        RecyclerView list = confirm.get().findViewById(R.id.rvRequestsList);
        // row(list, 0) must also be non-null, because a holder exists only after the adapter's
        // rows are laid out.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == pending && row(list, 0) != null);
        click(row(list, 0));
        // getNextStartedActivity takes the intent ConfirmActivity started for the tapped row;
        // Robolectric does not launch it, so it is built here.
        SummaryActivity summary = Robolectric.buildActivity(SummaryActivity.class, shadowOf(confirm.get()).getNextStartedActivity()).setup().get();
        // The button id is looked up by its resource name, so callers pass accept or cancel as a
        // string.
        View action = summary.findViewById(summary.getResources().getIdentifier(button, "id", summary.getPackageName()));
        // The action buttons appear only once the trip has loaded; tapping earlier would hit a
        // hidden view.
        waitUntil(() -> action.getVisibility() == View.VISIBLE);
        // Only the trip's owner may cancel or edit it.
        waitUntil(() -> summary.findViewById(R.id.textview_summary_cancel).getVisibility() == View.GONE
                && summary.findViewById(R.id.textview_summary_edit).getVisibility() == View.GONE);
        click(action);
        // The tap opens a bottom-sheet dialog; it is the latest dialog, and it holds the note
        // field and the send button.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.etNote)).setText(note);
        click(sheet.findViewById(R.id.llActionButton));
        // The summary finishes itself after the server answers, and the next decide call needs
        // that before the list reloads.
        waitUntil(summary::isFinishing);
    }

    /**
     * Returns the item view at that adapter position, or null when no holder is bound there.
     */
    private static View row(RecyclerView list, int position) {
        // Robolectric does not lay out views, so measure and a layout into a 1080 by 1920 box make
        // RecyclerView bind holders; without them findViewHolderForAdapterPosition stays null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * The first cost is accepted through the tick-box screen. The second is objected to through
     * the reasons screen. Both answers go back to TripConfirmationActivity as activity results.
     */
    @Test
    public void j29ApproverAcceptsOneCostAndObjectsToAnother() throws Exception {
        logIn("ayse.yilmaz@acme.example", "Approver123");
        ActivityController<PricingListActivity> pricing = Robolectric.buildActivity(PricingListActivity.class).setup();
        RecyclerView list = pricing.get().findViewById(R.id.rvPricingList);
        // Waiting for row 1 means both cost rows are bound.
        waitUntil(() -> row(list, 1) != null);

        click(row(list, 0));
        TripConfirmationActivity trip = trip(pricing.get());
        click(trip.findViewById(R.id.tvAcceptButton));
        Intent checkIntent = shadowOf(trip).getNextStartedActivity();
        // TripAprovalCheckActivity is built from the intent the accept tap started.
        TripAprovalCheckActivity check = Robolectric.buildActivity(TripAprovalCheckActivity.class, checkIntent).setup().get();
        LinearLayout boxes = check.findViewById(R.id.llList);
        waitUntil(() -> boxes.getChildCount() == 2);
        click(boxes.getChildAt(0));
        click(boxes.getChildAt(1));
        click(check.findViewById(R.id.tvSendButton));
        // The check screen finishes right after sending, without waiting for a reply, once both
        // boxes are ticked.
        assertTrue(check.isFinishing());
        // The check screen's result is passed back by hand, since Robolectric does not route it;
        // the trip screen then sends the approval and shows the reply.
        shadowOf(trip).receiveResult(checkIntent, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        answered(trip);

        // Kept before the reload, which leaves one row; the tap at 273 must be ignored.
        View removed = row(list, 1);
        pricing.pause().resume();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // A tap on a row that the refresh removed is ignored.
        click(removed);
        click(row(list, 0));
        trip = trip(pricing.get());
        click(trip.findViewById(R.id.tvDontAcceptButton));
        Intent rejectIntent = shadowOf(trip).getNextStartedActivity();
        RejectActivity reject = Robolectric.buildActivity(RejectActivity.class, rejectIntent).setup().get();
        LinearLayout reasons = reject.findViewById(R.id.llList);
        // Four children: rows 0 to 2 are reasons and child 3 is a RejectTextView holding the
        // free-text comment.
        waitUntil(() -> reasons.getChildCount() == 4);
        click(reasons.getChildAt(1));
        click(reasons.getChildAt(2));
        ((RejectTextView) reasons.getChildAt(3)).getTextView().setText("Two stops were skipped");
        click(reject.findViewById(R.id.tvSendButton));
        // Sending asks a question in a dialog; its positive button confirms before the result is
        // set.
        click(dialog().getActionButton(DialogAction.POSITIVE));
        shadowOf(trip).receiveResult(rejectIntent, shadowOf(reject).getResultCode(), shadowOf(reject).getResultIntent());
        answered(trip);

        pricing.pause().resume();
        waitUntil(() -> pricing.get().findViewById(R.id.rlNoDataCaseView).getVisibility() == View.VISIBLE);
        String ayse = BaseApplication.getTokenResponse().access_token;
        assertTrue(http(ayse, "GET", "Trip/1003", null).contains("Cost approved"));
        // The stored objection joins the two chosen reasons and the typed comment with "; ".
        assertTrue(http(ayse, "GET", "Trip/1004", null).contains("Objection: The waiting time is wrong.; There was no toll on the way.; Two stops were skipped"));
    }

    /** TripConfirmationActivity as the list starts it, once the trip and its cost rows are shown. */
    private static TripConfirmationActivity trip(Activity pricing) {
        // Consumes the intent that the tap on a pricing row started.
        TripConfirmationActivity trip = Robolectric.buildActivity(TripConfirmationActivity.class, shadowOf(pricing).getNextStartedActivity()).setup().get();
        LinearLayout fares = trip.findViewById(R.id.keyValueContainer);
        // The cost rows arrive with the trip; "Total" among their texts shows the cost was drawn.
        waitUntil(() -> fares.getChildCount() > 0);
        List<String> texts = texts(fares);
        assertTrue(texts.toString(), texts.contains("Total"));
        return trip;
    }

    /** The reply's description is shown; its button closes the screen. */
    private static void answered(TripConfirmationActivity trip) {
        // The latest dialog must be showing and have a visible positive button; this is the
        // reply's message, not an earlier dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && dialog().getActionButton(DialogAction.POSITIVE).getVisibility() == View.VISIBLE);
        click(dialog().getActionButton(DialogAction.POSITIVE));
        assertTrue(trip.isFinishing());
    }

    @Test
    public void tripWithoutCostShowsItsDetails() throws Exception {
        // Trip 1000 is still on its way: no cost yet. A tap on accept before the trip loads does nothing.
        logIn("mehmet.demir@acme.example", "Passenger123");
        // Only create() runs, so the tap at 320 comes before start and resume and before the trip
        // has loaded.
        ActivityController<TripConfirmationActivity> controller = Robolectric.buildActivity(TripConfirmationActivity.class,
                new Intent().putExtra(TripConfirmationActivity.TRIP_ID, 1000)).create();
        click(controller.get().findViewById(R.id.tvAcceptButton));
        TripConfirmationActivity trip = controller.start().resume().visible().get();
        waitUntil(() -> "1000".equals(((TextView) trip.findViewById(R.id.textview_tripId)).getText().toString()));
        // Trip 1000 has no cost, so the screen adds no key-value rows.
        assertEquals(0, ((LinearLayout) trip.findViewById(R.id.keyValueContainer)).getChildCount());
    }

    @Test
    public void costApprovalNeedsEveryBoxTicked() throws Exception {
        logIn("ayse.yilmaz@acme.example", "Approver123");
        // A tap before the boxes arrive asks for them as well.
        click(Robolectric.buildActivity(TripAprovalCheckActivity.class).create().get().findViewById(R.id.tvSendButton));
        assertEquals("You must mark all fileds", dialog().getContentView().getText().toString());
        TripAprovalCheckActivity check = Robolectric.buildActivity(TripAprovalCheckActivity.class).setup().get();
        LinearLayout boxes = check.findViewById(R.id.llList);
        waitUntil(() -> boxes.getChildCount() == 2);
        click(boxes.getChildAt(0));
        // One of the two boxes is ticked, which is not enough; the screen stays open.
        click(check.findViewById(R.id.tvSendButton));
        assertEquals("You must mark all fileds", dialog().getContentView().getText().toString());
        assertFalse(check.isFinishing());
    }

    @Test
    public void objectionNeedsAReason() throws Exception {
        logIn("ayse.yilmaz@acme.example", "Approver123");
        RejectActivity reject = Robolectric.buildActivity(RejectActivity.class).setup().get();
        waitUntil(() -> ((LinearLayout) reject.findViewById(R.id.llList)).getChildCount() == 4);
        click(reject.findViewById(R.id.tvSendButton));
        assertEquals("Please select reason of request objection", dialog().getContentView().getText().toString());
        assertFalse(reject.isFinishing());

        // A comment typed and then deleted is not sent.
        LinearLayout reasons = reject.findViewById(R.id.llList);
        // Choosing reason 0 lets the send go through, so the result can be checked for the
        // comment.
        click(reasons.getChildAt(0));
        ((RejectTextView) reasons.getChildAt(3)).getTextView().setText("Too long");
        ((RejectTextView) reasons.getChildAt(3)).getTextView().setText("");
        click(reject.findViewById(R.id.tvSendButton));
        click(dialog().getActionButton(DialogAction.POSITIVE));
        // Text typed and then cleared leaves no comment extra in the result intent.
        assertNull(shadowOf(reject).getResultIntent().getStringExtra(RejectActivity.OBJECTION_REASON_TEXT));
    }
}
