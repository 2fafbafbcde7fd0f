/*
 * Shows one trip's details, map route, fare breakdown and approval history, and lets the user
 * approve or object to its cost. onCreate binds the views, adds the MapFragment and reads the trip
 * id. Only when the map reports ready is the trip fetched, and its reply fills the screen through
 * setScreenProp. Accepting either sends an approval at once or, for auto cost approval, first
 * opens TripAprovalCheckActivity; rejecting opens RejectActivity. Both child screens return
 * through onActivityResult, which sends the cost response, and the server's answer arrives at
 * onVendorTripCostResponseRes, which shows its description and closes the screen.
 */
package com.melreno.araciste.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melreno.araciste.AIApplication;
import com.melreno.araciste.R;
import com.melreno.araciste.fragments.MapFragment;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.models.AdditionalCostItem;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.EncodedPointSource;
import com.melreno.araciste.service.model.EncodedPointType;
import com.melreno.araciste.service.model.ObjectionReasonRequest;
import com.melreno.araciste.service.model.RouteModel;
import com.melreno.araciste.service.model.VendorTripCostResponseRes;
import com.melreno.araciste.service.model.trip.TripResponseModel;
import com.melreno.araciste.utilities.Helper;
import com.melreno.araciste.views.MultiLanguageTextview;
import com.melreno.araciste.views.TripApprovalsView;
import com.melreno.araciste.views.TripFaresView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripConfirmationActivity extends BaseActivity implements MapFragment.OnMapListener {

    @BindView(R.id.approvalsKeyValueContainer)
    LinearLayout approvalsKeyValueContainer;
    @BindView(R.id.textview_isRelatedTrip)
    MultiLanguageTextview tv_isRelatedTrip;
    private MapFragment mapFragment;
    /**
     * Intent extra key for the trip id; if the extra is missing, tripId stays -1 and no trip is
     * requested.
     */
    public static final String TRIP_ID = "TRIP_ID";

    @BindView(R.id.textview_departureDate)
    MultiLanguageTextview tv_departureDate;
    @BindView(R.id.textview_tripId)
    MultiLanguageTextview tv_tripId;
    @BindView(R.id.textview_transferType)
    MultiLanguageTextview tv_transferType;
    @BindView(R.id.textview_vehicle)
    MultiLanguageTextview tv_vehicle;
    @BindView(R.id.textview_duration)
    MultiLanguageTextview tv_duration;
    @BindView(R.id.textview_waitingTime)
    MultiLanguageTextview tv_waitingTime;
    @BindView(R.id.textview_totalKm)
    MultiLanguageTextview tv_totalKm;
    @BindView(R.id.textview_plate)
    MultiLanguageTextview tv_plate;
    @BindView(R.id.textview_driver)
    MultiLanguageTextview tv_driver;
    @BindView(R.id.textview_From)
    MultiLanguageTextview tv_from;
    @BindView(R.id.textview_To)
    MultiLanguageTextview tv_to;
    @BindView(R.id.keyValueContainer)
    LinearLayout keyValueContainer;
    /**
     * Loaded trip, which stays null until the getTrip reply arrives with a body.
     */
    private TripResponseModel.Model model;
    @BindView(R.id.textview_noteOfVendor)
    MultiLanguageTextview tv_noteOfVendor;

    private int tripId;

    @BindView(R.id.textview_ab)
    MultiLanguageTextview tv_ab;

    /**
     * Request code shared by the reject and the check screens; onActivityResult tells their
     * results apart by result code.
     */
    private static final int REJECT_REQUEST = 500;
    private static final String PAGE = "Trip Confirmation";

    /**
     * Reused for every cost response; each send path overwrites both of its fields before sending.
     */
    private ObjectionReasonRequest objectionReasonRequest = new ObjectionReasonRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trip_confirmation);
        ButterKnife.bind(this);
        sendScreenView("Yolculuk Bilgileri");

        tv_ab.setLangText(PAGE, "Travel Informations");
        showMapFragment();


        tripId = getIntent().getIntExtra(TRIP_ID, -1);
    }

    /**
     * Fills the views from a loaded trip. Rows are appended to keyValueContainer and
     * approvalsKeyValueContainer without clearing them first, so each call adds another set.
     */
    private void setScreenProp(final TripResponseModel.Model model) {

        // departureDate, transferType, driver and vehicle are used without null checks, so the
        // model must carry them.
        tv_departureDate.setText(AIApplication.sdf_display.format(Helper.getDateFromServerDateFormat(model.departureDate)));
        tv_tripId.setText(Integer.toString(model.id));
        tv_transferType.setText(model.transferType.name);
        tv_driver.setText(model.driver.nameLastname);
        tv_vehicle.setText(model.vehicle.name);
        tv_plate.setText(model.vehicle.plate);
        // Distance is divided by 1000 and shown with three decimals, so 12345 becomes "12.345 KM".
        // The default locale sets the separator, giving "12,345 KM" under Turkish.
        // A trip without a cost leaves these three views as they are.
        if (model.cost != null) {
            tv_totalKm.setText(String.format("%.3f", model.cost.distance / 1000.0) + " KM");
            tv_waitingTime.setText(formatDuration(model.cost.waitingDuration));
            tv_duration.setText(formatDuration(model.cost.duration));
        }

        if (model.noteOfVendor != null) {
            tv_noteOfVendor.setText(model.noteOfVendor);
        } else {
            tv_noteOfVendor.setText("-");
        }


        if (model.isRelatedTrip) {
            tv_isRelatedTrip.setText(model.reletedTripText);
        }


        // Start and end points each set their address text and drop a marker, and other route
        // types are skipped. Route lines are drawn only when routes is non-null.
        if (model.routes != null) {
            for (TripResponseModel.Routes routes : model.routes) {
                if (routes.type.equals("StartPoint")) {
                    tv_from.setText(routes.address);
                    mapFragment.addMarker(routes.latitude, routes.longitude, BitmapDescriptorFactory.fromResource(R.drawable.group_12));
                } else if (routes.type.equals("EndPoint")) {
                    tv_to.setText(routes.address);
                    mapFragment.addMarker(routes.latitude, routes.longitude, BitmapDescriptorFactory.fromResource(R.drawable.group_17));
                }
            }


            // Of the actual routes, only the vendor's outgoing leg is drawn, in green.
            if (model.actualRoutes != null && model.actualRoutes.size()>0){
              for (RouteModel route :model.actualRoutes){
                  if (route.type== EncodedPointType.GOING &&
                          route.source==EncodedPointSource.VENDOR){
                      mapFragment.drawPolyline(route.encodedPoints,Color.GREEN);
                  }

              }
            }
            if (model.plannedRoutes!=null && model.plannedRoutes.size()>0){

                // Only the first planned route is drawn, in red.
                mapFragment.drawPolyline(model.plannedRoutes.get(0).encodedPoints,Color.RED);

            }

        }


        // Once cost exists, additionalCostDetails is read without a null check. Each item's cost
        // type is the language key for the row title, and the same key with "_TOOLTIP" appended
        // gives its tooltip.
        if (model.cost != null && model.cost.additionalCostDetails.size() > 0) {
            TripFaresView tripFaresView;

            for (AdditionalCostItem additionalCostItem : model.cost.additionalCostDetails) {
                tripFaresView = new TripFaresView(this);
                tripFaresView.setTitleValue(LanguageController.getInstance().getValue("Trip Confirmation", additionalCostItem.getCostType()),
                        additionalCostItem.getCost() + " TL", this, LanguageController.getInstance().
                                getValue("Trip Confirmation", additionalCostItem.getCostType() + "_TOOLTIP"));
                keyValueContainer.addView(tripFaresView);
            }
        }
        // The total row is added after any additional-cost rows, when the trip has a cost.
        if (model.cost != null) {
            TripFaresView tripFaresView = new TripFaresView(this);
            tripFaresView.setTitleValue(LanguageController.getInstance().getValue("Trip Confirmation", "Total"),
                    model.cost.totalCost + " TL", this, null);
            keyValueContainer.addView(tripFaresView);
        }


        // One approvals row is added per status history entry, in list order.
        if (model.costStatusHistories != null && model.costStatusHistories.size() > 0) {

            for (TripResponseModel.CostStatusHistory costStatusHistory : model.costStatusHistories) {
                TripApprovalsView tripApprovalsView = new TripApprovalsView(this);
                tripApprovalsView.setTitleValue(costStatusHistory.nameLastname,
                        costStatusHistory.picturePath,
                        costStatusHistory.text, this);


                approvalsKeyValueContainer.addView(tripApprovalsView);
            }


        }


    }

    /**
     * Turns an "HH:mm:ss" string into translated hours and minutes and drops the seconds.
     * "01:05:30" gives "1 <Time> 5 <Minute>", while "00:00:40" gives an empty string. An empty
     * input or a parse failure also returns an empty string, the latter after printing the stack
     * trace.
     */
    private String formatDuration(String duration) {


        if (TextUtils.isEmpty(duration)) return "";


        String time = LanguageController.getInstance().getValue("Trip Confirmation", "Time");
        String minute = LanguageController.getInstance().getValue("Trip Confirmation", "Minute");

        String duration_s = "";


        // The parse and the Calendar both use the default time zone, so the fields come back as
        // written. Lenient parsing rolls whole days over, so "25:00:00" reads as 1 hour.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date date_duration;
        try {
            date_duration = sdf.parse(duration);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date_duration);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);
            // Each part appears only when non-zero, so "00:45:00" gives just "45 <Minute>".
            if (hour > 0) {
                duration_s += hour + " " + time + " ";
            }
            if (min > 0) {
                duration_s += min + " " + minute;

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return duration_s;

    }

    @OnClick(R.id.imageview_ab_left)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    private void showMapFragment() {

        mapFragment = new MapFragment();
        // commitAllowingStateLoss lets the transaction run even after state was saved, at the cost
        // of losing it if that state is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.mapContainer, mapFragment).commitAllowingStateLoss();
        // The map listener's onMapReady is what starts the trip request.
        mapFragment.setMapListener(this);
    }

    @OnClick({R.id.imageview_ab_left, R.id.tvAcceptButton, R.id.tvDontAcceptButton})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.imageview_ab_left:
                finish();
                break;
            case R.id.tvDontAcceptButton:
                // RejectActivity's chosen objection reasons come back through onActivityResult.
                Intent intent = new Intent(this, RejectActivity.class);
                startActivityForResult(intent, REJECT_REQUEST);
                break;

            case R.id.tvAcceptButton:
                // With auto cost approval, the user must first tick every item in
                // TripAprovalCheckActivity. Its result 101 then sends the approval from
                // onActivityResult. Until the trip has loaded the tap does nothing.
                if (model == null) break;
                // With auto cost approval, the user must first tick every item in
                // TripAprovalCheckActivity. Its result 101 then sends the approval from
                // onActivityResult. Until the trip has loaded, the tap does nothing.
                if (model.isAutoCostApprovalForCustomer){

                    Intent intent_autoApproval=new Intent(this,
                            TripAprovalCheckActivity.class);
                    startActivityForResult(intent_autoApproval,REJECT_REQUEST);

                }else {
                    // An approval is a cost response with no objection ids and empty text.
                    objectionReasonRequest.objectionReasonIds = new ArrayList<>();
                    objectionReasonRequest.objectionReasonText = "";
                    sendRequest(RequestGenarator.sendVendorTripCostResponse(tripId, objectionReasonRequest), true,
                            LanguageController.getInstance().getValue("Trip Confirmation", "Approving"));
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An objection is sent only when RejectActivity returns its result code with at least one
        // reason id. data is dereferenced here, so that result must carry an intent.
        if (requestCode == REJECT_REQUEST && resultCode == RejectActivity.RESULT_CODE && data.getIntegerArrayListExtra(RejectActivity.OBJECTION_REASON_IDS).size() > 0) {
            objectionReasonRequest.objectionReasonIds = data.getIntegerArrayListExtra(RejectActivity.OBJECTION_REASON_IDS);
            objectionReasonRequest.objectionReasonText = data.getStringExtra(RejectActivity.OBJECTION_REASON_TEXT);
            sendRequest(RequestGenarator.sendVendorTripCostResponse(tripId, objectionReasonRequest), true,
                    LanguageController.getInstance().getValue("Trip Confirmation", "Objection occuring"));
        }

        // Checked by result code alone, so a 101 from the check screen sends the same empty-reason
        // approval as the direct accept path.
        if (resultCode==TripAprovalCheckActivity.RESULT_CODE){
            objectionReasonRequest.objectionReasonIds=new ArrayList<>();
            objectionReasonRequest.objectionReasonText="";
            sendRequest(RequestGenarator.sendVendorTripCostResponse(tripId,objectionReasonRequest),true, LanguageController.getInstance().getValue("Trip Confirmation", "Approving"));

        }
    }



    @Subscribe
    public void onVendorTripCostResponseRes(VendorTripCostResponseRes vendorTripCostResponseRes) {

        // Only a reply with a non-empty description shows the dialog, and dismissing it finishes
        // the screen; otherwise the screen stays open.
        if (vendorTripCostResponseRes.description != null && !TextUtils.isEmpty(vendorTripCostResponseRes.description)) {

            showAlertDialogSingle(vendorTripCostResponseRes.description,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            finish();
                        }
                    }, true);

        }
    }

    @Override
    public void onMapReady() {
        // -1 means no trip id came with the intent, so nothing is loaded.
        if (tripId != -1) {
            sendRequest(RequestGenarator.getTrip(tripId), true,
                    LanguageController.getInstance().getValue("Trip Confirmation",
                            "Details is getting"), new Callback() {
                @Override
                public void onResponse(Call call, Response response) {

                    // A null body leaves the screen unfilled and model null. The loader is
                    // dismissed on both success and failure.
                    model = (TripResponseModel.Model) response.body();
                    if (model != null) {
                        setScreenProp(model);
                    }

                    dismissLoader();
                }

                @Override
                public void onFailure(Call call, Throwable t) {

                    dismissLoader();

                }
            });

        }
    }

}
