/*
 * Runs a three-step form that creates a new trip request or edits an existing one. Step 1 holds
 * the departure and return dates, recurring dates and transfer type, step 2 the passengers and
 * vehicle type, and step 3 the start, end and way points plus a note. Loading is a chain: create
 * options arrive through the event bus, then transfer types are fetched, then vehicle types, and
 * then continueWithTemplate fills the form (from the "talepjson" extra when "isEdit" is set). The
 * steps share a TripRequestModel in trip, primaryPassenger, and the row lists passengerViewList
 * and wayPointList, whose view tags hold the Passenger or route objects. Picker screens report
 * back through onActivityResult by request code, and saveRequest copies the step fields into trip
 * before posting an add or update.
 */
package com.melreno.araciste.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melreno.araciste.R;
import com.melreno.araciste.fragments.Step3MapFragment;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.models.Contact;
import com.melreno.araciste.service.BaseApplication;
import com.melreno.araciste.service.ErrorConverter;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.BaseErrorResponse;
import com.melreno.araciste.service.model.UserInfoModel;
import com.melreno.araciste.service.model.contact.ContactsResponse;
import com.melreno.araciste.service.model.trip.CheckRepeatedDatesRequest;
import com.melreno.araciste.service.model.trip.CheckRepeatedDatesResponse;
import com.melreno.araciste.service.model.trip.CreateOptionsResponse;
import com.melreno.araciste.service.model.trip.Passenger;
import com.melreno.araciste.service.model.trip.Route;
import com.melreno.araciste.service.model.trip.TransferTypesResponse;
import com.melreno.araciste.service.model.trip.TripRequestModel;
import com.melreno.araciste.service.model.trip.TripResponseModel;
import com.melreno.araciste.service.model.trip.TripResponseModel.Model;
import com.melreno.araciste.service.model.trip.TripResponseModel.Routes;
import com.melreno.araciste.service.model.trip.TripUpdateOptionsResponseModel;
import com.melreno.araciste.service.model.trip.VehiclePoolRequestType;
import com.melreno.araciste.service.model.trip.VehicleTypesResponse;
import com.melreno.araciste.ui.afterlogin.searchable.transfertype.SearchableTransferTypeActivity;
import com.melreno.araciste.utilities.DateUtils;
import com.melreno.araciste.utilities.DebugUtils;
import com.melreno.araciste.utilities.Helper;
import com.melreno.araciste.views.DatePickerFragment;
import com.melreno.araciste.views.MultiLanguageEdittext;
import com.melreno.araciste.views.MultiLanguageTextview;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.jmedeisis.draglinearlayout.DragLinearLayout;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.melreno.araciste.AIApplication.sdf_display;
import static com.melreno.araciste.AIApplication.sdf_server_iso;

public class NewRequestActivity extends BaseActivity {

    public static final String TAG = "NewRequestActivity";

    /**
     * The end-point picker is also started with request code 2. onActivityResult tells the two
     * apart by result code: 50 means a transfer type was chosen, and 1 means a location came back.
     */
    public static final int REQ_CODE_SELECT_TRANSFER_TYPE = 2;
    public static final int RES_CODE_SELECT_TRANSFER_TYPE_SUCCESS = 50;
    public static final int RES_CODE_SELECT_TRANSFER_TYPE_DENIED = 51;

    /**
     * Used both by the add-passenger menu and by the duplicate-retry path when only registered
     * passengers are allowed. Its results are handled in the last branch of onActivityResult.
     */
    public static final int REQ_CODE_SELECT_CONTACT_FROM_USERS = 55;

    /**
     * Calendar for recurring trip dates. It allows multiple selection and is limited to today
     * through three months ahead, and the selection is read by getScheduleDates.
     */
    @BindView(R.id.calendarview_step1)
    MaterialCalendarView mcv_step1;

    /**
     * Passenger rows other than the primary passenger. Every row added here is also appended to
     * passengerViewList, and deleteYolcu removes it from both so the two stay in step.
     */
    @BindView(R.id.linearlayout_step2_yolcular)
    DragLinearLayout ll_yolcular;

    /**
     * Way point rows. These mirror wayPointList in the same way ll_yolcular mirrors
     * passengerViewList.
     */
    @BindView(R.id.linearlayout_step3_ugraknoktalar)
    DragLinearLayout dl_ugraknoktalar;

    /**
     * Exactly one of the three step containers is shown at a time. goToTab1, openTab2 and goToTab3
     * switch them together with the matching tab header and indicator.
     */
    @BindView(R.id.linearlayout_newrequest_step1)
    LinearLayout ll_step1;

    @BindView(R.id.linearlayout_newrequest_step2)
    LinearLayout ll_step2;

    @BindView(R.id.linearlayout_newrequest_step3)
    LinearLayout ll_step3;

    @BindView(R.id.linearlayout_newrequest_tab1)
    LinearLayout ll_tab1;

    @BindView(R.id.linearlayout_newrequest_tab2)
    LinearLayout ll_tab2;

    @BindView(R.id.linearlayout_newrequest_tab3)
    LinearLayout ll_tab3;

    @BindView(R.id.imageview_newrequest_tab1_indicator)
    ImageView iv_tab1;

    @BindView(R.id.imageview_newrequest_tab2_indicator)
    ImageView iv_tab2;

    @BindView(R.id.imageview_newrequest_tab3_indicator)
    ImageView iv_tab3;

    /**
     * In step 3 either this map container or ll_step3_list is visible. goToStep3Tab1 and
     * goToStep3Tab2 toggle between them.
     */
    @BindView(R.id.framelayout_step3_map)
    FrameLayout fl_step3_map;

    @BindView(R.id.linearlayout_step3_list)
    LinearLayout ll_step3_list;

    /**
     * Switching on shows the recurring-date calendar, and switching off clears its selection.
     */
    @BindView(R.id.switch_step1_recurring)
    SwitchCompat sw_step1_recurring;

    @BindView(R.id.scrollview_newrequest_content)
    ScrollView sv_content;
    /**
     * Row holding the recurring switch. It is shown in create mode only when the company's
     * repeatingTripLimit is positive, and it is hidden when editing.
     */
    @BindView(R.id.relativelayout_newrequest_recurring)
    RelativeLayout rl_recurring;
    @BindView(R.id.relativelayout_newrequest_content)
    RelativeLayout rl_newrequest_content;

    /**
     * Primary passenger card. setRelatedPerson shows it only when
     * keepThePassengersEmptyWhileTripCreating is true, and addYolcuView shows it once a first
     * passenger is promoted to primary.
     */
    @BindView(R.id.cardview_step2_card1)
    CardView cv_step2_card1;

    /**
     * Although it has a cv_ prefix, this is a RelativeLayout. It is greyed out and made
     * unclickable when the edited trip's passengers cannot be updated.
     */
    @BindView(R.id.relativelayout_step2_card2)
    RelativeLayout cv_step2_card2;

    /**
     * Vehicle type card. Its title shows the head count, and its second text shows the chosen
     * type's name.
     */
    @BindView(R.id.cardview_step2_card3)
    CardView cv_step2_card3;

    /**
     * Step 3 cards: card1 picks the start point, card2 adds a way point and card3 picks the end
     * point. The tags on card1 and card3 hold the chosen LatLng, which is used to prefill the
     * picker.
     */
    @BindView(R.id.cardview_step3_card1)
    CardView cv_step3_card1;

    @BindView(R.id.cardview_step3_card2)
    CardView cv_step3_card2;

    @BindView(R.id.cardview_step3_card3)
    CardView cv_step3_card3;

    /**
     * Step 1 cards: card1 is the departure date, card2 the return date (visible only for round
     * trips) and card3 the transfer type.
     */
    @BindView(R.id.cardview_step1_card1)
    CardView cv_step1_card1;

    @BindView(R.id.cardview_step1_card2)
    CardView cv_step1_card2;

    @BindView(R.id.cardview_step1_card3)
    CardView cv_step1_card3;

    @BindView(R.id.edittext_step3_note)
    MultiLanguageEdittext et_step3_notes;


    @BindView(R.id.textview_step1_tab1)
    TextView tv_step1_tab1;

    @BindView(R.id.textview_step1_tab2)
    TextView tv_step1_tab2;

    @BindView(R.id.textview_step3_tab1)
    TextView tv_step3_tab1;

    @BindView(R.id.textview_step2_card1_text1)
    TextView tv_step2_name;

    @BindView(R.id.textview_step2_card1_text2)
    TextView tv_step2_phone;

    @BindView(R.id.textview_step3_tab2)
    TextView tv_step3_tab2;

    /**
     * The tag holds the chosen departure date as an object that sdf_server_iso can format. The
     * text colour is also used as a marker: tab1isok accepts the date only when the text is red.
     */
    @BindView(R.id.textview_step1_card1_text2)
    TextView tv_date_gidis;

    /**
     * Same rules as tv_date_gidis. A null tag means one-way, and setFirstStepVariables then sends
     * no return date.
     */
    @BindView(R.id.textview_step1_card2_text2)
    TextView tv_date_donus;

    /**
     * Edit link for the passenger list. It is visible only while there is at least one row, and
     * its label toggles between "EDIT LIST" and "OK" in editYolcular.
     */
    @BindView(R.id.textview_step2_edit)
    MultiLanguageTextview tv_step2_edit;

    @BindView(R.id.textview_step3_edit)
    TextView tv_step3_edit;

    @BindView(R.id.textview_step3_card3_text2)
    TextView tv_nereye;

    @BindView(R.id.textview_step3_card1_text2)
    TextView tv_nereden;
    /**
     * Start and end coordinates. checkFields requires both before saving, and getAddressList turns
     * them into the StartPoint and EndPoint routes.
     */
    private LatLng latLngNereye;
    private LatLng latLngNereden;

    /**
     * Bound to the same view that setCarTypeBasedOnPeopleCount looks up again with findViewById to
     * set the head-count title.
     */
    @BindView(R.id.textview_step2_card3_text1)
    MultiLanguageTextview tvVehicleForPeople;

    /**
     * Index of the visible step, 1 to 3. The tab methods return early when asked for the step that
     * is already shown.
     */
    private int currentTab = 1;
    /**
     * Empty until the vehicle-types response arrives. Until then the vehicle dialog has no items
     * and capacity lookups find nothing.
     */
    private List<VehicleTypesResponse> vehicleTypes = Collections.emptyList();
    private Step3MapFragment step3MapFragment;
    /**
     * Stays null until continueWithTemplate runs, and selectTransferType reads null as "form never
     * built". It holds only the extra passengers, which is why head counts add 1 for the primary
     * passenger.
     */
    private List<View> passengerViewList;
    private List<View> wayPointList;
    /**
     * Index into passengerViewList of the row whose edit screen is open. The request code 14
     * result rebinds that row.
     */
    private int currentlyEditingPassengerView;
    /**
     * Stays null until the transfer-types call succeeds. selectTransferType retries the call while
     * it is still null.
     */
    private ArrayList<TransferTypesResponse> transferTypes;
    /**
     * Stays null until the create-options event arrives. Several methods re-request it and return
     * when it is missing.
     */
    private CreateOptionsResponse createOptions;

    /**
     * The request body sent on save. transferTypeId and vehicleTypeId equal to -1 are treated as
     * "not chosen" by tab1isok, tab2isok and setDefaultCarType.
     */
    private TripRequestModel trip = new TripRequestModel();

    /**
     * Shown on card1 and always placed first in trip.passengers by setSecondStepVariables.
     */
    private Passenger primaryPassenger;
    /**
     * Edit mode takes it from the "updateoptionsmodel" extra, and create mode uses a fresh
     * instance. In both modes the save steps read its updateStatuses flags to decide which fields
     * to send.
     */
    private TripUpdateOptionsResponseModel tripUpdateOptionsResponseModel;
    /**
     * Set when a way point row is tapped. The request code 4 result reads it to update that row
     * and then sets it back to null.
     */
    private View editingUgrakNokta;
    private String addressNereden;
    private String addressNereye;

    /**
     * Builds the screen and limits the calendar. It then starts the load chain with
     * getCreateOptions, which ends in continueWithTemplate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newrequest);

        ((MultiLanguageTextview) findViewById(R.id.textview_ab)).setText("");
        // Binding must happen after setContentView and before mcv_step1 and the other bound views
        // are used.
        ButterKnife.bind(this);
        sendScreenView("Taleplerim Detay");
        mcv_step1.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);

        // The same Calendar first sets the minimum to now. It is then moved three months ahead and
        // used as the maximum, so the order of these two commits matters.
        Calendar date = Calendar.getInstance();
        mcv_step1.state().edit().setMinimumDate(date).commit();

        date.add(Calendar.MONTH, 3);
        mcv_step1.state().edit().setMaximumDate(date).commit();

        // Only starts the request. The form is filled later, when the vehicle-type callback calls
        // continueWithTemplate.
        getCreateOptions();

        // Uses the cached user info. If none is cached yet, the card keeps its layout default.
        setRelatedPerson();

    }

    /**
     * Stays 0 in create mode. Edit mode sets it from the loaded trip's id, and it is used by the
     * update requests and passed on by onCreatedTrip.
     */
    private int updateTripId = 0;
    /**
     * Set true whenever the calendar selection or the one-way/round-trip choice changes. goToTab2
     * asks the server to preview repeated dates only while it is true, and confirming the preview
     * clears it.
     */
    private boolean repeatDatesChange = false;
    private boolean isShowPhonebook = false;

    /**
     * Repeats the startup requests when their results have not arrived yet, for example after an
     * earlier failure.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (createOptions == null) {
            getCreateOptions();
        }

        if (BaseApplication.getUserInfo() == null) {
            getUserInfo();
        }
    }

    /**
     * The reply is delivered to onUserInfoResponse through the event bus.
     */
    private void getUserInfo() {

        sendRequest(RequestGenarator.getUserInfo(), true, LanguageController.getInstance().getValue("New Request", "Please wait"));
    }

    /**
     * Caches the user info globally. A null reply is ignored, so the cache keeps its previous
     * value.
     */
    @Subscribe
    public void onUserInfoResponse(UserInfoModel userInfoModel) {
        if (userInfoModel != null) {
            BaseApplication.setUserInfo(userInfoModel);
        }
    }

    /**
     * Shows card1 only when the company keeps passengers empty while creating a trip, and hides it
     * otherwise.
     */
    private void setRelatedPerson() {
        if (BaseApplication.getUserInfo() != null)
            cv_step2_card1.setVisibility((BaseApplication.getUserInfo().keepThePassengersEmptyWhileTripCreating ? View.VISIBLE : View.GONE));
    }

    /**
     * Replaces the contents of the inherited mContactList with the reply. The list is only
     * requested when onlyRegisteredPassengers is false.
     */
    @Subscribe
    public void onContactsListResponse(ContactsResponse contactsResponse) {
        mContactList.clear();
        mContactList.addAll(contactsResponse.contactModel);
    }

    /**
     * Gets create options.
     */
    private void getCreateOptions() {
        sendRequest(RequestGenarator.getCreateOptions(), true, LanguageController.getInstance().getValue("New Request", "Please wait"));
    }

    /**
     * Custom request for getting vehicle types from webservices.
     */
    private void getVehicleTypes() {
        // On success it stores the list and builds the form through continueWithTemplate.
        // Exceptions thrown by the form build are printed, and on failure only the loader is
        // closed, so the form stays unbuilt.
        sendRequest(RequestGenarator.getVehicleTypes(), true, LanguageController.getInstance().getValue("New Request", "Please wait"), new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                dismissLoader();
                try {
                    vehicleTypes = (ArrayList<VehicleTypesResponse>) response.body();
                    continueWithTemplate();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                dismissLoader();
            }
        });
    }

    /**
     * Api request for getting transfer type list.
     */
    private void getTransferTypes() {
        // Sent without a loader. Success stores the list and chains to getVehicleTypes, while
        // failure ends the chain silently; selectTransferType retries later.
        sendRequest(RequestGenarator.getTransferTypes(), new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                transferTypes = (ArrayList<TransferTypesResponse>) response.body();
                getVehicleTypes();
            }

            @Override
            public void onFailure(Call call, Throwable t) {

            }
        });
    }

    /**
     * Handles the response of create options request and build suitable views.
     *
     * @param createOptions from api call
     */
    @Subscribe
    public void onGettingCreateOptions(CreateOptionsResponse createOptions) {
        // Stored before the checks, so later code sees the options even on the paths that close
        // the screen.
        this.createOptions = createOptions;
        if (!createOptions.isTripCreationAllowed) {

            // When creating trips is not allowed, the server's loginMessage is shown and OK closes
            // the screen.
            showAlertDialog(createOptions.loginMessage, LanguageController.getInstance().getValue("New Request", "Ok"), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    finish();
                }
            });
        } else if (createOptions.isPendingRequest) {
            // When a request is already pending, OK closes this screen and opens the pricing list
            // instead.
            showAlertDialog(LanguageController.getInstance().getValue("Global", "Is pending trip request waiting message"),
                    LanguageController.getInstance().getValue("New Request", "Ok"),
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                            startActivityForResult(new Intent(NewRequestActivity.this, PricingListActivity.class), 0);
                        }
                    });
        } else {

            // Only reached when creation is allowed. It starts the chain transfer types → vehicle
            // types → continueWithTemplate.
            getTransferTypes();

            // The contact list is only requested when free-form passengers are allowed and user
            // info is cached. It is sent with no loader text.
            if (BaseApplication.getUserInfo() != null)
                if (!BaseApplication.getUserInfo().onlyRegisteredPassengers)
                    sendRequest(RequestGenarator.getContactList(), false, "");


            // Captures the return date's placeholder text before any date is chosen, so
            // goToStep1Tab1 can restore it when the user switches back to one-way.
            tvReturnDateText = tv_date_donus.getText();
        }
    }

    private CharSequence tvReturnDateText;

    /**
     * Populates layout according to trip request or trip update processes.
     *
     * @throws JSONException  parse error
     * @throws ParseException parse error
     */
    private void continueWithTemplate() throws JSONException, ParseException {
        // Needs createOptions, because it reads limits such as repeatingTripLimit. Without it the
        // options are requested again, and the resulting event reruns the whole chain.
        if (createOptions == null) {
            getCreateOptions();
            return;
        }
        // Fresh row lists on every build. This is also what turns passengerViewList from null to
        // non-null.
        passengerViewList = new ArrayList<>();
        wayPointList = new ArrayList<>();

        trip = new TripRequestModel();

        // From here on the local trip, the loaded Model, shadows the field. The request being
        // built must be written as this.trip.
        boolean isEdit = getIntent().getBooleanExtra("isEdit", false);
        Model trip = (Model) getIntent().getSerializableExtra("talepjson");

        tripUpdateOptionsResponseModel = (TripUpdateOptionsResponseModel) getIntent().getSerializableExtra("updateoptionsmodel");
        if (isEdit) {
            // Edit path: each section is filled from the loaded trip. Sections that updateStatuses
            // marks as fixed are greyed out and made unclickable, and only updatable values are
            // copied into this.trip.
            updateTripId = trip.id;
            setActionBarText(R.string.requestDetail);
            setBottomButtonText(R.string.save_changes);

            // A trip without a returnDate is shown as one-way, and any other trip is shown as a
            // round trip.
            if (trip.returnDate == null) {
                populateDepartureView(trip);
            } else {
                populateDepartureReturnView(trip);
            }

            setTripTransferType(trip);

            // When the vehicle type is locked, the card is disabled and this.trip.vehicleTypeId is
            // left unset. The type name is still displayed either way.
            if (!tripUpdateOptionsResponseModel.updateStatuses.vehicleTypeId) {
                cv_step2_card3.setBackgroundColor(ContextCompat.getColor(this, R.color.unselectable_view));
                cv_step2_card3.setClickable(false);
            } else {
                this.trip.vehicleTypeId = trip.vehicleType.id;
            }
            ((TextView) findViewById(R.id.textview_step2_card3_text2)).setText(trip.vehicleType.name);

            // The loaded trip has its primary passenger already, so addYolcuView only adds rows.
            isSelectRelatedPerson = true;
            loadContactablePassengers(trip);

            // Adds the non-primary passengers as rows. Because isSelectRelatedPerson is already
            // true, none of them is promoted.
            loadOtherPassengers(trip);

            if (!tripUpdateOptionsResponseModel.updateStatuses.passengers) {
                cv_step2_card2.setBackgroundColor(ContextCompat.getColor(this, R.color.unselectable_view));
                cv_step2_card2.setClickable(false);
            }

            if (!tripUpdateOptionsResponseModel.updateStatuses.routes) {
                setStep3Unselectable();
            }

            // Rebuilds the start, end and way point views from the loaded routes.
            loadTripRoutes(trip);

            // A locked note is only made unclickable. The loaded text is still placed in the field
            // below.
            if (!tripUpdateOptionsResponseModel.updateStatuses.note) {
                et_step3_notes.setClickable(false);
            } else {
                this.trip.note = trip.note;
            }

            et_step3_notes.setText(trip.note);

            // The +1 counts the primary passenger, which has no row in passengerViewList.
            setCarTypeBasedOnPeopleCount(passengerViewList.size() + 1);


        } else {
            // Create path: a blank request, a default vehicle type when types exist, and the
            // logged-in user as primary passenger.
            setActionBarTextWithTranslate("New Request", "Create New Request");
            setBottomButtonText(R.string.create_request);

            this.trip = new TripRequestModel();
            tripUpdateOptionsResponseModel = new TripUpdateOptionsResponseModel();
            if (this.vehicleTypes != null && vehicleTypes.size() != 0) {
                setDefaultCarType();
            }
            loadPrimaryPassengerFromUserInfo();
        }

        // Every selection change marks the dates as changed. When the count exceeds
        // repeatingTripLimit, the date just picked is deselected. With a limit of 3, picking a
        // fourth date shows the alert and leaves 3 selected.
        mcv_step1.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {

                List<CalendarDay> result = mcv_step1.getSelectedDates();
                repeatDatesChange = true;
                if (result.size() > createOptions.repeatingTripLimit) {
                    showAlertDialog(LanguageController.getInstance().getValue("Global", "Maximum repetitive travel determined by your company ") + createOptions.repeatingTripLimit);
                    widget.setDateSelected(date, false);
                }
            }
        });

        // Runs on both paths. It refreshes the head-count title and may swap in a vehicle type
        // large enough for everyone.
        setCarTypeBasedOnPeopleCount(passengerViewList.size() + 1);

    }


    /**
     * primaryPassenger is always replaced. Without user info, however, it stays empty and is not
     * added to the trip.
     */
    private void loadPrimaryPassengerFromUserInfo() {
        primaryPassenger = new Passenger();

        if (BaseApplication.getUserInfo() == null)
            return;

        primaryPassenger.email = BaseApplication.getUserInfo().email;
        primaryPassenger.isContact = true;
        primaryPassenger.lastname = BaseApplication.userInfo.lastname;
        primaryPassenger.name = BaseApplication.userInfo.name;
        primaryPassenger.phoneNumber = BaseApplication.userInfo.phoneNumber;
        // The full name is built here because tv_step2_name shows it, and swapPrimaryPassenger
        // copies fullname across.
        primaryPassenger.fullname = BaseApplication.userInfo.name + " " + BaseApplication.userInfo.lastname;
        tv_step2_name.setText(primaryPassenger.fullname);

        tv_step2_phone.setText(getFormattedPhoneNumber(primaryPassenger.phoneNumber));
        // The recurring option appears only when the company allows at least one repeated trip.
        if (createOptions.repeatingTripLimit > 0) {
            rl_recurring.setVisibility(View.VISIBLE);
        }
        trip.passengers.add(primaryPassenger);
    }


    /**
     * Clears the way point rows first, so calling it again does not duplicate them. Routes are
     * dispatched by their type string, and unknown types are skipped.
     */
    private void loadTripRoutes(Model trip) {

        wayPointList.clear();
        dl_ugraknoktalar.removeAllViews();

        for (int i = 0; i < trip.routes.size(); i++) {

            Routes route = trip.routes.get(i);

            switch (trip.routes.get(i).type) {
                case "StartPoint":
                    populateStartPointView(route);
                    break;
                case "EndPoint":
                    populateEndpoint(route);
                    break;
                case "WayPoint":

                    addWayPoint(route);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Rows built from a loaded trip carry the server's Routes model as their tag, while rows added
     * in this session carry Route. That is why every reader of wayPointList checks for both types.
     */
    private void addWayPoint(Routes route) {
        View v = View.inflate(NewRequestActivity.this, R.layout.cardview_aradurak, null);
        v.setBackgroundResource(R.color.white);

        TextView tv = v.findViewById(R.id.textview_aradurak_text2);
        tv.setText(route.address);
        tv.setTextColor(ContextCompat.getColor(this, R.color.red));
        tv.setTextSize(18);

        v.setTag(route);

        wayPointList.add(v);
        // imageview_aradurak_right is registered as the drag handle, the same view that
        // editUgrakNoktalar rotates and reskins.
        dl_ugraknoktalar.addDragView(v, v.findViewById(R.id.imageview_aradurak_right));

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remembered so the request code 4 result knows which row to update.
                editingUgrakNokta = v;
                if (view.getTag() instanceof Routes) {
                    Routes waypoint = (Routes) view.getTag();

                    Intent editPoint = new Intent(NewRequestActivity.this, PickLocationActivity.class);
                    editPoint.putExtra("isEdit", true);
                    editPoint.putExtra("latitude", waypoint.latitude);
                    editPoint.putExtra("longitude", waypoint.longitude);
                    editPoint.putExtra("address", waypoint.address);
                    startActivityForResult(editPoint, 4);
                } else if (view.getTag() instanceof Route) {
                    Route waypoint = (Route) view.getTag();

                    Intent editPoint = new Intent(NewRequestActivity.this, PickLocationActivity.class);
                    editPoint.putExtra("isEdit", true);
                    editPoint.putExtra("latitude", waypoint.latitude);
                    editPoint.putExtra("longitude", waypoint.longitude);
                    editPoint.putExtra("address", waypoint.address);
                    startActivityForResult(editPoint, 4);
                }
            }
        });
    }

    /**
     * Sets the same fields as a request code 2 result from the picker, so edit mode and fresh
     * picks look the same to checkFields and selectNereye.
     */
    private void populateEndpoint(Routes route) {
        latLngNereye = new LatLng(route.latitude, route.longitude);
        addressNereye = route.address;

        tv_nereye.setText(route.address);
        tv_nereye.setTextColor(ContextCompat.getColor(NewRequestActivity.this, R.color.red));
        tv_nereye.setTextSize(18);

        cv_step3_card3.setTag(latLngNereye);
    }

    /**
     * Start-point counterpart of populateEndpoint, feeding latLngNereden, addressNereden and
     * card1's tag.
     */
    private void populateStartPointView(Routes route) {
        latLngNereden = new LatLng(route.latitude, route.longitude);
        addressNereden = route.address;

        tv_nereden.setText(route.address);
        tv_nereden.setTextColor(ContextCompat.getColor(NewRequestActivity.this, R.color.red));
        tv_nereden.setTextSize(18);

        cv_step3_card1.setTag(latLngNereden);
    }

    /**
     * Used when the edited trip's routes cannot change. All three route cards are greyed out and
     * made unclickable, and the way point edit link is hidden.
     */
    private void setStep3Unselectable() {
        cv_step3_card1.setBackgroundColor(ContextCompat.getColor(this, R.color.unselectable_view));
        cv_step3_card1.setClickable(false);
        cv_step3_card2.setBackgroundColor(ContextCompat.getColor(this, R.color.unselectable_view));
        cv_step3_card2.setClickable(false);
        cv_step3_card3.setBackgroundColor(ContextCompat.getColor(this, R.color.unselectable_view));
        cv_step3_card3.setClickable(false);

        tv_step3_edit.setVisibility(View.GONE);
    }


    /**
     * Assumes index 0 is the primary passenger and copies only the name, last name and phone of
     * the others. Rows are rebuilt only when there are at least two passengers in total.
     */
    private void loadOtherPassengers(Model trip) {
        //handle other passengers
        if (trip.passengers != null)
            if (trip.passengers.size() > 1) {
                passengerViewList.clear();
                ll_yolcular.removeAllViews();
                for (int i = 1; i < trip.passengers.size(); i++) {
                    Passenger other = new Passenger();
                    other.name = trip.passengers.get(i).name;
                    other.lastname = trip.passengers.get(i).lastname;
                    other.phoneNumber = trip.passengers.get(i).phoneNumber;
                    other.isContact = false;

                    addYolcuView(other);
                }
            }

        if (!tripUpdateOptionsResponseModel.updateStatuses.passengers) {
            cv_step2_card2.setBackgroundColor(ContextCompat.getColor(this, R.color.unselectable_view));
            cv_step2_card2.setClickable(false);
        }
    }


    /**
     * Every passenger flagged as a contact replaces primaryPassenger, so with several the last one
     * is shown. Each of them is appended to this.trip.passengers while passengers are updatable,
     * and card1 is locked otherwise.
     */
    private void loadContactablePassengers(Model trip) {
        //handle contact passengers
        for (int i = 0; i < trip.passengers.size(); i++) {
            if (trip.passengers.get(i).isContact) {
                primaryPassenger = new Passenger();
                primaryPassenger.email = trip.passengers.get(i).email;
                primaryPassenger.isContact = true;
                primaryPassenger.lastname = trip.passengers.get(i).lastname;
                primaryPassenger.name = trip.passengers.get(i).name;
                primaryPassenger.phoneNumber = trip.passengers.get(i).phoneNumber;
                tv_step2_name.setText(trip.passengers.get(i).name + " " + trip.passengers.get(i).lastname);
                tv_step2_phone.setText(getFormattedPhoneNumber(trip.passengers.get(i).phoneNumber));
                if (tripUpdateOptionsResponseModel.updateStatuses.passengers)
                    this.trip.passengers.add(primaryPassenger);
                else {
                    cv_step2_card1.setBackgroundColor(ContextCompat.getColor(this, R.color.unselectable_view));
                    cv_step2_card1.setClickable(false);
                }
            }
        }
    }

    /**
     * Text is parsed from the server format and reformatted for display. The tag gets a date
     * object for sdf_server_iso, and the red colour marks both dates as chosen.
     */
    private void populateDepartureReturnView(Model trip) throws ParseException {
        tv_date_gidis.setText(Helper.getDisplayDateFromDate(sdf_server_iso.parse(trip.departureDate)));
        tv_date_gidis.setTag(Helper.getDateFromServerDateFormat(trip.departureDate));

        tv_date_donus.setText(Helper.getDisplayDateFromDate(sdf_server_iso.parse(trip.returnDate)));
        tv_date_donus.setTag(Helper.getDateFromServerDateFormat(trip.returnDate));

        tv_date_gidis.setTextColor(ContextCompat.getColor(NewRequestActivity.this, R.color.red));
        tv_date_gidis.setTextSize(18);

        tv_date_donus.setTextColor(ContextCompat.getColor(NewRequestActivity.this, R.color.red));
        tv_date_donus.setTextSize(18);

        if (!tripUpdateOptionsResponseModel.updateStatuses.departureDate) {
            cv_step1_card1.setBackgroundColor(ContextCompat.getColor(this, R.color.unselectable_view));
            cv_step1_card1.setClickable(false);
        }

        if (!tripUpdateOptionsResponseModel.updateStatuses.returnDate) {
            cv_step1_card2.setBackgroundColor(ContextCompat.getColor(this, R.color.unselectable_view));
            cv_step1_card2.setClickable(false);
        }

        // Switches step 1 to the round-trip mode so the return card is visible.
        goToStep1Tab2();
    }

    /**
     * One-way counterpart of populateDepartureReturnView. It ends in goToStep1Tab1, which also
     * clears any return date on the request.
     */
    private void populateDepartureView(Model trip) throws ParseException {
        if (!tripUpdateOptionsResponseModel.updateStatuses.departureDate) {
            cv_step1_card1.setBackgroundColor(ContextCompat.getColor(this, R.color.unselectable_view));
            cv_step1_card1.setClickable(false);
        }

        tv_date_gidis.setText(Helper.getDisplayDateFromDate(sdf_server_iso.parse(trip.departureDate)));
        tv_date_gidis.setTag(Helper.getDateFromServerDateFormat(trip.departureDate));

        tv_date_gidis.setTextColor(ContextCompat.getColor(NewRequestActivity.this, R.color.red));
        tv_date_gidis.setTextSize(18);

        goToStep1Tab1();
    }

    /**
     * Also bound to the action-bar arrow. super is never called, so leaving always goes through
     * this dialog: "Yes" finishes the screen and "Cancel" just closes the dialog.
     */
    @Override
    @OnClick(R.id.imageview_ab_arrow)
    public void onBackPressed() {
        showAlertDialog(LanguageController.getInstance().getValue("New Request", "Are you sure you want to cancel your request?")
                , LanguageController.getInstance().getValue("New Request", "Yes")
                , LanguageController.getInstance().getValue("New Request", "Cancel")
                , new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Going back to step 1 needs no validation.
     */
    @OnClick(R.id.linearlayout_newrequest_tab1)
    void goToTab1() {
        if (currentTab == 1)
            return;
        currentTab = 1;
        ll_tab1.setAlpha(1);
        iv_tab1.setVisibility(View.VISIBLE);
        ll_tab2.setAlpha((float) 0.3);
        iv_tab2.setVisibility(View.INVISIBLE);
        ll_tab3.setAlpha((float) 0.3);
        iv_tab3.setVisibility(View.INVISIBLE);

        ll_step3.setVisibility(View.GONE);
        ll_step2.setVisibility(View.GONE);
        ll_step1.setVisibility(View.VISIBLE);
    }

    /**
     * Also bound to step 1's continue button. Validation runs first, and the server preview of
     * repeated dates is skipped when editing, when no recurring dates are chosen, or when nothing
     * changed since the last confirmation.
     */
    @OnClick({R.id.linearlayout_newrequest_tab2, R.id.textview_step1_continue})
    void goToTab2() {

        if (!tab1isok())
            return;

        if (currentTab == 2)
            return;

        if (getIntent().getBooleanExtra("isEdit", false) || getScheduleDates().length == 0 || !repeatDatesChange) {
            openTab2();
        } else {

            CheckRepeatedDatesRequest checkRepeatedDatesRequest = new CheckRepeatedDatesRequest();
            checkRepeatedDatesRequest.setDates(getScheduleDates());
            // The departure tag must already hold a date object, which tab1isok's colour check
            // implies in create mode.
            checkRepeatedDatesRequest.setDepartureDate(sdf_server_iso.format(
                    tv_date_gidis.getTag()
            ));
            // The return date is sent only for round trips, where the return tag is set.
            if (tv_date_donus.getTag() != null)
                checkRepeatedDatesRequest.setReturnDate(sdf_server_iso.format(
                        tv_date_donus.getTag()
                ));

            sendRequest(RequestGenarator.checkRepeatedDates(checkRepeatedDatesRequest), true,
                    LanguageController.getInstance().getValue("New Request", "Please wait"),
                    new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) {
                            dismissLoader();
                            // A successful reply lists every resulting departure/return pair.
                            // Confirming the dialog opens step 2 and clears repeatDatesChange. A
                            // null body is only logged, and the screen stays on step 1.
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    Log.d(TAG, "onResponse: " + response.body());
                                    CheckRepeatedDatesResponse body = (CheckRepeatedDatesResponse) response.body();
                                    StringBuilder msg = new StringBuilder();
                                    msg.append(
                                            LanguageController.getInstance().getValue("New Request", "According to the dates you have chosen, your request will be made with the following information.") + "\n\n");
                                    for (int i = 0; i < body.getDates().size(); i++) {
                                        // Each server date is reformatted from the server pattern
                                        // to the dd_MM_yyyy__HH_mm display pattern.
                                        msg.append(
                                                LanguageController.getInstance().getValue("New Request", "Departure Date") + " " + DateUtils.getFormattedDate(DateUtils.DatePatternEnums.serverDateFormat.getPattern(), DateUtils.DatePatternEnums.dd_MM_yyyy__HH_mm.getPattern(), body.getDates().get(i).getDepartureDate()));
                                        if (body.getDates().get(i).getReturnDate() != null) {
                                            msg.append("\n");
                                            msg.append(
                                                    LanguageController.getInstance().getValue("New Request", "Return Date") + " " + DateUtils.getFormattedDate(DateUtils.DatePatternEnums.serverDateFormat.getPattern(), DateUtils.DatePatternEnums.dd_MM_yyyy__HH_mm.getPattern(), body.getDates().get(i).getReturnDate()));
                                        }
                                        msg.append("\n");
                                        msg.append("\n");
                                    }
                                    NewRequestActivity.this.showAlertDialogSingle(msg.toString(), new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            NewRequestActivity.this.openTab2();
                                            repeatDatesChange = false;
                                        }
                                    }, true);
                                } else {
                                    Log.d(TAG, "onResponse: response.body() null geldi");
                                }


                            } else {
                                // Server refusals show the error description and leave the user on
                                // step 1.
                                BaseErrorResponse baseErrorResponse = ErrorConverter.parseError(response);
                                NewRequestActivity.this.showAlertDialog(baseErrorResponse.description);
                            }
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            Log.e(TAG, "onFailure: ", t);
                            dismissLoader();
                        }
                    });
        }
    }

    /**
     * Switches to step 2 without any checks. Callers validate first.
     */
    private void openTab2() {
        currentTab = 2;
        ll_tab2.setAlpha(1);
        iv_tab2.setVisibility(View.VISIBLE);
        ll_tab1.setAlpha((float) 0.3);
        iv_tab1.setVisibility(View.INVISIBLE);
        ll_tab3.setAlpha((float) 0.3);
        iv_tab3.setVisibility(View.INVISIBLE);
        ll_step1.setVisibility(View.GONE);
        ll_step3.setVisibility(View.GONE);
        ll_step2.setVisibility(View.VISIBLE);
    }

    /**
     * Editing skips all checks. A date counts as chosen only when its text is red, and the return
     * date is required only while the return card is visible.
     */
    private boolean tab1isok() {
        if (getIntent().getBooleanExtra("isEdit", false))
            return true;

        if (tv_date_gidis.getCurrentTextColor() != ContextCompat.getColor(NewRequestActivity.this, R.color.red)) {
            showAlertDialog(LanguageController.getInstance().getValue("New Request", "Please select departure date"));
            return false;
        } else if (cv_step1_card2.getVisibility() == View.VISIBLE && tv_date_donus.getCurrentTextColor() != ContextCompat.getColor(NewRequestActivity.this, R.color.red)) {
            showAlertDialog(LanguageController.getInstance().getValue("New Request", "Please select return date"));
            return false;
        } else if (trip != null && trip.transferTypeId == -1) {
            showAlertDialog(LanguageController.getInstance().getValue("New Request", "Please select transfer type"));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Editing skips the check. Otherwise a vehicle type must have been chosen, meaning
     * vehicleTypeId is not -1.
     */
    private boolean tab2isok() {
        if (getIntent().getBooleanExtra("isEdit", false))
            return true;

        if (trip != null && trip.vehicleTypeId == -1) {
            showAlertDialog(LanguageController.getInstance().getValue("New Request", "Please selecet vehicle type"));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Also bound to step 2's continue button. Step 2 is checked before step 1, so each failing
     * check shows its own alert. Each entry creates a new map fragment.
     */
    @OnClick({R.id.linearlayout_newrequest_tab3, R.id.textview_step3_continue})
    void goToTab3() {
        if (!tab2isok() || !tab1isok())
            return;
        if (currentTab == 3)
            return;
        currentTab = 3;
        ll_tab3.setAlpha(1);
        iv_tab3.setVisibility(View.VISIBLE);
        ll_tab1.setAlpha((float) 0.3);
        iv_tab1.setVisibility(View.INVISIBLE);
        ll_tab2.setAlpha((float) 0.3);
        iv_tab2.setVisibility(View.INVISIBLE);
        ll_step1.setVisibility(View.GONE);
        ll_step2.setVisibility(View.GONE);
        ll_step3.setVisibility(View.VISIBLE);

        step3MapFragment = Step3MapFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_step3_map, step3MapFragment).commit();
    }

    /**
     * Switches to one-way. It restores the placeholder, clears the tag so setFirstStepVariables
     * sends no return date, and empties trip.returnDate. It needs trip and createOptions, and asks
     * for the options again otherwise.
     */
    @OnClick(R.id.textview_step1_tab1)
    void goToStep1Tab1() {
        if (trip == null || createOptions == null) {
            getCreateOptions();
            return;
        }

        tv_date_donus.setText(tvReturnDateText);
        tv_date_donus.setTag(null);
        trip.returnDate = "";
        repeatDatesChange = true;

        cv_step1_card2.setVisibility(View.GONE);
        tv_step1_tab1.setBackgroundResource(R.drawable.buttonbg_fill_purple);
        tv_step1_tab1.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_step1_tab2.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        tv_step1_tab2.setTextColor(ContextCompat.getColor(this, R.color.purple_text));
    }

    /**
     * Switches to round-trip. While editing a trip whose return date is locked, the tap is
     * ignored.
     */
    @OnClick(R.id.textview_step1_tab2)
    void goToStep1Tab2() {
        if (getIntent().getBooleanExtra("isEdit", false) && !tripUpdateOptionsResponseModel.updateStatuses.returnDate)
            return;
        repeatDatesChange = true;
        cv_step1_card2.setVisibility(View.VISIBLE);
        tv_step1_tab2.setBackgroundResource(R.drawable.buttonbg_fill_purple);
        tv_step1_tab2.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_step1_tab1.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        tv_step1_tab1.setTextColor(ContextCompat.getColor(this, R.color.purple_text));
    }

    /**
     * Shows the address list and hides the map. No data changes.
     */
    @OnClick(R.id.textview_step3_tab1)
    void goToStep3Tab1() {
        ll_step3_list.setVisibility(View.VISIBLE);
        fl_step3_map.setVisibility(View.GONE);

        tv_step3_tab1.setBackgroundResource(R.drawable.buttonbg_fill_purple);
        tv_step3_tab1.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_step3_tab2.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        tv_step3_tab2.setTextColor(ContextCompat.getColor(this, R.color.purple_text));
    }

    /**
     * A new map fragment replaces the old one each time. Fragment commits run asynchronously, so
     * the markers are added 500 ms later, when the new fragment has had time to attach.
     */
    @OnClick(R.id.textview_step3_tab2)
    void goToStep3Tab2() {
        fl_step3_map.setVisibility(View.VISIBLE);
        ll_step3_list.setVisibility(View.GONE);
        tv_step3_tab2.setBackgroundResource(R.drawable.buttonbg_fill_purple);
        tv_step3_tab2.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_step3_tab1.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        tv_step3_tab1.setTextColor(ContextCompat.getColor(this, R.color.purple_text));

        final Step3MapFragment step3MapFragment = Step3MapFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_step3_map, step3MapFragment).commit();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Markers are added from the current fields and rows. The route line is drawn only
                // when both the start and end points are known.
                step3MapFragment.addNereden(latLngNereden);
                step3MapFragment.addNereye(latLngNereye);
                for (int i = 0; i < wayPointList.size(); i++) {
                    if (wayPointList.get(i).getTag() instanceof Routes) {
                        Routes route = (Routes) wayPointList.get(i).getTag();
                        step3MapFragment.addDurak(new LatLng(route.latitude, route.longitude));
                    } else if (wayPointList.get(i).getTag() instanceof Route) {
                        Route route = (Route) wayPointList.get(i).getTag();
                        step3MapFragment.addDurak(new LatLng(route.latitude, route.longitude));
                    }
                }
                if (latLngNereden != null && latLngNereye != null)
                    step3MapFragment.drawRoute();
            }
        }, 500);
    }

    /**
     * Turning the switch on shows the calendar and scrolls to the bottom half a second later so it
     * comes into view. Turning it off clears the selection, so getScheduleDates returns an empty
     * array.
     */
    @OnCheckedChanged(R.id.switch_step1_recurring)
    void switchStep1Recurring(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            mcv_step1.setVisibility(View.VISIBLE);
            sv_content.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sv_content.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }, 500);
        } else {
            Log.d(TAG, "switchStep1Recurring: " + mcv_step1.getSelectedDates().size());
            mcv_step1.clearSelection();
            Log.d(TAG, "switchStep1Recurring: " + mcv_step1.getSelectedDates().size());
            mcv_step1.setVisibility(View.GONE);
        }
    }

    /**
     * Needs the server's minDepartureDate. The picker writes the chosen date into tv_date_gidis
     * using the sdf_display format.
     */
    @OnClick(R.id.cardview_step1_card1)
    void selectGidisSaat() {
        if (createOptions != null && !TextUtils.isEmpty(createOptions.minDepartureDate))
            new DatePickerFragment().withTextView(tv_date_gidis)
                    .withMinDate(createOptions.minDepartureDate)
                    .withDateFormat(sdf_display)
                    .withTimePicker(getSupportFragmentManager(), "datePicker")
                    .show(getSupportFragmentManager(), "datePicker");
        else
            showAlertDialog(LanguageController.getInstance().getValue("New Request", "You can not select date. Please try again"));
    }

    /**
     * Uses the same minimum date as the departure picker and writes into tv_date_donus.
     */
    @OnClick(R.id.cardview_step1_card2)
    void selectDonusSaat() {
        if (createOptions != null && !TextUtils.isEmpty(createOptions.minDepartureDate))
            new DatePickerFragment().withTextView(tv_date_donus)
                    .withMinDate(createOptions.minDepartureDate)
                    .withDateFormat(sdf_display)
                    .withTimePicker(getSupportFragmentManager(), "datePicker")
                    .show(getSupportFragmentManager(), "datePicker");
        else
            showAlertDialog(LanguageController.getInstance().getValue("New Request", "You can not select date. Please try again"));
    }

    /**
     * Lists vehicle types in server order. A choice is accepted only if its capacity holds
     * everyone: a type with capacity 3 is refused when 3 rows plus the primary passenger make 4.
     */
    @OnClick(R.id.cardview_step2_card3)
    void selectCarType() {

        String[] items = new String[vehicleTypes.size()];

        for (int i = 0; i < items.length; i++) {
            items[i] = vehicleTypes.get(i).name;
        }
        new MaterialDialog.Builder(this)
                .title(LanguageController.getInstance().getValue("New Request", "Vehicle Type"))
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {


                        if (vehicleTypes.get(which).capacity < (passengerViewList.size() + 1)) {
                            showAlertDialog(LanguageController.getInstance().getValue("New Request", "The capacity of the vehicle you selected is insufficient."));

                        } else {
                            ((TextView) findViewById(R.id.textview_step2_card3_text2)).setText(text);
                            trip.vehicleTypeId = vehicleTypes.get(which).id;
                        }
                    }
                })
                .show();
    }

    /**
     * Both branches use request code 13, whose result replaces the primary passenger's details.
     * Cached user info is expected to be present here.
     */
    @OnClick(R.id.cardview_step2_card1)
    void editPrimaryContact() {

        if (BaseApplication.getUserInfo().onlyRegisteredPassengers) {
            Intent intent = new Intent(NewRequestActivity.this, UserSearchActivity.class);
            startActivityForResult(intent, 13);
        } else {
            Intent add = new Intent(NewRequestActivity.this, AddContactForRequestActivity.class);
            add.putExtra("name", primaryPassenger.name);
            add.putExtra("surname", primaryPassenger.lastname);
            add.putExtra("phone", getPhoneNumberWithoutFormated(primaryPassenger.phoneNumber));
            add.putExtra("primaryContact", true);
            add.putExtra("email", primaryPassenger.email);
            startActivityForResult(add, 13);
        }

    }

    @OnClick(R.id.linearlayout_step2_addyolcu)
    void addYolcu() {
        // Counts the primary passenger too. With maxPassengerCount 4, the button is refused once
        // there are 3 rows, so at most 4 people travel.
        if ((passengerViewList.size() + 1) >= createOptions.maxPassengerCount) {
            showAlertDialog(
                    String.format(LanguageController.getInstance().getValue("New Request", "Up to %1$s people can be added"), createOptions.maxPassengerCount)
            );
        } else {

            if (BaseApplication.getUserInfo().onlyRegisteredPassengers) {
                Intent intent = new Intent(NewRequestActivity.this, UserSearchActivity.class);
                startActivityForResult(intent, REQ_CODE_SELECT_CONTACT_FROM_USERS);
            } else {
                String yaz = LanguageController.getInstance().getValue("New Request", "Type Name");
                String rehber = LanguageController.getInstance().getValue("New Request", "Add From Contact List");
                String users = LanguageController.getInstance().getValue("New Request", "Add From User List");
                String title = LanguageController.getInstance().getValue("New Request", "Add Contact");

                // Menu index maps to request code: 0 opens the typed form (10), 1 the contact
                // search (11) and 2 the user search (55).
                CharSequence[] items = {yaz, rehber, users};

                new MaterialDialog.Builder(this)
                        .title(title)
                        .items(items)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                Log.d(TAG, "onSelection: " + which);
                                if (which == 0) {
                                    Intent add = new Intent(NewRequestActivity.this, AddContactForRequestActivity.class);
                                    startActivityForResult(add, 10);
                                    dialog.dismiss();
                                } else if (which == 1) {

                                    Intent select = new Intent(NewRequestActivity.this, SearchableSelectContactForRequestActivity.class);
                                    startActivityForResult(select, 11);
                                    dialog.dismiss();
                                } else if (which == 2) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(NewRequestActivity.this, UserSearchActivity.class);
                                    startActivityForResult(intent, REQ_CODE_SELECT_CONTACT_FROM_USERS);
                                }
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Appends a bound row to both passengerViewList and the drag layout, then rechecks the vehicle
     * type against the new head count.
     */
    private void addYolcuView(final Passenger passenger) {
        if (tv_step2_edit.getVisibility() == View.GONE)
            tv_step2_edit.setVisibility(View.VISIBLE);


        // The row's index at the time it is added, stored by bind as its position.
        final int index = passengerViewList.size();

        final PassengerItemViewHolder view = new PassengerItemViewHolder(this);
        view.bind(passenger, index);


        passengerViewList.add(view);
        ll_yolcular.addDragView(view, view.findViewById(R.id.iv_passenger_right));
        setCarTypeBasedOnPeopleCount(passengerViewList.size() + 1);

        if (BaseApplication.getUserInfo() != null) {
            Log.d(TAG, "addYolcuView: " + passengerViewList.size());
            // Runs at most once per activity, and never when passengers are kept empty or a trip
            // is edited. The first passenger added becomes the primary passenger. When it is the
            // only row, its row is removed; otherwise the row is relabelled with the previous
            // primary.
            if (BaseApplication.getUserInfo().keepThePassengersEmptyWhileTripCreating || isSelectRelatedPerson)
                return;
            isSelectRelatedPerson = true;

            tv_step2_name.setText(passenger.getFullname());

            cv_step2_card1.setVisibility(View.VISIBLE);

            try {
                View addedView = passengerViewList.get(passengerViewList.size() - 1);
                if (passengerViewList.size() == 1)
                    deleteYolcu(addedView);

                swapPrimaryPassenger(passenger, addedView);

            } catch (Exception e) {
                Log.e(TAG, "addYolcuView: " + e.getLocalizedMessage(), e);
            }

        }
    }

    /**
     * load  primary passenger with fields of recently added passenger.
     * put previously added primary passenger in their place.
     *
     * @param newPrimaryPassenger recently added passenger
     * @param deleteTarget        previous place of new primary passenger
     */
    private void swapPrimaryPassenger(Passenger newPrimaryPassenger, View deleteTarget) {
        // Swaps through copies. The old primary becomes a non-contact passenger on the given row,
        // and the new one becomes the contact primary. With primary A and row B, a tap on B's swap
        // icon gives primary B and row A, and a second tap restores them.
        try {
            Passenger oldPrimary = new Passenger();
            oldPrimary.email = primaryPassenger.email;
            oldPrimary.name = primaryPassenger.name;
            oldPrimary.lastname = primaryPassenger.lastname;
            oldPrimary.fullname = primaryPassenger.fullname;
            oldPrimary.isContact = false;
            oldPrimary.phoneNumber = primaryPassenger.phoneNumber;
            Log.d(TAG, "swapPrimaryPassenger: " + primaryPassenger.phoneNumber);
            Log.d(TAG, "swapPrimaryPassenger: " + newPrimaryPassenger.phoneNumber);

            primaryPassenger = new Passenger();
            primaryPassenger.email = newPrimaryPassenger.email;
            primaryPassenger.name = newPrimaryPassenger.name;
            primaryPassenger.lastname = newPrimaryPassenger.lastname;
            primaryPassenger.fullname = newPrimaryPassenger.fullname;
            primaryPassenger.isContact = true;
            primaryPassenger.phoneNumber = newPrimaryPassenger.phoneNumber;

            ((TextView) deleteTarget.findViewById(R.id.textview_yolcu_text1)).setText(oldPrimary.name + " " + oldPrimary.lastname);
            ImageView swap = deleteTarget.findViewById(R.id.ivEdit);
            ImageView edit = deleteTarget.findViewById(R.id.iv_passenger_right);

            // The row's own tag, which setSecondStepVariables and containsYolcuInList read, and
            // the two icon tags all get the old primary.
            deleteTarget.setTag(oldPrimary);
            swap.setTag(oldPrimary);
            edit.setTag(oldPrimary);

            tv_step2_name.setText(primaryPassenger.name + " " + primaryPassenger.lastname);
            tv_step2_phone.setText(getFormattedPhoneNumber(primaryPassenger.phoneNumber));
        } catch (Exception e) {
            Log.d(TAG, "swapPrimaryPassenger: " + e.getLocalizedMessage(), e);
        }
    }

    /**
     * Matches case-insensitively on name and last name only, so "A B" and "a b" count as the same
     * person whatever their phones. A row with no tag stops the scan and reports no match.
     */
    private boolean containsYolcuInList(Passenger yolcu) {
        if (passengerViewList == null) {
            passengerViewList = new ArrayList<>();
        }


        for (int i = 0; i < passengerViewList.size(); i++) {
            Passenger currentYolcu = (Passenger) passengerViewList.get(i).getTag();

            if (currentYolcu == null) {
                Log.e(TAG, "containsYolcuInList:passenger list item null ");
                return false;
            }
            if (currentYolcu.name.toLowerCase().equals(yolcu.name.toLowerCase()) &&
                    currentYolcu.lastname.toLowerCase().equals(yolcu.lastname.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same name rule as containsYolcuInList, applied to the primary passenger. An unset primary or
     * a primary without a name never matches.
     */
    private boolean containsPrimaryContact(Passenger yolcu) {
        if (primaryPassenger == null)
            return false;

        if (primaryPassenger.name == null && yolcu != null && yolcu.name == null)
            return false;

        if (primaryPassenger.name == null) {
            return false;
        }
        return primaryPassenger.name.toLowerCase().equals(yolcu.name.toLowerCase()) && primaryPassenger.lastname.toLowerCase().equals(yolcu.lastname.toLowerCase());
    }

    @OnClick(R.id.cardview_step1_card3)
    void selectTransferType() {
        // Transfer types are requested again only when they never arrived, and vehicle types only
        // when the form was never built, since continueWithTemplate rebuilds it from them.
        if (transferTypes == null) {
            getTransferTypes();
        } else if (passengerViewList == null) {
            getVehicleTypes();
        }
        // The picker opens even while the retry requests are still in flight.
        startActivityForResult(new Intent(this, SearchableTransferTypeActivity.class), REQ_CODE_SELECT_TRANSFER_TYPE);

    }

    /**
     * The red colour marks the transfer type as chosen. A result missing "value" stores -1, which
     * tab1isok treats as "not chosen".
     */
    private void setTransferTypeData(String transferName, Integer transferTipi) {
        TextView tv = (TextView) findViewById(R.id.textview_step1_card3_text2);
        tv.setText(transferName);
        tv.setTextColor(ContextCompat.getColor(NewRequestActivity.this, R.color.red));
        tv.setTextSize(18);
        trip.transferTypeId = transferTipi;
        DebugUtils.dumpObject(trip);
    }

    /**
     * Sets correct capacity value on the {@link R.id#textview_step2_card3_text1} and tries to set the trip's vehicle type id if needed.
     *
     * @param howMany how many people in the pool
     */
    private void setCarTypeBasedOnPeopleCount(int howMany) {
        ((TextView) findViewById(R.id.textview_step2_card3_text1)).setText(
                String.format(LanguageController.getInstance().getValue("New Request", "VEHICLE TYPE (FOR  %1$s PEOPLE)"), howMany)
        );
        // Capacity stays 0 when no vehicle type has the trip's current id, for example while it is
        // -1. Any positive count then forces a new choice below, unless the vehicle type is locked.
        int capacity = 0;

        for (int i = 0; i < vehicleTypes.size(); i++) {
            if (vehicleTypes.get(i).id == trip.vehicleTypeId) {
                capacity = vehicleTypes.get(i).capacity;
            }
        }

        // The replacement is skipped while the edited trip's vehicle type is locked.
        if (capacity < howMany && tripUpdateOptionsResponseModel.updateStatuses.vehicleTypeId) {
            trip.vehicleTypeId = -1;
            for (int i = 0; i < vehicleTypes.size(); i++) {
                if (vehicleTypes.get(i).capacity >= howMany)
                    trip.vehicleTypeId = vehicleTypes.get(i).id;
            }

            if (trip.vehicleTypeId != -1) {

                TextView tv = (TextView) findViewById(R.id.textview_step2_card3_text2);

                for (int i = 0; i < vehicleTypes.size(); i++) {
                    if (vehicleTypes.get(i).id == trip.vehicleTypeId) {
                        tv.setText(vehicleTypes.get(i).name);
                    }
                }
            }
        }
    }

    /**
     * Chooses the first vehicle type only when none is set yet. After the first assignment the -1
     * test fails for every later type.
     */
    private void setDefaultCarType() {
        TextView tv = (TextView) findViewById(R.id.textview_step2_card3_text2);
        for (int i = 0; i < vehicleTypes.size(); i++) {
            VehicleTypesResponse vehicle = vehicleTypes.get(i);
            if (trip.vehicleTypeId == -1) {
                trip.vehicleTypeId = vehicle.id;
                tv.setText(vehicle.name);
            }
        }

    }

    /**
     * Removes the row from the list and the layout together. When none are left, the edit link is
     * hidden and its label reset for the next time it appears.
     */
    private void deleteYolcu(View v) {
        passengerViewList.remove(v);
        ll_yolcular.removeDragView(v);

        if (passengerViewList.size() == 0) {
            tv_step2_edit.setVisibility(View.GONE);
            tv_step2_edit.setLangText("New Request", "EDIT LIST");
        }
    }

    /**
     * The mode is read from the first row's drag handle. A visible handle means normal mode, so
     * every row switches to delete mode (handle hidden, delete icon wired to deleteYolcu);
     * otherwise every row switches back.
     */
    @OnClick(R.id.textview_step2_edit)
    void editYolcular() {
        if (passengerViewList.size() > 0 && passengerViewList.get(0) != null && passengerViewList.get(0).findViewById(R.id.iv_passenger_right).getVisibility() == View.GONE) {
            for (int i = 0; i < passengerViewList.size(); i++) {

                passengerViewList.get(i).findViewById(R.id.iv_passenger_right).setVisibility(View.VISIBLE);

                ((ImageView) passengerViewList.get(i).findViewById(R.id.imageview_yolcu)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.step2_peoplecount));

                passengerViewList.get(i).findViewById(R.id.imageview_yolcu).setOnClickListener(null);

            }
            tv_step2_edit.setLangText("New Request", "EDIT LIST");
        } else if (passengerViewList.size() > 0 && passengerViewList.get(0) != null) {
            for (int i = 0; i < passengerViewList.size(); i++) {

                final View yolcuview = passengerViewList.get(i);

                passengerViewList.get(i).findViewById(R.id.iv_passenger_right).setVisibility(View.GONE);

                ((ImageView) passengerViewList.get(i).findViewById(R.id.imageview_yolcu)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.delete));

                passengerViewList.get(i).findViewById(R.id.imageview_yolcu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteYolcu(yolcuview);
                    }
                });
            }
            tv_step2_edit.setLangText("New Request", "OK");
        }
    }

    /**
     * A rotation of 0 on the first row's handle means delete mode is on, so every row switches
     * back to normal (arrow rotated 270, delete action removed). Otherwise every row switches into
     * delete mode.
     */
    @OnClick(R.id.textview_step3_edit)
    void editUgrakNoktalar() {
        if (wayPointList.size() > 0 && wayPointList.get(0) != null && wayPointList.get(0).findViewById(R.id.imageview_aradurak_right).getRotation() == 0) {
            for (int i = 0; i < wayPointList.size(); i++) {
                ((MultiLanguageTextview) findViewById(R.id.textview_step3_edit)).setLangText("New Request", "EDIT LIST");
                wayPointList.get(i).findViewById(R.id.imageview_aradurak_right).setRotation(270);
                ((ImageView) wayPointList.get(i).findViewById(R.id.imageview_aradurak)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.step3_ugrak));
                ((ImageView) wayPointList.get(i).findViewById(R.id.imageview_aradurak_right)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.arrowdown));
                wayPointList.get(i).findViewById(R.id.imageview_aradurak).setOnClickListener(null);
            }

        } else if (wayPointList.size() > 0 && wayPointList.get(0) != null) {
            for (int i = 0; i < wayPointList.size(); i++) {

                final View ugraknoktaview = wayPointList.get(i);

                wayPointList.get(i).findViewById(R.id.imageview_aradurak_right).setRotation(0);

                ((MultiLanguageTextview) findViewById(R.id.textview_step3_edit)).setLangText("New Request", "DONE");

                ((ImageView) wayPointList.get(i).findViewById(R.id.imageview_aradurak)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.delete));

                ((ImageView) wayPointList.get(i).findViewById(R.id.imageview_aradurak_right)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.handle));

                wayPointList.get(i).findViewById(R.id.imageview_aradurak).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteUgrakNokta(ugraknoktaview);
                    }
                });

            }
        }
    }

    /**
     * Starts the picker with request code 1. When a start point already exists, its coordinates
     * and address prefill the picker in edit mode.
     */
    @OnClick(R.id.cardview_step3_card1)
    void selectNereden() {
        Intent i = new Intent(this, PickLocationActivity.class);
        if (cv_step3_card1.getTag() != null) {
            LatLng location = (LatLng) cv_step3_card1.getTag();
            i.putExtra("latitude", location.latitude);
            i.putExtra("longitude", location.longitude);
            i.putExtra("isEdit", true);
            i.putExtra("address", tv_nereden.getText().toString());
        }
        startActivityForResult(i, 1);
    }

    /**
     * End-point counterpart of selectNereden. It uses request code 2 and reads card3's tag.
     */
    @OnClick(R.id.cardview_step3_card3)
    void selectNereye() {
        Intent i = new Intent(this, PickLocationActivity.class);
        if (cv_step3_card3.getTag() != null) {
            LatLng location = (LatLng) cv_step3_card3.getTag();
            i.putExtra("latitude", location.latitude);
            i.putExtra("longitude", location.longitude);
            i.putExtra("isEdit", true);
            i.putExtra("address", tv_nereye.getText().toString());
        }
        startActivityForResult(i, 2);
    }

    /**
     * Always opens an empty picker. A result with request code 3 appends a new way point row.
     */
    @OnClick(R.id.cardview_step3_card2)
    void addUgrakNokta() {
        Intent ugrakactivity = new Intent(this, PickLocationActivity.class);
        startActivityForResult(ugrakactivity, 3);
    }

    /**
     * Removes the row from the list and the drag layout. When none are left, the edit link is
     * hidden and its label reset.
     */
    void deleteUgrakNokta(View v) {
        wayPointList.remove(v);
        if (wayPointList.size() == 0) {
            ((MultiLanguageTextview) findViewById(R.id.textview_step3_edit)).setLangText("New Request", "EDIT LIST");
            tv_step3_edit.setVisibility(View.GONE);
        }


        dl_ugraknoktalar.removeDragView(v);
    }

    /**
     * Each request code has its own independent branch below. If logging the extras throws, the
     * result is dropped before any branch runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (data != null)
                DebugUtils.dumpIntent(data.getExtras());

            Log.d(TAG, "onActivityResult: " + requestCode + "," + resultCode);
        } catch (Exception e) {
            Log.e(TAG, "onActivityResult: " + e.getLocalizedMessage(), e);
            return;
        }
        if (requestCode == REQ_CODE_SELECT_TRANSFER_TYPE && resultCode == RES_CODE_SELECT_TRANSFER_TYPE_SUCCESS) {
            setTransferTypeData(
                    data.getStringExtra("text")
                    , data.getIntExtra("value", -1));
        }

        // Start point picked. Missing coordinates default to 0 and a missing "isSaved" to true,
        // and the flag is kept as tv_nereden's tag.
        if (requestCode == 1 && resultCode == 1) {
            String address = data.getStringExtra("address");

            double latitude = data.getDoubleExtra("latitude", 0d);
            double longitude = data.getDoubleExtra("longitude", 0d);
            boolean isSaved = data.getBooleanExtra("isSaved", true);

            latLngNereden = new LatLng(latitude, longitude);
            addressNereden = address;
            cv_step3_card1.setTag(latLngNereden);
            tv_nereden.setTag(isSaved);
            tv_nereden.setText(address);
            tv_nereden.setTextColor(ContextCompat.getColor(NewRequestActivity.this, R.color.red));
            tv_nereden.setTextSize(18);
            cv_step3_card1.setFocusable(true);
            cv_step3_card1.setFocusableInTouchMode(true);
        }

        // End-point counterpart of the request code 1 branch, writing to latLngNereye,
        // addressNereye, card3's tag and tv_nereye.
        if (requestCode == 2 && resultCode == 1) {
            String address = data.getStringExtra("address");

            double latitude = data.getDoubleExtra("latitude", 0d);
            double longitude = data.getDoubleExtra("longitude", 0d);
            boolean isSaved = data.getBooleanExtra("isSaved", true);


            latLngNereye = new LatLng(latitude, longitude);
            addressNereye = address;
            cv_step3_card3.setTag(latLngNereye);
            tv_nereye.setTag(isSaved);

            tv_nereye.setText(address);
            tv_nereye.setTextColor(ContextCompat.getColor(NewRequestActivity.this, R.color.red));
            tv_nereye.setTextSize(18);

            cv_step3_card3.setFocusable(true);
            cv_step3_card3.setFocusableInTouchMode(true);
        }

        // New way point. The row is tagged with a Route of type "WayPoint" and its click listener
        // reopens the picker with request code 4. The way point edit link is shown once a row
        // exists.
        if (requestCode == 3 && resultCode == 1) {

            final Route route = new Route();
            final String address = data.getStringExtra("address");
            route.latitude = data.getDoubleExtra("latitude", 0d);
            route.longitude = data.getDoubleExtra("longitude", 0d);
            route.type = "WayPoint";
            route.address = address;

            final View v = View.inflate(NewRequestActivity.this, R.layout.cardview_aradurak, null);

            TextView tv = v.findViewById(R.id.textview_aradurak_text2);
            tv.setTextColor(ContextCompat.getColor(NewRequestActivity.this, R.color.red));
            tv.setTextSize(18);
            tv.setText(address);


            v.setTag(route);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editingUgrakNokta = v;
                    Intent editPoint = new Intent(NewRequestActivity.this, PickLocationActivity.class);
                    editPoint.putExtra("isEdit", true);
                    editPoint.putExtra("latitude", route.latitude);
                    editPoint.putExtra("longitude", route.longitude);
                    editPoint.putExtra("address", address);
                    editPoint.putExtra("position", wayPointList.size());
                    startActivityForResult(editPoint, 4);
                }
            });

            wayPointList.add(v);

            dl_ugraknoktalar.addDragView(v, v.findViewById(R.id.imageview_aradurak_right));

            tv_step3_edit.setVisibility(View.VISIBLE);

            cv_step3_card2.setFocusable(true);
            cv_step3_card2.setFocusableInTouchMode(true);
        }

        if (requestCode == 4 && resultCode == 1) {
            // The index is editingUgrakNokta's place in wayPointList, so updateWayPoint writes to
            // the waypoint that was tapped.
            int index = wayPointList.indexOf(editingUgrakNokta);
            // When the row was deleted after being tapped, index is -1, and updateWayPoint's
            // lookup fails inside its own catch.
            String address = data.getStringExtra("address");

            // A Gson round trip turns either tag type, Routes or Route, into a new Route that
            // keeps its other fields and takes the picked location.
            Gson gson = new Gson();
            Route newUgrakNoktaRoute = gson.fromJson(gson.toJson(editingUgrakNokta.getTag()), Route.class);

            newUgrakNoktaRoute.latitude = data.getDoubleExtra("latitude", 0d);
            newUgrakNoktaRoute.longitude = data.getDoubleExtra("longitude", 0d);
            newUgrakNoktaRoute.address = address;
            newUgrakNoktaRoute.type = "WayPoint";

            editingUgrakNokta.setTag(newUgrakNoktaRoute);
            updateWayPoint(index, newUgrakNoktaRoute);

            ((TextView) editingUgrakNokta.findViewById(R.id.textview_aradurak_text2)).setText(address);
            editingUgrakNokta = null;

        }

        // Typed passenger. "90" is put in front of the phone here. A duplicate of a row or of the
        // primary passenger is refused, with an option to reopen the form.
        if (requestCode == 10 && resultCode == 1) {
            Passenger dto = new Passenger();
            dto.name = data.getStringExtra("name");
            dto.lastname = data.getStringExtra("surname");
            dto.phoneNumber = "90" + data.getStringExtra("phone");
            dto.email = data.getStringExtra("email");
            if (containsYolcuInList(dto) || containsPrimaryContact(dto)) {

                showAlertDialog(LanguageController.getInstance().getValue("New Request", "The person you want to add is already among those who will travel."),
                        LanguageController.getInstance().getValue("New Request", "Add another people"),
                        getString(R.string.alert_cancel),
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                Intent add = new Intent(NewRequestActivity.this, AddContactForRequestActivity.class);

                                startActivityForResult(add, 10);
                                dialog.dismiss();
                            }
                        },
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        });

            } else {
                addYolcuView(dto);
            }
        }

        // Passenger picked from contacts. The phone is stored unformatted without a prefix, and
        // setSecondStepVariables adds "90" on save when it is missing.
        if (requestCode == 11 && resultCode == 1) {
            Passenger dto = new Passenger();
            dto.name = data.getStringExtra("name");
            dto.lastname = data.getStringExtra("surname");
            dto.phoneNumber = getPhoneNumberWithoutFormated(data.getStringExtra("phone"));
            dto.email = data.getStringExtra("email");

            if (containsYolcuInList(dto) || containsPrimaryContact(dto)) {

                showAlertDialog(LanguageController.getInstance().getValue("New Request", "The person you want to add is already among those who will travel."),
                        LanguageController.getInstance().getValue("New Request", "Add another people"),
                        getString(R.string.alert_cancel),
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                Intent add = new Intent(NewRequestActivity.this, SearchableSelectContactForRequestActivity.class);

                                startActivityForResult(add, 11);
                                dialog.dismiss();
                            }
                        },
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        });
            } else {
                addYolcuView(dto);
            }
        }

        // Contact-picker result, handled whatever the result code. The contact's id, its first
        // phone number and its display name are read, then the person is handed to the typed form
        // with request code 10, so the usual duplicate check still runs.
        if (requestCode == 12) {
            if (data == null) {
                return;
            }

            // query the Contacts provider for the picked contact
            Uri uri = data.getData();
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) {
                return;
            }
            String contactId = null;
            String phoneNumber = null;
            if (cursor.moveToFirst()) {

                int idIndex = cursor.getColumnIndexOrThrow(
                        ContactsContract.Contacts._ID);
                contactId = cursor.getString(idIndex);

                int hasNumberIndex = cursor.getColumnIndexOrThrow(ContactsContract.Contacts.HAS_PHONE_NUMBER);
                String hasNumber = cursor.getString(hasNumberIndex);
                if (hasNumber.equalsIgnoreCase("1")) {
                    Cursor phones = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                    if (phones != null) {
                        phones.moveToFirst();
                        phoneNumber = phones.getString(phones.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        phones.close();
                        System.out.println("number is:" + phoneNumber);
                    }
                }

                // the last word of the display name is taken as the surname
                int nameIndex = cursor.getColumnIndexOrThrow(
                        ContactsContract.Contacts.DISPLAY_NAME);
                String name = cursor.getString(nameIndex);
                cursor.close();
                // For "A B C" the name becomes "A B" and the surname "C". A one-word name goes
                // through with an empty surname.
                String[] split = name.split(" ");
                if (split.length != 1) {
                    name = "";
                    String lastname = "";
                    for (int i = 0; i < split.length; i++) {
                        if (i == split.length - 1)
                            lastname = split[i];
                        else {
                            if (name.length() > 0)
                                name = name + " " + split[i];
                            else
                                name = name + split[i];
                        }
                    }


                    Intent add = new Intent(NewRequestActivity.this, AddContactForRequestActivity.class);
                    add.putExtra("name", name);
                    add.putExtra("surname", lastname);
                    add.putExtra("phone", phoneNumber);
                    startActivityForResult(add, 10);
                    return;
                }
                Intent add = new Intent(NewRequestActivity.this, AddContactForRequestActivity.class);
                add.putExtra("name", name);
                add.putExtra("surname", "");
                add.putExtra("phone", phoneNumber);
                startActivityForResult(add, 10);
                return;
            }
            cursor.close();
            return;
        }


        // New primary passenger. "90" is added unless the phone already starts with it. Only rows
        // are checked for duplicates, and a match leaves the current primary unchanged; otherwise
        // the existing primaryPassenger is overwritten field by field.
        if (requestCode == 13 && resultCode == 1) {
            Passenger dto = new Passenger();
            dto.name = data.getStringExtra("name");
            dto.lastname = data.getStringExtra("surname");
            if (!data.getStringExtra("phone").startsWith("90"))
                dto.phoneNumber = "90" + data.getStringExtra("phone");
            else
                dto.phoneNumber = data.getStringExtra("phone");
            dto.isContact = true;
            dto.email = data.getStringExtra("email");

            if (containsYolcuInList(dto)) {
                showAlertDialog(LanguageController.getInstance().getValue("New Request", "The person you want to add is already among those who will travel."));
            } else {
                primaryPassenger.name = data.getStringExtra("name");
                primaryPassenger.lastname = data.getStringExtra("surname");
                if (!data.getStringExtra("phone").startsWith("90"))
                    primaryPassenger.phoneNumber = "90" + data.getStringExtra("phone");
                else
                    primaryPassenger.phoneNumber = data.getStringExtra("phone");
                primaryPassenger.email = data.getStringExtra("email");
                tv_step2_name.setText(primaryPassenger.name + " " + primaryPassenger.lastname);
                tv_step2_phone.setText(getFormattedPhoneNumber(primaryPassenger.phoneNumber));
            }
        }


        // Edited row. The phone gets "90" in front, and the row at currentlyEditingPassengerView
        // is rebound, which sets the row and icon tags to the new passenger.
        if (requestCode == 14 && resultCode == 1) {
            Passenger dto = new Passenger();
            dto.name = data.getStringExtra("name");
            dto.lastname = data.getStringExtra("surname");
            dto.phoneNumber = "90" + data.getStringExtra("phone");
            dto.isContact = false;
            dto.email = data.getStringExtra("email");

            ((PassengerItemViewHolder) passengerViewList.get(currentlyEditingPassengerView)).bind(dto, currentlyEditingPassengerView);
            Log.d(TAG, "onActivityResult: " + dto.name);
            Log.d(TAG, "onActivityResult: " + dto.lastname);
            Log.d(TAG, "onActivityResult: " + dto.phoneNumber);

            passengerViewList.get(currentlyEditingPassengerView).setTag(dto);
            ((TextView) passengerViewList.get(currentlyEditingPassengerView).findViewById(R.id.textview_yolcu_text1)).setText(data.getStringExtra("name") + " " + data.getStringExtra("surname"));
        }



        // Passenger from user search. The phone is kept exactly as returned, and duplicates get
        // the same retry dialog, which reopens whichever add screen the company allows.
        if (requestCode == REQ_CODE_SELECT_CONTACT_FROM_USERS && resultCode == 1) {
            Passenger dto = new Passenger();
            dto.name = data.getStringExtra("name");
            dto.lastname = data.getStringExtra("surname");
            dto.phoneNumber = data.getStringExtra("phone");
            dto.email = data.getStringExtra("email");
            if (containsYolcuInList(dto) || containsPrimaryContact(dto)) {

                showAlertDialog(LanguageController.getInstance().getValue("New Request", "The person you want to add is already among those who will travel."),
                        LanguageController.getInstance().getValue("New Request", "Add another people"),
                        getString(R.string.alert_cancel),
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (BaseApplication.getUserInfo().onlyRegisteredPassengers) {
                                    Intent intent = new Intent(NewRequestActivity.this, UserSearchActivity.class);
                                    startActivityForResult(intent, REQ_CODE_SELECT_CONTACT_FROM_USERS);
                                } else {
                                    Intent add = new Intent(NewRequestActivity.this, AddContactForRequestActivity.class);
                                    startActivityForResult(add, 10);
                                    dialog.dismiss();
                                }
                            }
                        },
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        });

            } else {
                addYolcuView(dto);
            }
        }

    }

    /**
     * Both paths validate the addresses, then copy steps 1 to 3 into trip in that order. Create
     * mode also sends the recurring dates. A 460 reply asks the user how to continue, and other
     * failures show the most specific error text available.
     */
    @OnClick(R.id.linearlayout_step3_save)
    void saveRequest() {
        if (getIntent().getBooleanExtra("isEdit", false)) {
            if (checkFields()) {
                setFirstStepVariables();
                setSecondStepVariables();
                setThirdStepVariables();

                sendRequest(RequestGenarator.updateTrip(trip, updateTripId), true, LanguageController.getInstance().getValue("New Request", "Changes are saving"),
                        new Callback() {
                            @Override
                            public void onResponse(Call call, Response response) {
                                dismissLoader();
                                if (response.isSuccessful()) {
                                    showAlertDialogSingle(
                                            LanguageController.getInstance().getValue("New Request", "Your request is updated")
                                            , new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    // Result code 99 tells the caller that the trip was
                                                    // updated.
                                                    setResult(99);
                                                    finish();
                                                }
                                            }, true);
                                } else {
                                    BaseErrorResponse baseErrorResponse = ErrorConverter.parseError(response);
                                    // Under 460, a vehicle-pool capacity warning gets its own
                                    // dialog. Any other 460 offers "Yes" to resend with "Split"
                                    // and "No" to resend with "NoAction".
                                    if (response.code() == 460) { // ask to user
                                        if (BaseErrorResponse.ErrorType.VEHICLE_POOL_ALMOST_OVER_CAPACITY.equals(baseErrorResponse.type)) {
                                            VehiclePoolAlert(RequestType.Update, VehiclePoolRequestType.VehiclePoolAlmostOverCapacityAccepted, baseErrorResponse.description);
                                        } else {
                                            showAlertDialog(baseErrorResponse.description
                                                    , LanguageController.getInstance().getValue("New Request", "Yes"), LanguageController.getInstance().getValue("New Request", "No"),
                                                    new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                            updateTrip(trip, "Split");
                                                        }
                                                    }, new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                            updateTrip(trip, "NoAction");
                                                        }
                                                    });
                                        }
                                    } else if (baseErrorResponse != null) {
                                        // Error text is chosen in this order: the first entry in
                                        // errors, then description, then error_description, then a
                                        // generic message.
                                        if (baseErrorResponse.errors != null && baseErrorResponse.errors.size() > 0) {
                                            showAlertDialog(baseErrorResponse.errors.get(0).error);
                                        } else if (baseErrorResponse.description != null) {
                                            showAlertDialog(baseErrorResponse.description);
                                        } else if (baseErrorResponse.error != null && baseErrorResponse.error_description != null) {
                                            showAlertDialog(baseErrorResponse.error_description);
                                        } else
                                            showAlertDialog(LanguageController.getInstance().getValue("New Request", "Unexpected error has occured. Please try again later."));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call call, Throwable t) {
                                dismissLoader();
                            }
                        });
            }
        } else {
            if (checkFields()) {
                setFirstStepVariables();
                setSecondStepVariables();
                setThirdStepVariables();

                trip.repeatedDates = getScheduleDates();

                sendRequest(RequestGenarator.addTrip(trip), true, LanguageController.getInstance().getValue("New Request", "Your request is sending"),
                        new Callback() {
                            @Override
                            public void onResponse(Call call, Response response) {
                                dismissLoader();
                                if (response.isSuccessful()) {
                                    onCreatedTrip((TripResponseModel) response.body());
                                } else {
                                    BaseErrorResponse baseErrorResponse = ErrorConverter.parseError(response);
                                    if (response.code() == 460) {
                                        if (BaseErrorResponse.ErrorType.VEHICLE_POOL_ALMOST_OVER_CAPACITY.equals(baseErrorResponse.type)) {
                                            VehiclePoolAlert(RequestType.Create, VehiclePoolRequestType.VehiclePoolAlmostOverCapacityAccepted, baseErrorResponse.description);
                                        } else {
                                            showAlertDialog(
                                                    baseErrorResponse.description
                                                    , LanguageController.getInstance().getValue("New Request", "Yes"), LanguageController.getInstance().getValue("New Request", "No"),
                                                    new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                            sendTrip(trip, "Split");
                                                        }
                                                    }, new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                            sendTrip(trip, "NoAction");
                                                        }
                                                    });
                                        }
                                    } else if (baseErrorResponse != null) {
                                        if (baseErrorResponse.errors != null && baseErrorResponse.errors.size() > 0) {
                                            showAlertDialog(baseErrorResponse.errors.get(0).error);
                                        } else if (baseErrorResponse.description != null) {
                                            showAlertDialog(baseErrorResponse.description);
                                        } else if (baseErrorResponse.error != null && baseErrorResponse.error_description != null) {
                                            showAlertDialog(baseErrorResponse.error_description);
                                        } else
                                            showAlertDialog(LanguageController.getInstance().getValue("New Request", "Unexpected error has occured. Please try again later."));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call call, Throwable t) {
                                dismissLoader();
                            }
                        });
            }
        }
    }

    /**
     * Tells VehiclePoolAlert whether to resend through sendTrip or updateTrip.
     */
    private enum RequestType {
        Create,
        Update
    }

    /**
     * "Continue" stores the accepted pool type on trip and resends with "NoAction". "Cancel"
     * closes the whole screen, not just the dialog.
     */
    private void VehiclePoolAlert(RequestType requestType, final VehiclePoolRequestType vehiclePoolRequestType, String description) {
        showAlertDialog(
                description
                , LanguageController.getInstance().getValue("New Request", "Continue"), LanguageController.getInstance().getValue("New Request", "Cancel"),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        trip.vehiclePoolRequestType = vehiclePoolRequestType;

                        switch (requestType) {
                            case Create:
                                sendTrip(trip, "NoAction");
                                break;
                            case Update:
                                updateTrip(trip, "NoAction");
                                break;
                            default:
                        }
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                });
    }

    /**
     * Resend after a 460 choice. This retry has no 460 branch of its own, so another 460 shows its
     * error text like any other failure.
     */
    private void updateTrip(TripRequestModel trip, String updateType) {
        sendRequest(RequestGenarator.updateTrip(trip, updateTripId, updateType), true, LanguageController.getInstance().getValue("New Request", "Changes are saving"),
                new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        dismissLoader();
                        if (response.isSuccessful()) {
                            showAlertDialogSingle(
                                    LanguageController.getInstance().getValue("New Request", "Your request is updated")
                                    , new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            setResult(99);
                                            finish();
                                        }
                                    }, true);
                        } else {
                            BaseErrorResponse baseErrorResponse = ErrorConverter.parseError(response);
                            if (baseErrorResponse != null) {
                                if (baseErrorResponse.errors != null && baseErrorResponse.errors.size() > 0) {
                                    showAlertDialog(baseErrorResponse.errors.get(0).error);
                                } else if (baseErrorResponse.description != null) {
                                    showAlertDialog(baseErrorResponse.description);
                                } else if (baseErrorResponse.error != null && baseErrorResponse.error_description != null) {
                                    showAlertDialog(baseErrorResponse.error_description);
                                } else
                                    showAlertDialog(LanguageController.getInstance().getValue("New Request", "Unexpected error has occured. Please try again later."));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        dismissLoader();
                    }
                });
    }

    /**
     * Create counterpart of updateTrip. A success also goes to onCreatedTrip.
     */
    private void sendTrip(TripRequestModel trip, String sendType) {
        sendRequest(RequestGenarator.addTrip(trip, sendType), true, LanguageController.getInstance().getValue("New Request", "Your request is sending"),
                new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        dismissLoader();
                        if (response.isSuccessful()) {
                            onCreatedTrip((TripResponseModel) response.body());
                        } else {
                            BaseErrorResponse baseErrorResponse = ErrorConverter.parseError(response);
                            if (baseErrorResponse != null) {
                                if (baseErrorResponse.errors != null && baseErrorResponse.errors.size() > 0) {
                                    showAlertDialog(baseErrorResponse.errors.get(0).error);
                                } else if (baseErrorResponse.description != null) {
                                    showAlertDialog(baseErrorResponse.description);
                                } else if (baseErrorResponse.error != null && baseErrorResponse.error_description != null) {
                                    showAlertDialog(baseErrorResponse.error_description);
                                } else
                                    showAlertDialog(LanguageController.getInstance().getValue("New Request", "Unexpected error has occured. Please try again later."));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        dismissLoader();
                    }
                });
    }

    /**
     * Opens the summary with the server's returned model and closes this screen. The edit branch
     * also passes "isEdit" and updateTripId.
     */
    public void onCreatedTrip(TripResponseModel request) {
        if (getIntent().getBooleanExtra("isEdit", false)) {
            Intent summary = new Intent(this, SummaryActivity.class);
            summary.putExtra("talepjson", request.model);
            summary.putExtra("isEdit", true);
            summary.putExtra("id", updateTripId);

            startActivityForResult(summary, 0);
            overridePendingTransition(R.anim.slide_in_bottom_full, R.anim.fade_out);
            finish();
        } else {
            Intent summary = new Intent(this, SummaryActivity.class);
            summary.putExtra("talepjson", request.model);
            startActivity(summary);

            overridePendingTransition(R.anim.slide_in_bottom_full, R.anim.fade_out);
            finish();
        }
    }

    /**
     * One-way sends only the departure date, and round-trip sends both. Each date is copied only
     * while its updateStatuses flag allows it, and with no tags set nothing is written.
     */
    private void setFirstStepVariables() {
        if (tv_date_gidis.getTag() != null && tv_date_donus.getTag() == null) {
            if (tripUpdateOptionsResponseModel.updateStatuses.departureDate)
                trip.departureDate = sdf_server_iso.format(tv_date_gidis.getTag());
        } else if (tv_date_donus.getTag() != null) {
            if (tripUpdateOptionsResponseModel.updateStatuses.departureDate)
                trip.departureDate = sdf_server_iso.format(tv_date_gidis.getTag());
            if (tripUpdateOptionsResponseModel.updateStatuses.returnDate)
                trip.returnDate = sdf_server_iso.format(tv_date_donus.getTag());
        }
    }

    /**
     * A locked passenger list is set to null. Otherwise the list is rebuilt with the primary
     * passenger first, then rows in the order they were added to passengerViewList, not their
     * dragged order. A row without a tag ends the loop, dropping any rows after it.
     */
    private void setSecondStepVariables() {
        if (!tripUpdateOptionsResponseModel.updateStatuses.passengers) {
            trip.passengers = null;
            return;
        }
        trip.passengers.clear();
        trip.passengers.add(primaryPassenger);
        Log.d(TAG, "setSecondStepVariables: " + passengerViewList.size());
        for (int i = 0; i < passengerViewList.size(); i++) {
            Passenger passenger = (Passenger) passengerViewList.get(i).getTag();
            if (passenger == null) {
                return;
            }
            // Row tags are changed in place: the phone gets "90" unless it already has it, and
            // every row passenger is marked as a non-contact.
            if (passenger.phoneNumber != null && !passenger.phoneNumber.startsWith("90"))
                passenger.phoneNumber = "90" + passenger.phoneNumber;
            passenger.isContact = false;

            trip.passengers.add(passenger);
        }
    }

    /**
     * Routes are sent as way points first, then StartPoint, then EndPoint, or as null when they
     * are locked. The note is always taken from the text field.
     */
    private void setThirdStepVariables() {
        if (tripUpdateOptionsResponseModel.updateStatuses.routes) {
            trip.routes.clear();
            getWaypointsList();
            getAddressList();
        } else {
            trip.routes = null;
        }
        trip.note = et_step3_notes.getText().toString();
    }

    /**
     * Each selected day is formatted with sdf_server_iso, the same format used for departure and
     * return dates. No selection gives an empty array.
     */
    private String[] getScheduleDates() {
        List<CalendarDay> result = mcv_step1.getSelectedDates();
        String dates[] = new String[result.size()];
        for (int i = 0; i < result.size(); i++) {
            dates[i] = sdf_server_iso.format(result.get(i).getDate());
        }
        return dates;
    }

    /**
     * Only the start and end coordinates are validated, start first. Dates, transfer type and
     * vehicle type are checked by the tab checks instead.
     */
    private boolean checkFields() {

        if (latLngNereden == null) {
            showAlertDialog(LanguageController.getInstance().getValue("New Request", "Please select address"));
            return false;
        } else if (latLngNereye == null) {
            showAlertDialog(LanguageController.getInstance().getValue("New Request", "Please select arrival address"));
            return false;
        }

        return true;
    }

    /**
     * Collects each row's tag cast to Contact, in passengerViewList order.
     */
    private List<Contact> getContactsList() {
        List<Contact> contacts = new ArrayList<>();

        for (View v : passengerViewList) {
            contacts.add((Contact) v.getTag());
        }


        return contacts;
    }

    /**
     * Expects both coordinates to be set, which checkFields guarantees before saving.
     */
    private void getAddressList() {
        Route nereden = new Route();
        nereden.latitude = latLngNereden.latitude;
        nereden.longitude = latLngNereden.longitude;
        nereden.type = "StartPoint";
        nereden.address = addressNereden;
        trip.routes.add(nereden);

        Route nereye = new Route();
        nereye.latitude = latLngNereye.latitude;
        nereye.longitude = latLngNereye.longitude;
        nereye.type = "EndPoint";
        nereye.address = addressNereye;
        trip.routes.add(nereye);
    }

    /**
     * Each row adds a Route, even a row with an unknown tag type. Such a row is logged and added
     * as a Route with no fields set.
     */
    private void getWaypointsList() {
        for (int i = 0; i < wayPointList.size(); i++) {
            Route ugraknokta = new Route();
            if (wayPointList.get(i).getTag() instanceof Routes) {
                Routes route = (Routes) wayPointList.get(i).getTag();
                ugraknokta.latitude = route.latitude;
                ugraknokta.longitude = route.longitude;
                ugraknokta.type = "WayPoint";
                ugraknokta.address = route.address;
            } else if (wayPointList.get(i).getTag() instanceof Route) {
                Route route = (Route) wayPointList.get(i).getTag();
                ugraknokta.latitude = route.latitude;
                ugraknokta.longitude = route.longitude;
                ugraknokta.type = "WayPoint";
                ugraknokta.address = route.address;
            } else {
                Log.d(TAG, "getWaypointsList: " + wayPointList.get(i).toString());
            }
            trip.routes.add(ugraknokta);
        }
    }

    /**
     * This is a non-static inner class, so rows can call the activity's swapPrimaryPassenger
     * directly. startActivityForResult is called as NewRequestActivity.this's, because View has a
     * method of that name too, whose result never reaches onActivityResult.
     */
    public class PassengerItemViewHolder extends FrameLayout {
        private View rootView;

        @BindView(R.id.textview_yolcu_text1)
        TextView tvPassengerFullname;

        @BindView(R.id.iv_passenger_right)
        ImageView ivPassengerEdit;

        @BindView(R.id.ivEdit)
        ImageView ivSwapPassenger;

        /**
         * Index at bind time, copied from passengerViewList.size() when the row was added.
         */
        private int position;

        public PassengerItemViewHolder(@NonNull Context context) {
            super(context);
            init(context);
        }

        public PassengerItemViewHolder(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        public PassengerItemViewHolder(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init(context);
        }

        private void init(Context context) {
            // With this as the root, inflate attaches the layout and returns the root itself. So
            // rootView is this row, and swapPrimaryPassenger's setTag on it changes the row's own
            // tag.
            rootView = inflate(context, R.layout.cardview_yolcu, this);
            ButterKnife.bind(this, rootView);
        }

        /**
         * The same Passenger is stored on the row and both icons. position is the row's index at
         * bind time; rows deleted before it make it stale.
         */
        public void bind(Passenger passenger, int position) {
            this.position = position;
            tvPassengerFullname.setText(passenger.name + " " + passenger.lastname);

            ivSwapPassenger.setTag(passenger);
            ivPassengerEdit.setTag(passenger);
            setTag(passenger);
        }

        /**
         * Makes this row's passenger primary and puts the current primary on this row.
         */
        @OnClick(R.id.ivEdit)
        public void onPassengerSwapClick() {
            Log.d(TAG, "onPassengerSwapClick: ");
            swapPrimaryPassenger((Passenger) ivSwapPassenger.getTag(), rootView);
        }

        @OnClick(R.id.iv_passenger_right)
        public void onPassengerEditClick(View v) {
            // The row's current index in passengerViewList tells the code 14 result in
            // onActivityResult which row to rebind.
            Log.d(TAG, "onPassengerEditClick: BaseApplication.getUserInfo().onlyRegisteredPassengers: " + BaseApplication.getUserInfo().onlyRegisteredPassengers);
            if (BaseApplication.getUserInfo().onlyRegisteredPassengers) {
                Intent intent = new Intent(NewRequestActivity.this, UserSearchActivity.class);
                NewRequestActivity.this.startActivityForResult(intent, 14);
                currentlyEditingPassengerView = passengerViewList.indexOf(this);
            } else {
                // Does nothing while the edit link reads exactly "TAMAM".
                if (tv_step2_edit.getText().toString().matches("TAMAM"))
                    return;

                // v is the tapped edit icon, whose tag bind set to the row's passenger.
                Passenger passenger = (Passenger) v.getTag();

                Intent intent = new Intent(NewRequestActivity.this, AddContactForRequestActivity.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("name", passenger.name);
                intent.putExtra("surname", passenger.lastname);
                intent.putExtra("phone", getPhoneNumberWithoutFormated(passenger.phoneNumber));
                intent.putExtra("email", passenger.email);

                NewRequestActivity.this.startActivityForResult(intent, 14);
                currentlyEditingPassengerView = passengerViewList.indexOf(this);
            }

        }
    }

    /**
     * Returns null instead of throwing when o is not a clazz instance. A null o also gives null,
     * because Class.cast accepts null.
     */
    public static <T> T convertInstanceOfObject(Object o, Class<T> clazz) {
        try {
            return clazz.cast(o);
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * Updates the row's tag object in place, whichever of the two route types it is, and forces
     * its type to "WayPoint". An index out of range is caught and printed.
     */
    public void updateWayPoint(int index, Route params) {
        try {

            if (wayPointList.get(index).getTag() instanceof Routes) {
                Routes item = (Routes) wayPointList.get(index).getTag();
                item.latitude = params.latitude;
                item.longitude = params.longitude;
                item.type = "WayPoint";
                item.address = params.address;
                wayPointList.get(index).setTag(item);
            } else if (wayPointList.get(index).getTag() instanceof Route) {
                Route item = (Route) wayPointList.get(index).getTag();
                item.latitude = params.latitude;
                item.longitude = params.longitude;
                item.type = "WayPoint";
                item.address = params.address;
                wayPointList.get(index).setTag(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the title through the language module, so it follows the selected language.
     */
    public void setActionBarTextWithTranslate(String section, String key) {
        MultiLanguageTextview textView = findViewById(R.id.textview_ab);
        textView.setLangText(section, key);
    }

    public void setActionBarText(int res) {
        TextView textView = findViewById(R.id.textview_ab);
        textView.setText(res);
    }

    public void setBottomButtonText(int res) {
        TextView textView = findViewById(R.id.textview_step3_continue);
        textView.setText(res);
    }

    /**
     * Becomes true once a first added passenger has been promoted to primary, or when an edited
     * trip is loaded. After that addYolcuView never promotes again.
     */
    private boolean isSelectRelatedPerson;

    /**
     * Edit-only. It copies the transfer type into the request unless it is locked, shows its name
     * as chosen, and hides the recurring option and calendar, since an existing trip is not
     * repeated.
     */
    public void setTripTransferType(Model model) {
        if (!tripUpdateOptionsResponseModel.updateStatuses.transferTypeId) {
            cv_step1_card3.setBackgroundColor(ContextCompat.getColor(this, R.color.unselectable_view));
            cv_step1_card3.setClickable(false);
        } else {
            trip.transferTypeId = model.transferType.id;
        }

        TextView tv = findViewById(R.id.textview_step1_card3_text2);
        tv.setText(model.transferType.name);
        tv.setTextColor(ContextCompat.getColor(this, R.color.red));
        tv.setTextSize(18);

        findViewById(R.id.relativelayout_newrequest_recurring).setVisibility(View.GONE);

        mcv_step1.setVisibility(View.GONE);
    }
}
