/*
 * Lets the user pick a point on a map, give it a title and save it as a new address or as an edit
 * of a stored one. setPage runs once location permission is granted. In edit mode it fills the
 * form from intent extras; otherwise it waits for a device fix or falls back to a default map.
 * Search text triggers autocomplete requests, and the answers arrive in the @Subscribe methods. A
 * tapped suggestion fetches place details, which move the map and set latitude and longitude.
 * Camera moves reverse-geocode the map centre into the same fields, which useThisAddress sends as
 * an add or update request.
 */
package com.melreno.araciste.activities;

import android.content.Context;
import android.content.Intent;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melreno.araciste.AIApplication;
import com.melreno.araciste.R;
import com.melreno.araciste.fragments.PickLocationMapFragment;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.models.AddressResult;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.address.AddAddressRequestModel;
import com.melreno.araciste.service.model.address.AddAddressResponse;
import com.melreno.araciste.service.model.address.AutoCompleteResponse;
import com.melreno.araciste.service.model.address.PlaceDetailByIdResponse;
import com.melreno.araciste.utilities.Helper;
import com.melreno.araciste.utilities.Spring.performer.Performer;
import com.melreno.araciste.views.MultiLanguageEdittext;
import com.melreno.araciste.views.MultiLanguageTextview;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AddAddressActivity extends BaseActivity {

    @BindView(R.id.edittext_picklocation)
    MultiLanguageEdittext et_address;

    @BindView(R.id.edittext_addaddress_title)
    MultiLanguageEdittext et_title;

    @BindView(R.id.textview_addaddress_headertext)
    MultiLanguageTextview tv_headertext;

    @BindView(R.id.linearlayout_picklocation_addresses)
    LinearLayout ll_addresses;

    @BindView(R.id.imageview_addaddress_clear)
    ImageView iv_clear;

    @BindView(R.id.relativelayout_picklocation_searcharea)
    RelativeLayout rl_searcharea;

    @BindView(R.id.relativelayout_addaddress_actionbar)
    RelativeLayout rl_actionbar;

    @BindView(R.id.imageview_picklocation_arrowback)
    ImageView iv_arrowback;

    @BindView(R.id.textview_addaddress_background)
    TextView tv_bg;

    @BindView(R.id.textview_picklocation_click)
    TextView tv_clickable_area;

    @BindView(R.id.linearlayout_picklocation_selectaddressspring)
    LinearLayout ll_selectaddressspring;

    @BindView(R.id.relativelayout_picklocation_titlearea)
    RelativeLayout rl_titlearea;

    /**
     * Each spring drives the TRANSLATION_Y of one view through a Performer listener. They stay
     * null until setAnimationProperties runs at the end of setPage, and toogleActionBar checks for
     * that.
     */
    private Spring spring_searchlist;
    private Spring spring_actionbar;
    private Spring spring_titlearea;
    /**
     * Loaded once in onCreate and reused on every open and close. anim_moveDown's listener hides
     * the suggestion panel when the animation ends.
     */
    Animation anim_moveUp;
    Animation anim_moveDown;

    InputMethodManager imm;

    /**
     * Emptied when the search text becomes empty, and checked for null first.
     */
    List<AddressResult> addressResultList;

    /**
     * Replaced whenever a new centre is chosen. actionDown and the camera listener read its
     * mTouchViewAddAddress, so both need a map to exist.
     */
    private PickLocationMapFragment mapFragment;
    /**
     * Stored address id sent with updateAddress; it is read from the extras only in edit mode.
     */
    private int id = 0;
    /**
     * Values that useThisAddress saves. They are set from the edit-mode extras, from place details
     * (coordinates), from a tapped suggestion (address text) and from camera moves.
     */
    private double latitude = 0, longitude = 0;
    private String address = null, title = null;
    /**
     * True only in edit mode, where it makes the camera listener drop its first geocoded result,
     * so the stored address is not replaced when the map first settles.
     */
    private boolean firstRun = true;
    /**
     * Set on the first camera move; actionDown does nothing until then.
     */
    public boolean isCameraChange = false;
    private boolean isReSelect = false;
    public String lastSelectedAddress = null;

    private Spring spring_searcharea;
    /**
     * textChanged fetches suggestions only while this is true. setText calls made while the area
     * is closed, such as the edit-mode load and the restore on close, send no request.
     */
    private boolean isSearchAreaOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addaddress);
        ButterKnife.bind(this);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both animations are created here so that setPage and later toggles can reuse them.
        anim_moveUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_up);
        anim_moveDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_down);

        setPage();
    }


    private void setPage() {
        // Without location permission nothing is set up. The request uses
        // RESULT_PERMS_ACCESS_LOCATION, and onRequestPermissionsResult runs setPage again only once
        // access is granted.
        if (!canAccessLocation()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                requestPermissions(PERMS_ACCESS_LOCATION, RESULT_PERMS_ACCESS_LOCATION);
            return;
        }

        // Edit mode. The caller passes id, coordinates, address and title. Missing coordinates
        // fall back to the last values in AIApplication.latitude and AIApplication.longitude.
        if (getIntent().getBooleanExtra("isEdit", false)) {
            tv_headertext.setText(LanguageController.getInstance().getValue("Add Address", "Edit Address"));
            id = getIntent().getIntExtra("id", 0);
            latitude = getIntent().getDoubleExtra("latitude", AIApplication.latitude);
            longitude = getIntent().getDoubleExtra("longitude", AIApplication.longitude);
            address = getIntent().getStringExtra("address");
            title = getIntent().getStringExtra("title");

            et_address.setText(address);
            et_title.setText(title);

            // The map is centred on the stored point right away, so this path does not wait for a
            // device fix.
            mapFragment = PickLocationMapFragment.newInstance(new LatLng(latitude, longitude));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.framelayout_picklocation_map, mapFragment, null)
                    .commit();

            firstRun = true;
            setMapListeners();
        } else {
            // New address: there is no stored text to protect, so the first camera result is used.
            // The map comes from getLocation or from the default-location path.
            firstRun = false;
            checkIfLocationEnabled();
        }
        // Reached only after the permission check passes; on the early return the springs stay
        // null and the bars do not move.
        setAnimationProperties();
    }

    /**
     * When location services are off, the user is asked to turn them on before any fix is awaited.
     */
    private void checkIfLocationEnabled() {
        if (Helper.isLocationEnabled(this)) {
            getLocation();
        } else {
            showLocationDisabledPopup();
        }
    }

    /**
     * The positive button opens the system location settings with request code 22, which
     * onActivityResult handles by retrying getLocation or finishing. The negative button shows the
     * default map.
     */
    private void showLocationDisabledPopup() {
        showAlertDialogNotCancelable(LanguageController.getInstance().getValue("Global", "Please allow location access from settings to get your location"), LanguageController.getInstance().getValue("Global", "Go to Settings"), getString(R.string.alert_cancel),
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 22);
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        showDefaultLocation();
                    }
                });
    }


    /**
     * Also called from the snackbar's retry button. With no permission or location off it goes
     * straight to the default map. Otherwise it shows a loader, asks AIApplication.setLocation for
     * a fix and starts a 10-step poll.
     */
    private void getLocation() {
        if (!canAccessLocation() || !Helper.isLocationEnabled(this)) {
            showDefaultLocation();
        } else {
            showLoader(LanguageController.getInstance().getValue("Pick Location", "Your Location is Determined"));
            ((AIApplication) getApplication()).setLocation();
            checkIfGotLocation(10);
        }
    }

    /**
     * Polls once a second and counts maxSeconds down. Starting from 10, it checks at 1 s, 2 s and
     * so on up to 10 s. The tenth failed check calls itself with 0, which shows the default map. A
     * value of exactly 0 in either coordinate counts as no fix yet.
     */
    private void checkIfGotLocation(final int maxSeconds) {
        if (maxSeconds == 0) {
            showDefaultLocation();
            return;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AIApplication.latitude != 0 && AIApplication.longitude != 0) {
                    dismissLoader();
                    continueWithLocation();
                } else {
                    checkIfGotLocation(maxSeconds - 1);
                }
            }
        }, 1000);
    }

    /**
     * A map without an explicit centre is added only if none exists yet, so a map that already
     * shows a chosen point is kept. A retry snackbar follows.
     */
    private void showDefaultLocation() {
        dismissLoader();
        if (mapFragment == null) {
            mapFragment = PickLocationMapFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.framelayout_picklocation_map, mapFragment, null)
                    .commit();
        }

        showSnackBar();
    }

    /**
     * Returns when location services are off, so the retry is offered only when getLocation could
     * attempt a fix. The snackbar is indefinite and is dismissed by the handler after 15 seconds.
     */
    private void showSnackBar() {
        if (!Helper.isLocationEnabled(this)) return;

        final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), LanguageController.getInstance().getValue("Loader Texts", "Your Location is Determined"), Snackbar.LENGTH_INDEFINITE)
                .setAction(LanguageController.getInstance().getValue("Global", "Try Again"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getLocation();
                    }
                });
        snackbar.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                snackbar.dismiss();
            }
        }, 15000);
    }

    /**
     * Runs once a fix is seen. It creates the map without passing coordinates, and keeps any
     * existing map.
     */
    private void continueWithLocation() {
        if (mapFragment == null) {
            mapFragment = PickLocationMapFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.framelayout_picklocation_map, mapFragment, null)
                    .commit();
        }

        setMapListeners();
    }


    @OnClick(R.id.header_imageview)
    void back() {
        onBackPressed();
    }

    /**
     * An empty title focuses the title field and raises the keyboard instead of saving. Otherwise
     * the request takes the latitude, longitude and address fields, not the text in the address
     * box. Edit mode updates the stored id and anything else adds a new address. Success arrives
     * in onAddressListResponse.
     */
    @OnClick(R.id.textview_addaddress_select)
    void useThisAddress() {
        if (et_title.getText().toString().matches("")) {
            et_title.setFocusableInTouchMode(true);
            et_title.requestFocus();
            imm.showSoftInput(et_title, InputMethodManager.SHOW_IMPLICIT);
            return;
        }

        AddAddressRequestModel model = new AddAddressRequestModel();
        model.name = et_title.getText().toString();
        model.latitude = latitude;
        model.longitude = longitude;
        model.address = address;

        if (getIntent().getBooleanExtra("isEdit", false))
            sendRequest(
                    RequestGenarator.updateAddress(id, model),
                    true, LanguageController.getInstance().getValue("Loader Texts", "Please wait"));
        else
            sendRequest(
                    RequestGenarator.addAddress(model),
                    true, LanguageController.getInstance().getValue("Loader Texts", "Address is saving"));

    }


    /**
     * The two checks are independent. A result code of 11 from any request carries a placeId to
     * look up. Request 22 is the return from location settings: location still off finishes the
     * screen, and on retries the fix.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 11) {
            getPlaceDetailFromPlaceId(data.getStringExtra("placeId"));
        }

        if (requestCode == 22) {
            if (Helper.isLocationEnabled(this))
                getLocation();
            else
                finish();
        }
    }

    /**
     * The answer arrives in onGetPlaceDetailById.
     */
    private void getPlaceDetailFromPlaceId(String placeId) {
        sendRequest(RequestGenarator.getPlaceDetailById(placeId),
                false, LanguageController.getInstance().getValue("Loader Texts", "Address is taking"));
    }


    @OnClick(R.id.relativelayout_picklocation_searcharea)
    void openSearchArea() {
        toogleSearchArea(true);
    }

    @OnClick(R.id.imageview_picklocation_arrowback)
    void closeSearchArea() {
        toogleSearchArea(false);
    }


    /**
     * Opening shows the suggestion panel, swaps the clickable area for the back arrow, makes the
     * clear icon empty the field and moves the bars up. Closing reverses each of these steps.
     */
    private void toogleSearchArea(boolean isOpen) {
        toogleActionBar(isOpen);

        if (isOpen) {
            ll_selectaddressspring.setVisibility(View.VISIBLE);
            ll_selectaddressspring.startAnimation(anim_moveUp);
            rl_searcharea.setBackgroundResource(R.drawable.edittextbg_bottomround_white);
            tv_clickable_area.setVisibility(View.GONE);
            iv_arrowback.setVisibility(View.VISIBLE);
            isSearchAreaOpen = true;
            tv_bg.setVisibility(View.VISIBLE);
            et_address.setSelection(et_address.getText().length());
            imm.showSoftInput(et_address, InputMethodManager.SHOW_IMPLICIT);

            iv_clear.setImageResource(R.drawable.clear_icon);
            iv_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    et_address.setText("");
                    imm.showSoftInput(et_address, InputMethodManager.SHOW_IMPLICIT);
                }
            });

        } else {
            // The panel is set to GONE only when the slide-down ends, so it stays visible while it
            // animates out.
            ll_selectaddressspring.startAnimation(anim_moveDown);
            anim_moveDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ll_selectaddressspring.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            rl_searcharea.setBackgroundResource(R.drawable.edittextbg_fill_white);
            tv_clickable_area.setVisibility(View.VISIBLE);
            iv_arrowback.setVisibility(View.GONE);
            isSearchAreaOpen = false;
            tv_bg.setVisibility(View.GONE);
            imm.hideSoftInputFromWindow(et_address.getWindowToken(), 0);

            iv_clear.setImageResource(R.drawable.icon_edit);
            // With the listener removed, the edit icon does nothing while the area is closed.
            iv_clear.setOnClickListener(null);

            // Restores the address that would be saved, dropping any half-typed search text.
            et_address.setText(address);
        }
    }


    /**
     * Opening sets both springs to minus Helper.getPx(55, this), so the action bar and the search
     * area move up the same distance together. Closing returns both to 0.
     */
    private void toogleActionBar(boolean isOpen) {
        if (spring_actionbar == null || spring_searcharea == null) return;

        if (isOpen) {
            float actionbar_endvalue = -1 * Helper.getPx(55, this);
            float searcharea_endvalue = -1 * Helper.getPx(55, this);

            spring_actionbar.setEndValue(actionbar_endvalue);
            spring_searcharea.setEndValue(searcharea_endvalue);
        } else {
            spring_actionbar.setEndValue(0);
            spring_searcharea.setEndValue(0);
        }
    }


    /**
     * All four springs use tension 300 and friction 30. Only the search list clamps overshoot, so
     * it never moves past its target.
     */
    private void setAnimationProperties() {
        // All four springs share this one SpringSystem, so they advance on the same animation
        // loop.
        SpringSystem springSystem = SpringSystem.create();

        //for toogle selected region.
        spring_searchlist = springSystem.createSpring();
        spring_searchlist.addListener(new Performer(ll_selectaddressspring,
                View.TRANSLATION_Y));
        spring_searchlist.setSpringConfig(
                SpringConfig.fromOrigamiTensionAndFriction(300, 30));
        spring_searchlist.setOvershootClampingEnabled(true);

        spring_actionbar = springSystem.createSpring();
        spring_actionbar.addListener(new Performer(rl_actionbar,
                View.TRANSLATION_Y));
        spring_actionbar.setSpringConfig(
                SpringConfig.fromOrigamiTensionAndFriction(300, 30));
        spring_actionbar.setOvershootClampingEnabled(false);

        spring_titlearea = springSystem.createSpring();
        spring_titlearea.addListener(new Performer(rl_titlearea,
                View.TRANSLATION_Y));
        spring_titlearea.setSpringConfig(
                SpringConfig.fromOrigamiTensionAndFriction(300, 30));
        spring_titlearea.setOvershootClampingEnabled(false);

        spring_searcharea = springSystem.createSpring();
        spring_searcharea.addListener(new Performer(rl_searcharea,
                View.TRANSLATION_Y));
        spring_searcharea.setSpringConfig(
                SpringConfig.fromOrigamiTensionAndFriction(300, 30));
        spring_searcharea.setOvershootClampingEnabled(false);
    }


    /**
     * Returns the action bar and the search area to their resting position.
     */
    public void actionUp() {
        toogleActionBar(false);
    }

    /**
     * Raises the bars only after a camera move, and only while the map's touch view reports
     * isCanGetList as false.
     */
    public void actionDown() {
        if (isCameraChange && !mapFragment.mTouchViewAddAddress.isCanGetList())
            toogleActionBar(true);
    }


    /**
     * Runs for setText calls as well as for typing. Empty text hides and clears the suggestions.
     * Non-empty text shows the list and fetches new suggestions only while the search area is
     * open.
     */
    @OnTextChanged(R.id.edittext_picklocation)
    void textChanged(CharSequence text, int start, int before, int count) {
        if (text.length() == 0) {
            ll_addresses.setVisibility(View.GONE);
            ll_addresses.removeAllViews();
            if (addressResultList != null)
                addressResultList.clear();
        }

        if (text.length() > 0 && isSearchAreaOpen) {
            ll_addresses.setVisibility(View.VISIBLE);
            getAddresses(text.toString());
        }
    }

    /**
     * At least two characters are needed: "a" sends nothing and "ab" sends one request. Each later
     * change sends another request, and each result reaches onGetAutoComplete.
     */
    private void getAddresses(final CharSequence text) {
        if (text.length() < 2) return;

        sendRequest(RequestGenarator.getAutoComplete(text.toString()), false, "");
    }


    /**
     * Rebuilds the rows from scratch for each response. Each row keeps its AutoCompleteResponse as
     * its view tag. A tap stores that suggestion's text as address, requests its coordinates and
     * closes the search area. Closing writes the stored text back into the field.
     */
    private void setAddresses(List<AutoCompleteResponse> results) {
        ll_addresses.removeAllViews();

        for (int i = 0; i < results.size(); i++) {

            ResultItemViewHolder resultItemViewHolder = new ResultItemViewHolder(AddAddressActivity.this);
            resultItemViewHolder.setTag(results.get(i));
            resultItemViewHolder.bind(results.get(i));
            resultItemViewHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoCompleteResponse tag = (AutoCompleteResponse) v.getTag();
                    address = tag.address;
                    getPlaceDetailFromPlaceId(tag.placeId);
                    closeSearchArea();
                }
            });

            ll_addresses.addView(resultItemViewHolder);
        }
    }


    /**
     * Binding a click listener makes this view clickable, so taps on it are absorbed and do not
     * reach the views beneath it.
     */
    @OnClick(R.id.textview_addaddress_background)
    void bg() {
    }

    /**
     * A grant runs setPage again. A denial does nothing, so the screen stays without a map.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == RESULT_PERMS_ACCESS_LOCATION)
            if (canAccessLocation())
                setPage();
    }


    /**
     * Handles success for both add and update: result 1 is returned to the caller and the screen
     * closes.
     */
    @Subscribe
    public void onAddressListResponse(AddAddressResponse addAddressResponse) {
        setResult(1);
        finish();
    }


    /**
     * Receives the list requested in getAddresses.
     */
    @Subscribe
    public void onGetAutoComplete(ArrayList<AutoCompleteResponse> models) {
        setAddresses(models);
    }


    /**
     * Takes the coordinates from the place details and keeps the address text chosen from the
     * suggestion. It then replaces the map fragment with one centred on that point.
     */
    @Subscribe
    public void onGetPlaceDetailById(PlaceDetailByIdResponse placeDetailByIdResponse) {
        latitude = placeDetailByIdResponse.latitude;
        longitude = placeDetailByIdResponse.longitude;

        et_address.setText(address);

        mapFragment = PickLocationMapFragment.newInstance(new LatLng(latitude, longitude));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framelayout_picklocation_map, mapFragment, null)
                .commit();
    }


    /**
     * Installs the camera listener on each map delivered. With location services off no listener
     * is set, so camera moves leave the saved fields as they are.
     */
    @Subscribe
    public void onGetMap(GoogleMap googleMap) {
        if (!Helper.isLocationEnabled(this)) return;

        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Every move sets isCameraChange and may raise the bars through actionDown. The
                // address is recomputed only when the touch view's isCanGetList allows it.
                isCameraChange = true;
                actionDown();
                if (!mapFragment.mTouchViewAddAddress.isCanGetList()) return;

                Geocoder gcd = new Geocoder(AddAddressActivity.this);
                List<android.location.Address> addresses = null;
                // Geocoder I/O failures and null values are only logged, and the previous address
                // and coordinates are kept.
                try {
                    addresses = gcd.getFromLocation(cameraPosition.target.latitude, cameraPosition.target.longitude, 1);
                    if (addresses != null && addresses.size() > 0) {
                        // Joins thoroughfare, sublocality and admin area, skipping any that are
                        // null. For example, thoroughfare X, no sublocality and admin area Y give
                        // "X, Y".
                        StringBuilder strReturnedAddress = new StringBuilder();
                        if (addresses.get(0).getThoroughfare() != null) {
                            strReturnedAddress.append(addresses.get(0).getThoroughfare());
                            strReturnedAddress.append(", ");
                        }
                        if (addresses.get(0).getSubLocality() != null) {
                            strReturnedAddress.append(addresses.get(0).getSubLocality());
                            strReturnedAddress.append(", ");
                        }
                        if (addresses.get(0).getAdminArea() != null) {
                            strReturnedAddress.append(addresses.get(0).getAdminArea());
                        }

                        // The first complete result while firstRun is true is dropped. Later
                        // results overwrite the text box and the coordinates and address that will
                        // be saved.
                        if (firstRun) {
                            firstRun = false;
                            return;
                        }

                        et_address.setText(strReturnedAddress.toString());
                        latitude = cameraPosition.target.latitude;
                        longitude = cameraPosition.target.longitude;
                        address = strReturnedAddress.toString();
                    }
                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void parsePosition(final CameraPosition cameraPosition) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Geocoder gcd = new Geocoder(AddAddressActivity.this);
                List<android.location.Address> addresses = null;
                try {
                    addresses = gcd.getFromLocation(cameraPosition.target.latitude, cameraPosition.target.longitude, 1);
                    if (addresses != null && addresses.size() > 0) {
                        StringBuilder strReturnedAddress = new StringBuilder();
                        if (addresses.get(0).getThoroughfare() != null) {
                            strReturnedAddress.append(addresses.get(0).getThoroughfare());
                            strReturnedAddress.append(", ");
                        }
                        if (addresses.get(0).getSubLocality() != null) {
                            strReturnedAddress.append(addresses.get(0).getSubLocality());
                            strReturnedAddress.append(", ");
                        }
                        if (addresses.get(0).getAdminArea() != null) {
                            strReturnedAddress.append(addresses.get(0).getAdminArea());
                        }

                        if (!isReSelect) {
                            lastSelectedAddress = strReturnedAddress.toString();
                            et_address.setText(lastSelectedAddress);
                            latitude = cameraPosition.target.latitude;
                            longitude = cameraPosition.target.longitude;
                        }
                        isReSelect = false;
                    }
                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }


    private void setMapListeners() {
    }


    /**
     * One suggestion row. It is a LinearLayout that inflates item_addressresult into itself and
     * shows the suggestion's address text.
     */
    public class ResultItemViewHolder extends LinearLayout {

        private TextView tvAddress;

        private View rootView;

        /**
         * All three constructors call init, so the row gets its child views whether it is built in
         * code or from XML.
         */
        public ResultItemViewHolder(Context context) {
            super(context);
            init(context);
        }

        public ResultItemViewHolder(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        public ResultItemViewHolder(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init(context);
        }

        private void init(Context context) {
            // Inflating with this as the root attaches the layout to the row, so rootView is the
            // row itself and the lookup searches the inflated children.
            rootView = inflate(context, R.layout.item_addressresult, this);
            tvAddress = (TextView) rootView.findViewById(R.id.textview_item_addressresult);
        }

        public void bind(AutoCompleteResponse suggestion) {
            tvAddress.setText(suggestion.address);
        }

    }

}
