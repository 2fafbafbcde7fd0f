/*
 * Shows the details of one trip request and lets the user act on it. onCreate reads the intent
 * extras to choose how the trip is obtained: it is either fetched from the server by its id (deep
 * link, confirm or push) or taken as a serialized object. continueWithTalep then stores it in the
 * shared trip field and calls fillSummary, which fills the cards, passengers, waypoints, approval
 * messages and map markers. Server replies come back either through the @Subscribe handlers
 * (onTripResponse, onGettingUpdateOptions, onVendorTripApprovingResponse) or through inline
 * Retrofit callbacks, and the update options decide whether cancel, edit and track stay visible.
 * Every click handler reads trip, so it relies on continueWithTalep having run first.
 */
package com.melreno.araciste.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melreno.araciste.AIApplication;
import com.melreno.araciste.R;
import com.melreno.araciste.fragments.Step3MapFragment;
import com.melreno.araciste.fragments.TalepOnayBottomSheet;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.models.Talep;
import com.melreno.araciste.models.TalepTemplate;
import com.melreno.araciste.service.ErrorConverter;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.BaseErrorResponse;
import com.melreno.araciste.service.model.address.AddAddressRequestModel;
import com.melreno.araciste.service.model.trip.TripResponseModel;
import com.melreno.araciste.service.model.trip.TripUpdateOptionsResponseModel;
import com.melreno.araciste.service.model.trip.VendorTripApproversResponse;
import com.melreno.araciste.service.model.trip.VendorTripRequest;
import com.melreno.araciste.service.serviceennum.CancellationStatusEnum;
import com.melreno.araciste.utilities.DebugUtils;
import com.melreno.araciste.utilities.Helper;
import com.melreno.araciste.views.MultiLanguageTextview;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import retrofit2.Call;
import retrofit2.Response;

public class SummaryActivity extends BaseActivity {
    /**
     * Section key passed with every LanguageController lookup and setLangText call here, so all of
     * this screen's texts are resolved under one page.
     */
    private static final String PAGE = "Request Detail";
    @BindView(R.id.imageview_summary_close)
    ImageView iv_close;
    @BindView(R.id.scrollview_summary_content)
    ScrollView svv_content;
    @BindView(R.id.linearlayout_summary_caranddriverinfo)
    LinearLayout ll_caranddriverinfo;
    @BindView(R.id.textview_summary_driverphone)
    MultiLanguageTextview tv_driverphone;
    @BindView(R.id.textview_summary_carName)
    MultiLanguageTextview textview_summary_carName;
    @BindView(R.id.linearlayout_summary_duraklar)
    LinearLayout ll_duraklar;
    @BindView(R.id.linearlayout_summary_people)
    LinearLayout ll_people;
    @BindView(R.id.relativelayout_summary_top)
    RelativeLayout rl_top;
    @BindView(R.id.imageview_summary_back)
    ImageView iv_back;
    @BindView(R.id.relativelayout_summary_nereden_issaved)
    RelativeLayout rl_nereden_issaved;
    @BindView(R.id.relativelayout_summary_nereye_issaved)
    RelativeLayout rl_nereye_issaved;
    @BindView(R.id.textview_summary_1)
    MultiLanguageTextview tv_summary_1;
    @BindView(R.id.textview_summary_2)
    MultiLanguageTextview tv_summary_2;
    @BindView(R.id.cardview_summary_talebi_acan)
    CardView cardview_summary_talebi_acan;
    @BindView(R.id.llTalebiAcanTitle)
    LinearLayout llTalebiAcanTitle;
    @BindView(R.id.textview_summary_talebi_acan_name)
    MultiLanguageTextview textview_summary_talebi_acan_name;
    @BindView(R.id.imageview_summary_status_talebi_acan_avatar)
    ImageView imageview_summary_status_talebi_acan_avatar;
    /**
     * Decline button, shown only when the loaded trip is in approver view; see onTripResponse.
     */
    @BindView(R.id.textview_summary_talebi_cancel)
    MultiLanguageTextview textview_summary_talebi_cancel;
    @BindView(R.id.textview_summary_talebi_accept)
    MultiLanguageTextview textview_summary_talebi_accept;
    @BindView(R.id.llButtonContainer)
    LinearLayout llButtonContainer;
    @BindView(R.id.textview_summary_savetocalendar)
    TextView textview_summary_savetocalendar;
    /**
     * Link to the change history; onTripResponse makes it visible only for approvers of a trip
     * with a previous version.
     */
    @BindView(R.id.ll_has_change)
    LinearLayout ll_has_change;

    // region Views
    @BindView(R.id.llSummaryCost)
    LinearLayout llCost;

    @BindView(R.id.textview_summary_to)
    MultiLanguageTextview tv_to;
    @BindView(R.id.textview_cost)
    MultiLanguageTextview tvCost;
    @BindView(R.id.textview_summary_cost_def)
    MultiLanguageTextview tvCostDef;
    @BindView(R.id.textview_summary_withwhom)
    MultiLanguageTextview tv_people_first;
    @BindView(R.id.textview_summary_withwhom_phone)
    MultiLanguageTextview tv_people_first_phone;
    @BindView(R.id.textview_summary_from)
    MultiLanguageTextview tv_from;
    @BindView(R.id.textview_summary_driver)
    MultiLanguageTextview tv_driver;
    @BindView(R.id.textview_summary_carplate)
    MultiLanguageTextview tv_carplate;
    @BindView(R.id.textview_summary_vehicle_title)
    MultiLanguageTextview tv_vehicle_title;
    @BindView(R.id.textview_summary_vehicle)
    MultiLanguageTextview tv_vehicle_name;
    @BindView(R.id.textview_summary_time_gidis)
    MultiLanguageTextview tv_time_gidis;
    @BindView(R.id.textview_summary_time_donus)
    MultiLanguageTextview tv_time_donus;
    @BindView(R.id.textview_summary_cancel)
    MultiLanguageTextview tv_cancel;
    @BindView(R.id.textview_summary_note)
    MultiLanguageTextview tv_note;
    @BindView(R.id.textview_summary_status_status)
    MultiLanguageTextview tv_status_status;
    @BindView(R.id.textview_summary_type)
    MultiLanguageTextview tv_type;
    @BindView(R.id.textview_summary_edit)
    MultiLanguageTextview tv_edit;
    @BindView(R.id.textview_summary_track)
    MultiLanguageTextview tv_track;
    @BindView(R.id.textview_summary_status_date)
    MultiLanguageTextview tv_status_date;
    // endregion

    // region Fields
    @BindView(R.id.approvalList)
    LinearLayout approvalList;
    /**
     * Wraps approvalList; fillSummary hides it when the trip has no approval messages, so the
     * section header disappears as well.
     */
    @BindView(R.id.approvalContainer)
    LinearLayout approvalContainer;
    /**
     * Set from the "isFromConfirm" extra; in onCreate it is checked only after isFromDeepLink, so
     * a deep link wins when both are true.
     */
    private boolean isFromConfirm = false;
    private boolean isFromDeepLink = false;
    /**
     * The trip on display, assigned only in continueWithTalep; fillSummary, the click handlers and
     * the delayed marker task all read this field.
     */
    private TripResponseModel.Model trip;
    /**
     * Latest update options from the server; editRequest forwards it to NewRequestActivity, and it
     * stays null until onGettingUpdateOptions runs.
     */
    private TripUpdateOptionsResponseModel updateOptions;
    /**
     * Parsed from the update options; while it is null, cancelRequest returns without doing
     * anything.
     */
    private CancellationStatusEnum cancellationStatusEnum;
    /**
     * Running count of route addresses with isSaved false. getUnsavedAddressCount adds to it and
     * each successful saveAddress subtracts one, and checkUnSaveAddress hides rl_top only when it
     * is zero or the viewer is an approver.
     */
    int countOfUnsavedAddress = 0;
    /**
     * Copied from the "isEdit" extra. It makes onCreate request update options at once and makes
     * closepage return result 99.
     */
    private boolean fromIsEdit;
    /**
     * Created anew by each continueWithTalep; addMarkers uses it one second later to place markers
     * and draw the route.
     */
    private Step3MapFragment step3MapFragment;
    // endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be inflated before ButterKnife.bind, because bind resolves every @BindView
        // field and @OnClick target against the content view.
        setContentView(R.layout.activity_summary);
        ButterKnife.bind(this);
        sendScreenView("Taleplerim Özet");
        // This flag only changes the header and back button; it does not choose where the trip
        // data comes from.
        boolean isfrommyrequests = getIntent().getBooleanExtra("isfrommyrequests", false);
        fromIsEdit = getIntent().getBooleanExtra("isEdit", false);

        // Logs all intent extras, which helps to see which of the branches below an incoming
        // intent takes.
        DebugUtils.dumpIntent(getIntent().getExtras());

        if (isfrommyrequests) {
            iv_back.setVisibility(View.VISIBLE);
            tv_summary_1.setVisibility(View.GONE);
            tv_summary_2.setVisibility(View.GONE);
            ((MultiLanguageTextview) findViewById(R.id.textview_summary_headertext)).setLangText(PAGE, "Request Details");
        }

        isFromConfirm = getIntent().getBooleanExtra("isFromConfirm", false);
        isFromDeepLink = getIntent().getBooleanExtra("isFromDeepLink", false);
        // The sources are tried in a fixed order: deep link, then confirm, then push, and finally
        // a serialized trip. The first two fetch by id through getTalepFromConfirm and differ only
        // in whether the back arrow is shown.
        if (isFromDeepLink) {
            iv_back.setVisibility(View.GONE);
            // A missing "id" extra falls back to 0, which getTalepFromConfirm answers with an
            // error dialog that closes the screen.
            getTalepFromConfirm(getIntent().getIntExtra("id", 0));
            tv_summary_1.setVisibility(View.GONE);
            tv_summary_2.setVisibility(View.GONE);
            ((MultiLanguageTextview) findViewById(R.id.textview_summary_headertext)).setLangText(PAGE, "Request Details");
        } else if (isFromConfirm) {
            iv_back.setVisibility(View.VISIBLE);
            getTalepFromConfirm(getIntent().getIntExtra("id", 0));
            tv_summary_1.setVisibility(View.GONE);
            tv_summary_2.setVisibility(View.GONE);
            ((MultiLanguageTextview) findViewById(R.id.textview_summary_headertext)).setLangText(PAGE, "Request Details");
        } else  if (getIntent().getBooleanExtra("isFromPush", false)){
            // Push uses its own inline callback, so server error texts can be shown instead of
            // going through the bus handler.
            getTalepFromPush();
        } else {
            if (fromIsEdit) {
                // coming from edit mode. so we need update options
                sendRequest(RequestGenarator.getUpdateOptions(getIntent().getIntExtra("id", 0)), false, "");
                tv_summary_1.setVisibility(View.GONE);
                tv_summary_2.setVisibility(View.GONE);
            }
            // The "talepjson" extra is cast straight to the model and displayed without any server
            // round trip.
            continueWithTalep((TripResponseModel.Model) getIntent().getSerializableExtra("talepjson"));
            // The close button is used only on this path; closepage returns result 99 when
            // fromIsEdit is set.
            iv_close.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches a trip by id. An id of 0 shows a dialog whose OK button dismisses it and finishes
     * the activity; any other id requests the trip with a loading message, and onTripResponse
     * handles the reply.
     */
    private void getTalepFromConfirm(int id) {
        if (id == 0) {
            MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                    .content(LanguageController.getInstance().getValue(PAGE, "Unexpected error has occured. Please try again later."))
                    .positiveText(LanguageController.getInstance().getValue(PAGE, "OK"))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).build();
            materialDialog.show();
            return;
        }
        sendRequest(RequestGenarator.getTrip(id), true,
                LanguageController.getInstance().getValue(PAGE, "Request detail is loading"));
    }

    /**
     * Get Talep detail for Push Notification datas
     */
    private void getTalepFromPush() {
        int talepId = getIntent().getIntExtra("id", 0);
        if (talepId == 0) {
            MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                    .content(LanguageController.getInstance().getValue(PAGE, "Unexpected error has occured. Please try again later."))
                    .positiveText(LanguageController.getInstance().getValue(PAGE, "OK"))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).build();
            materialDialog.show();
            return;
        }
        sendRequest(RequestGenarator.getTrip(talepId), true,
                LanguageController.getInstance().getValue(PAGE, "Request detail is loading"),
                new retrofit2.Callback<TripResponseModel.Model>() {
                    @Override
                    public void onResponse(Call<TripResponseModel.Model> call, Response<TripResponseModel.Model> response) {
                        if (response.isSuccessful()) {
                            onTripResponse(response.body());
                        } else if (response.code() == 400) {

                            // If parseError yields null, the outer null check skips every dialog
                            // below.
                            BaseErrorResponse baseErrorResponse = ErrorConverter.parseError(response);
                            // Shared by the three server-message dialogs, so confirming any of
                            // them leaves the screen through onBackPressed.
                            MaterialDialog.SingleButtonCallback onDismiss = new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    onBackPressed();
                                }
                            };

                            if (baseErrorResponse != null) {
                                // Precedence: first entry of errors, then description, then
                                // error_description (only if error is also set), and a generic
                                // message as the last resort. For example, a body with an empty
                                // errors list and a description shows the description.
                                if (baseErrorResponse.errors != null && baseErrorResponse.errors.size() > 0) {
                                    showAlertDialogSingle(baseErrorResponse.errors.get(0).error, onDismiss, false);
                                } else if (baseErrorResponse.description != null) {
                                    showAlertDialogSingle(baseErrorResponse.description, onDismiss, false);
                                } else if (baseErrorResponse.error != null && baseErrorResponse.error_description != null) {
                                    showAlertDialogSingle(baseErrorResponse.error_description, onDismiss, false);
                                } else {
                                    showAlertDialogNotCancelable(LanguageController.getInstance().getValue(PAGE, "Unexpected error has occured. Please try again later."));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TripResponseModel.Model> call, Throwable t) {

                    }
                });
    }

    @Subscribe
    public void onTripResponse(TripResponseModel.Model responseModel) {
        if (responseModel.isApproverView) {
            textview_summary_talebi_cancel.setVisibility(View.VISIBLE);
            textview_summary_talebi_accept.setVisibility(View.VISIBLE);
            llTalebiAcanTitle.setVisibility(View.VISIBLE);
            cardview_summary_talebi_acan.setVisibility(View.VISIBLE);
            ll_has_change.setVisibility(responseModel.hasPreviousVersion ? View.VISIBLE : View.GONE);
        } else {
            textview_summary_talebi_cancel.setVisibility(View.GONE);
            textview_summary_talebi_accept.setVisibility(View.GONE);
            llTalebiAcanTitle.setVisibility(View.GONE);
            cardview_summary_talebi_acan.setVisibility(View.GONE);
        }
        // The update options reply arrives asynchronously, after continueWithTalep below has
        // forced edit and cancel visible, so it gets the last word on their visibility.
        sendRequest(RequestGenarator.getUpdateOptions(responseModel.id), true, "");
        continueWithTalep(responseModel);
    }

    /**
     * Opens the decline sheet. The button row slides 60 pixels down while the sheet is open and
     * back to 0 in onDismiss. The text typed in the sheet becomes the message of a "Declined"
     * VendorTripRequest for the current trip id.
     */
    @OnClick(R.id.textview_summary_talebi_cancel)
    public void onClickCancelTalep() {
        llButtonContainer.animate().translationY(60);
        TalepOnayBottomSheet sheet = new TalepOnayBottomSheet(this, true).setTextCallback(new TalepOnayBottomSheet.TextCallback() {
            @Override
            public void onActionButtonClick(String text) {
                VendorTripRequest vendorTripRequest = new VendorTripRequest();
                vendorTripRequest.message = text;
                vendorTripRequest.status = "Declined";
                vendorTripRequest.tripId = trip.id;
                showLoader(LanguageController.getInstance().getValue(PAGE, "Operation is processing"));
                // The reply reaches onVendorTripApprovingResponse, which hides the loader and
                // leaves the screen.
                sendRequest(RequestGenarator.setVendorTripApproving(vendorTripRequest), SummaryActivity.this);
            }

            @Override
            public void onDismiss() {
                llButtonContainer.animate().translationY(0);
            }
        });
        sheet.show();
    }

    @OnClick(R.id.ll_has_change)
    public void onHasChangeClick(){
        Intent intent = new Intent(SummaryActivity.this, ChangeHistoryActivity.class);
        intent.putExtra("id", trip.id);
        startActivity(intent);
    }

    @OnClick(R.id.textview_summary_talebi_accept)
    public void onClickAcceptTalep() {
        llButtonContainer.animate().translationY(60);
        TalepOnayBottomSheet sheet = new TalepOnayBottomSheet(this, false).setTextCallback(new TalepOnayBottomSheet.TextCallback() {
            @Override
            public void onActionButtonClick(String text) {
                VendorTripRequest vendorTripRequest = new VendorTripRequest();
                vendorTripRequest.message = text;
                vendorTripRequest.status = "Approved";
                vendorTripRequest.tripId = trip.id;
                showLoader(LanguageController.getInstance().getValue(PAGE, "Operation is processing"));
                sendRequest(RequestGenarator.setVendorTripApproving(vendorTripRequest), SummaryActivity.this);
            }

            @Override
            public void onDismiss() {
                llButtonContainer.animate().translationY(0);
            }
        });
        sheet.show();
    }

    @Subscribe
    public void onVendorTripApprovingResponse(VendorTripApproversResponse vendorTripApproversResponse) {
        dismissLoader();
        onBackPressed();
    }

    @Subscribe
    public void onGettingUpdateOptions(TripUpdateOptionsResponseModel tripUpdateOptionsResponseModel) {
        updateOptions = tripUpdateOptionsResponseModel;

        cancellationStatusEnum = CancellationStatusEnum.parse(tripUpdateOptionsResponseModel.cancellationStatus);
        tv_cancel.setVisibility(cancellationStatusEnum == CancellationStatusEnum.NotCancellable? View.GONE : View.VISIBLE);
        tv_edit.setVisibility(tripUpdateOptionsResponseModel.isUpdateable? View.VISIBLE : View.GONE);
        tv_track.setVisibility(tripUpdateOptionsResponseModel.isTrackableVehicle? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the map fragment, stores the trip and fills the screen. trip must be assigned
     * before fillSummary, which reads it throughout. commitAllowingStateLoss lets the replacement
     * go through even if the activity state has already been saved, as can happen when a network
     * reply arrives late.
     */
    private void continueWithTalep(TripResponseModel.Model responseModel) {
        step3MapFragment = Step3MapFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_summary_map, step3MapFragment).commitAllowingStateLoss();

        tv_edit.setVisibility(View.VISIBLE);
        tv_cancel.setVisibility(View.VISIBLE);

        trip = responseModel;

        fillSummary();
    }

    @OnClick(R.id.textview_summary_edit)
    void editRequest() {
        Intent intent = new Intent(this, NewRequestActivity.class);
        intent.putExtra("isEdit", true);
        intent.putExtra("talepjson", trip);
        intent.putExtra("updateoptionsmodel", updateOptions);
        startActivityForResult(intent, 0);
    }


    @OnClick(R.id.textview_summary_cancel)
    void cancelRequest() {
        if (cancellationStatusEnum == null) return;
        if (cancellationStatusEnum == CancellationStatusEnum.Cancellable) {

            showAlertDialog(LanguageController.getInstance().getValue(PAGE, "Are you sure you want to cancel your request?"),
                    LanguageController.getInstance().getValue(PAGE, "Yes"),
                    LanguageController.getInstance().getValue(PAGE, "Cancel"),
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            sendRequest(RequestGenarator.cancelTrip(trip.id), new retrofit2.Callback<Boolean>() {
                                @Override
                                public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                                    // A successful cancel shows a confirmation whose OK sets
                                    // result 99 and finishes; any non-success status finishes
                                    // without setting a result.
                                    if (response.isSuccessful()) {
                                        MaterialDialog materialDialog = new MaterialDialog.Builder(SummaryActivity.this)
                                                .content(LanguageController.getInstance().getValue(PAGE, "Your request has been canceled"))
                                                .positiveText(LanguageController.getInstance().getValue(PAGE, "Ok"))
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                        dialog.dismiss();
                                                        // Result 99 is the same code that onActivityResult
                                                        // passes upward, so screens that opened this one can
                                                        // react to the cancellation.
                                                        setResult(99);
                                                        finish();
                                                    }
                                                }).build();
                                        materialDialog.show();
                                    } else {
                                        finish();
                                    }
                                }

                                @Override
                                public void onFailure(Call<Boolean> call, Throwable t) {

                                }
                            });
                        }
                    }, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    });
        } else if (cancellationStatusEnum == CancellationStatusEnum.CancellableWithPenalty) {
            // The two translated sentences are joined with no space between them, and the joined
            // text is the key looked up under PAGE.
            showAlertDialog(LanguageController.getInstance().getValue(PAGE, "You may be charged a penalty if you cancel your request because it is a short time for the request to take place." +
                            "Are you sure you want to cancel your request?"
                    ),
                    LanguageController.getInstance().getValue(PAGE, "Yes"),
                    LanguageController.getInstance().getValue(PAGE, "Cancel"),
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            // Same response handling as the plain cancellable branch above.
                            sendRequest(RequestGenarator.cancelTrip(trip.id), new retrofit2.Callback<Boolean>() {
                                @Override
                                public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                                    if (response.isSuccessful()) {
                                        MaterialDialog materialDialog = new MaterialDialog.Builder(SummaryActivity.this)
                                                .content(LanguageController.getInstance().getValue(PAGE, "Your request has been canceled"))
                                                .positiveText(LanguageController.getInstance().getValue(PAGE, "Ok"))
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                        dialog.dismiss();
                                                        setResult(99);
                                                        finish();
                                                    }
                                                }).build();
                                        materialDialog.show();
                                    } else {
                                        finish();
                                    }
                                }

                                @Override
                                public void onFailure(Call<Boolean> call, Throwable t) {

                                }
                            });
                        }
                    }, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    });
        }
    }


    @OnClick(R.id.textview_summary_track)
    void trackRequest() {
        Intent intent = new Intent(this, VehicleLocationActivity.class);
        intent.putExtra("arg_request_id", trip.id);
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.textview_summary_from)
    void focusToNereden() {
        svv_content.smoothScrollBy(0, (int) svv_content.findViewById(R.id.cardview_summary_from).getY());
    }

    /**
     * Fills every section from trip in order: dates, vehicle and driver, contact, vehicle type,
     * owner card, markers, cost, note, passengers, waypoints and approvals. It also requests fresh
     * update options, so the action buttons end up matching the server.
     */
    private void fillSummary() {
        sendRequest(RequestGenarator.getUpdateOptions(trip.id),true, "");

        getUnsavedAddressCount();

        tv_status_status.setText(trip.statusText);
        // Server date strings are parsed by Helper and formatted with the shared sdf_display; the
        // status date and the departure time show the same value.
        tv_status_date.setText(AIApplication.sdf_display.format(Helper.getDateFromServerDateFormat(trip.departureDate)));
        tv_time_gidis.setText(AIApplication.sdf_display.format(Helper.getDateFromServerDateFormat(trip.departureDate)));
        if (trip.returnDate != null) {
            tv_time_donus.setText(AIApplication.sdf_display.format(Helper.getDateFromServerDateFormat(trip.returnDate)));
        }
        // Trips without a return date have the whole return time card hidden; otherwise the card
        // keeps its return text from above.
        if (trip.returnDate == null) {
            findViewById(R.id.cardview_summary_time2).setVisibility(View.GONE);
        }

        // Driver fields are read only when a vehicle is assigned, and ll_caranddriverinfo is made
        // visible only in that case.
        if (trip.vehicle != null) {
            ll_caranddriverinfo.setVisibility(View.VISIBLE);
            tv_carplate.setText(trip.vehicle.plate);
            tv_driver.setText(trip.driver.nameLastname);
            textview_summary_carName.setText(trip.vehicle.name);
            tv_driverphone.setText(getFormattedPhoneNumber(trip.driver.phoneNumber));
        }

        tv_type.setText(trip.transferType.name);
        // The contact is the passenger flagged isContact; addPeople lists all the others.
        TripResponseModel.Passengers contact = getContact(trip.passengers);
        tv_people_first.setText(contact.name + " " + contact.lastname);
        tv_people_first_phone.setText(getFormattedPhoneNumber(contact.phoneNumber));
        // The passenger count fills the %1$s slot: with 3 passengers the text reads "VEHICLE TYPE
        // (FOR  3 PEOPLE)", and the two spaces come from the key itself.
        String vehicleTypeTitle = String.format(LanguageController.getInstance().getValue(PAGE, "VEHICLE TYPE (FOR  %1$s PEOPLE)"), trip.passengers.size());
        tv_vehicle_title.setText(vehicleTypeTitle);
        tv_vehicle_name.setText(trip.vehicleType.name);

        if (trip.isApproverView) {
            textview_summary_talebi_acan_name.setText(trip.owner.nameLastname);
            // Loads the owner photo as a circle, showing placeholder_profile both while loading
            // and on error.
            Glide.with(this).load(trip.owner.picturePath).bitmapTransform(new CropCircleTransformation(Glide.get(this).getBitmapPool()))
                    .error(R.drawable.placeholder_profile)
                    .placeholder(R.drawable.placeholder_profile).into(imageview_summary_status_talebi_acan_avatar);
            textview_summary_savetocalendar.setVisibility(View.GONE);
        }

        addMarkers(trip);

        // A missing estimate or an amount of 0 hides the cost card; otherwise the amount is joined
        // with " TL" and the server's explanation text is shown below it.
        if (trip.estimatedCost == null || trip.estimatedCost.estimatedCost == 0) {
            llCost.setVisibility(View.GONE);
        } else {
            String cost = trip.estimatedCost.estimatedCost + " TL";
            tvCost.setText(cost);
            tvCostDef.setText(trip.estimatedCost.message);
        }

        tv_note.setText(trip.note);

        addPeople(trip.passengers);
        addWaypoints(trip);

        // The approval section is shown only when there is at least one message and is hidden
        // otherwise.
        if (trip.approvalMessages.size() > 0) {
            approvalContainer.setVisibility(View.VISIBLE);
            addApprovalMessageList(trip);
        } else {
            approvalContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Linear scan that returns the first passenger marked isContact, or null when none is marked.
     */
    private TripResponseModel.Passengers getContact(List<TripResponseModel.Passengers> passengers) {
        for (int i = 0; i < passengers.size(); i++) {
            if(passengers.get(i).isContact) return passengers.get(i);
        }
        return null;
    }

    private void addMarkers(final TripResponseModel.Model trip) {
        // delayed so the map fragment is ready before markers are added
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads routes from the trip field at run time, but isOwnerView from the captured
                // parameter. With no routes it returns before adding any marker or drawing the
                // route.
                if (SummaryActivity.this.trip.routes.size() < 1) return;

                final TripResponseModel.Routes startPoint = getRouteByType(SummaryActivity.this.trip.routes, "StartPoint");
                final TripResponseModel.Routes endPoint = getRouteByType(SummaryActivity.this.trip.routes, "EndPoint");

                if (startPoint != null) {
                    step3MapFragment.addNereden(new LatLng(startPoint.latitude, startPoint.longitude));
                    tv_from.setText(startPoint.address);
                    // The save badge appears only for unsaved addresses and only in owner view;
                    // tapping it opens saveAddress, which hides the badge after a successful save.
                    if (!startPoint.isSaved && trip.isOwnerView) {
                        rl_nereden_issaved.setVisibility(View.VISIBLE);
                        rl_nereden_issaved.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                saveAddress(startPoint.latitude, startPoint.longitude, v, startPoint.address);
                            }
                        });
                    }
                }

                if (endPoint != null) {
                    step3MapFragment.addNereye(new LatLng(endPoint.latitude, endPoint.longitude));
                    tv_to.setText(endPoint.address);
                    if (!endPoint.isSaved && trip.isOwnerView) {
                        rl_nereye_issaved.setVisibility(View.VISIBLE);
                        rl_nereye_issaved.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                saveAddress(endPoint.latitude, endPoint.longitude, v, endPoint.address);
                            }
                        });
                    }
                }

                // Waypoint markers are added in list order before drawRoute, so the drawn route
                // follows the order the server sent.
                for (int i = 0; i < SummaryActivity.this.trip.routes.size(); i++) {
                    if (SummaryActivity.this.trip.routes.get(i).type.matches("WayPoint")) {
                        step3MapFragment.addDurak(new LatLng(SummaryActivity.this.trip.routes.get(i).latitude, SummaryActivity.this.trip.routes.get(i).longitude));
                    }
                }
                step3MapFragment.drawRoute();

            }
        }, 1000);

    }

    /**
     * Returns the first route whose type matches the given text, or null if none does.
     * String.matches needs the whole type to match as a regular expression, which for these plain
     * words is the same as an exact comparison.
     */
    private TripResponseModel.Routes getRouteByType(List<TripResponseModel.Routes> routes, String type) {
        for (int i = 0; i < routes.size(); i++) {
            if (routes.get(i).type.matches(type)) {
                return routes.get(i);
            }
        }
        return null;
    }

    /**
     * Rebuilds the waypoint list: it clears ll_duraklar first so repeated calls do not stack
     * cards, then inflates one card per "WayPoint" route in list order.
     */
    private void addWaypoints(final TripResponseModel.Model trip) {
        List<TripResponseModel.Routes> routes = trip.routes;
        ll_duraklar.removeAllViews();
        if (routes == null || routes.size() == 0) return;
        for (int i = 0; i < routes.size(); i++) {
            final TripResponseModel.Routes route = routes.get(i);
            if (route.type.matches("WayPoint")) {
                final View v = View.inflate(this, R.layout.cardview_summary_durak, null);
                ((MultiLanguageTextview) v.findViewById(R.id.textview_summary_from)).setText(route.address);
                if (!route.isSaved && trip.isOwnerView) {
                    v.findViewById(R.id.relativelayout_summary_waypoint_issaved).setVisibility(View.VISIBLE);
                    // The route is stored as the badge's tag and read back in the click handler,
                    // so each badge saves its own coordinates and address.
                    v.findViewById(R.id.relativelayout_summary_waypoint_issaved).setTag(route);
                    v.findViewById(R.id.relativelayout_summary_waypoint_issaved).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v2) {
                            TripResponseModel.Routes route_tagged = (TripResponseModel.Routes) v2.getTag();
                            // The badge view is passed to saveAddress so that a successful save
                            // can hide this card's badge.
                            saveAddress(route_tagged.latitude, route_tagged.longitude, v.findViewById(R.id.relativelayout_summary_waypoint_issaved), route_tagged.address);
                        }
                    });
                }

                ll_duraklar.addView(v);
            }
        }
    }

    /**
     * Clears approvalList and inflates one card per message, with the date parsed and formatted
     * the same way as the trip dates.
     */
    private void addApprovalMessageList(TripResponseModel.Model trip) {
        List<TripResponseModel.ApprovalMessageModel> messages = trip.approvalMessages;
        approvalList.removeAllViews();
        for (int i = 0; i < messages.size(); i++) {
            TripResponseModel.ApprovalMessageModel message = messages.get(i);
            View v = View.inflate(this, R.layout.cardview_approval_message, null);
            TextView messageTextView = v.findViewById(R.id.tvApprovalMessage);
            TextView messageDateTextView = v.findViewById(R.id.tvApprovalDate);

            messageTextView.setText(message.message);
            messageDateTextView.setText(AIApplication.sdf_display.format(Helper.getDateFromServerDateFormat(message.date)));

            approvalList.addView(v);
        }
    }

    /**
     * Adds a card for every passenger except the contact, who already appears in the top card. The
     * list is appended to and never cleared.
     */
    private void addPeople(List<TripResponseModel.Passengers> passengers) {
        for (int i = 0; i < passengers.size(); i++) {
            if (!passengers.get(i).isContact) {
                final View v = View.inflate(this, R.layout.cardview_summary_yolcu, null);
                ((MultiLanguageTextview) v.findViewById(R.id.textview_summary_withwhom)).setText(passengers.get(i).name + " " + passengers.get(i).lastname);
                ll_people.addView(v);
            }
        }
    }


    /**
     * Looks up the transport type whose id equals the request's type id and returns its name, or
     * an empty string when no id matches.
     */
    private String findRequestTypeNameFromId(Talep talep, TalepTemplate template) {
        int requestTypeId = talep.getRequestTypeId();
        for (int i = 0; i < template.getTalepTransportTypes().size(); i++) {
            if (requestTypeId == template.getTalepTransportTypes().get(i).getId()) {
                return template.getTalepTransportTypes().get(i).getName();
            }
        }
        return "";
    }

    @OnClick(R.id.textview_summary_savetocalendar)
    void saveToCalendar() {
        // ACTION_EDIT with the calendar event MIME type opens a calendar app's event editor,
        // prefilled with the extras below; times are epoch milliseconds from the parsed server
        // dates.
        Intent calIntent = new Intent(Intent.ACTION_EDIT);
        calIntent.setType("vnd.android.cursor.item/event");
        calIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, Helper.getDateFromServerDateFormat(trip.departureDate).getTime());
        // A single timed event from the departure date. An end time is set only for trips with a
        // return.
        calIntent.putExtra(CalendarContract.Events.ALL_DAY, false);
        if (trip.returnDate != null)
            calIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, Helper.getDateFromServerDateFormat(trip.returnDate).getTime());
        // The event title is a fixed string and does not come from the trip.
        calIntent.putExtra(CalendarContract.Events.TITLE, "Araç Talebi");
        startActivity(calIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 99) {
            setResult(99);
            finish();
        }
    }

    @OnClick(R.id.linearlayout_summary_callDriver)
    void callDriver() {
        String driverNumber = getFormattedPhoneNumber(trip.driver.phoneNumber);
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + driverNumber)));
    }


    /**
     * rl_top is shown only while unsaved addresses remain and the viewer is not an approver.
     */
    private void checkUnSaveAddress() {
        if (countOfUnsavedAddress == 0 || trip.isApproverView) {
            rl_top.setVisibility(View.GONE);
        } else {
            rl_top.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds one for each route with isSaved false; it adds to the field and does not reset it. For
     * example, an unsaved end point and one unsaved waypoint add 2 and show rl_top, and two
     * successful saves bring the count back to 0 and hide it.
     */
    private void getUnsavedAddressCount() {
        if (trip != null && trip.routes != null) {
            for (int i = 0; i < trip.routes.size(); i++) {
                if (!trip.routes.get(i).isSaved) {
                    countOfUnsavedAddress++;
                }
            }
            checkUnSaveAddress();
        }
    }

    /**
     * Asks for a title of 2 to 50 characters (shown in red outside that range), then sends the
     * coordinates, the title and the original address text to addAddress. The dialog closes as
     * soon as the request is sent and does not wait for the reply.
     */
    private void saveAddress(final double lat, final double longitude, final View layoutView, final String addressTxt) {
        new MaterialDialog.Builder(this)
                .title(LanguageController.getInstance().getValue(PAGE, "My address"))
                .content(LanguageController.getInstance().getValue(PAGE, "Please enter address title"))
                .inputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                .positiveText(LanguageController.getInstance().getValue(PAGE, "Save"))
                .negativeText(LanguageController.getInstance().getValue(PAGE, "Cancel"))
                .inputRangeRes(2, 50, R.color.red)
                .input(LanguageController.getInstance().getValue(PAGE, "Address Title"), "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        AddAddressRequestModel addAddressRequestModel = new AddAddressRequestModel();
                        addAddressRequestModel.latitude = lat;
                        addAddressRequestModel.longitude = longitude;
                        addAddressRequestModel.name = input.toString();
                        addAddressRequestModel.address = addressTxt;
                        sendRequest(RequestGenarator.addAddress(addAddressRequestModel), true,
                                LanguageController.getInstance().getValue(PAGE, "Address is saving"),
                                new retrofit2.Callback<Object>() {
                            @Override
                            public void onResponse(Call<Object> call, Response<Object> response) {
                                // Clears the loader for this call in both callbacks, so it never
                                // stays on screen after the request ends.
                                clearLoading(call);
                                // Retrofit calls onResponse for any HTTP status, so only a
                                // success hides the badge and lowers the count.
                                if (response.isSuccessful()) {
                                    layoutView.setVisibility(View.GONE);
                                    countOfUnsavedAddress--;
                                    checkUnSaveAddress();
                                }
                            }

                            @Override
                            public void onFailure(Call<Object> call, Throwable t) {
                                clearLoading(call);
                            }
                        });
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    @OnClick(R.id.imageview_summary_back)
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.imageview_summary_close)
    void closepage() {
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_bottom_full);

        if (fromIsEdit) {
            setResult(99, new Intent());
        }
        finish();
    }

    @OnClick(R.id.textview_summary_history)
    void onclickHistory() {
        if (trip != null && trip.history != null) {
            Intent intent = new Intent(this, TripHistoryActivity.class);
            intent.putExtra("arg_list", (Serializable) trip.history);
            startActivity(intent);
        }
    }

}
