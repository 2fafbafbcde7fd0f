/*
 * Lets the user pick a place on a map and returns it to the caller as latitude, longitude and
 * address text with result code 1. Setup waits for location permission, then either opens the map
 * at coordinates passed for editing or asks the application for the device location. It then polls
 * that location once a second for up to ten seconds before falling back to a default map. Camera
 * moves reverse-geocode the map centre into the address field. Typing in the opened search area
 * sends location searches, and tapping a result or coming back from the addresses screen sends a
 * detail request whose response ends the activity.
 */
package com.melreno.araciste.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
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
import com.melreno.araciste.models.SavedAddress;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.address.AddressDetailResponse;
import com.melreno.araciste.service.model.address.PlaceDetailByIdResponse;
import com.melreno.araciste.service.model.trip.LocationSearchResponseModel;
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

import org.json.JSONException;
import org.json.JSONObject;

public class PickLocationActivity extends BaseActivity {

    /**
     * regard to animation
     */
    private Spring spring_actionbar;
    /**
     * Driven by toogleActionBar to minus 55 dp when the search area opens and back to 0 when it
     * closes, together with spring_actionbar.
     */
    private Spring spring_searcharea;
    Animation anim_moveUp;
    Animation anim_moveDown;
    private Spring spring_searchlist;
    InputMethodManager imm;
    /**
     * regard to working logic
     */
    private int position = 0;
    /**
     * Set from edit extras, from a geocoded camera position or from a saved address, and returned
     * by useThisAddress; 0 until one of these runs.
     */
    private double latitude = 0;
    private double longitude = 0;
    private String title = "";
    private boolean isSavedAddress = false;
    /**
     * True in edit mode so the first geocode does not overwrite the passed address; parsePosition
     * clears it after one successful lookup.
     */
    private boolean isReSelect = false;
    /**
     * Set on the first camera move; actionDown does nothing until then.
     */
    public boolean isCameraChange = false;
    /**
     * Together with isReSelect, lets only the first camera change geocode automatically; later
     * positions are geocoded when the bars slide back down.
     */
    private boolean firstRun = true;
    /**
     * Text put back into the field each time the search area closes.
     */
    public String lastSelectedAddress = null;
    /**
     * regard to design
     */
    @BindView(R.id.edittext_picklocation)
    MultiLanguageEdittext et_address;
    @BindView(R.id.imageview_picklocation_arrowback)
    ImageView iv_arrowback;
    @BindView(R.id.imageview_picklocation_delete)
    ImageView iv_clear;
    @BindView(R.id.relativelayout_picklocation_actionbar)
    RelativeLayout rl_actionbar;
    @BindView(R.id.relativelayout_picklocation_searcharea)
    RelativeLayout rl_searcharea;
    @BindView(R.id.linearlayout_picklocation_addresses)
    LinearLayout ll_addresses;
    @BindView(R.id.linearlayout_picklocation_selectaddressspring)
    LinearLayout ll_selectaddressspring;
    @BindView(R.id.textview_picklocation_background)
    TextView tv_bg;
    @BindView(R.id.textview_picklocation_click)
    TextView tv_clickable_area;
    @BindView(R.id.textview_picklocation_headertext)
    MultiLanguageTextview tv_headertext;

    /**
     * Gates textChanged, so typing only searches while the search area is open.
     */
    private boolean isSearchAreaOpen = false;
    /**
     * Created by whichever setup path runs first; a saved-address result replaces it with one
     * centred on that address.
     */
    private PickLocationMapFragment mapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picklocation);
        // Views must be bound before setPage, which writes to them.
        ButterKnife.bind(this);
        sendScreenView("Adreslerim Arama");
        // Both animations are reused by every open and close of the search area.
        anim_moveUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_up);
        anim_moveDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_down);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        setPage();
    }

    /**
     * Runs from onCreate and again from onRequestPermissionsResult.
     */
    private void setPage() {
        // Goes on when location access is granted, or when coarse location was rejected earlier
        // (the map then falls back to its default). Otherwise it asks with RESULT_PERMS_ACCESS_LOCATION, and
        // onRequestPermissionsResult runs setPage again.
        if (canAccessLocation() || wasPermissionRejected(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            setAnimationProperties();
            // In edit mode, missing coordinate extras fall back to 0 and the map opens there.
            if(getIntent().getBooleanExtra("isEdit", false)){
                latitude = getIntent().getDoubleExtra("latitude", 0);
                longitude = getIntent().getDoubleExtra("longitude", 0);
                position = getIntent().getIntExtra("position", 0);
                mapFragment = PickLocationMapFragment.newInstance(latitude, longitude);
                getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_picklocation_map, mapFragment, null).commit();
                lastSelectedAddress = getIntent().getStringExtra("address");
                et_address.setText(lastSelectedAddress);
                tv_headertext.setLangText("Pick Location", "Edit Address");
                // Keeps the first camera-change geocode from replacing the address just shown.
                isReSelect = true;
            }else {
                tv_headertext.setLangText("Pick Location", "Add Address");
                checkIfLocationEnabled();
            }
        } else {
            // requestPermissions exists only from API 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                requestPermissions(PERMS_ACCESS_LOCATION, RESULT_PERMS_ACCESS_LOCATION);
        }
    }

    /**
     * Checks the device-wide location setting; permission was already handled in setPage.
     */
    private void checkIfLocationEnabled(){
        if(Helper.isLocationEnabled(this)){
            getLocation();
        }else{
            showLocationDisabledPopup();
        }
    }

    private void showLocationDisabledPopup(){
        // The first callback opens location settings with request code 22, which onActivityResult
        // handles; the second shows the default map.
        showAlertDialogNotCancelable(LanguageController.getInstance().getValue("Pick Location", "Please allow location access from settings to get your location"), LanguageController.getInstance().getValue("Pick Location", "Go to Settings"), LanguageController.getInstance().getValue("Pick Location", "Cancel"), new MaterialDialog.SingleButtonCallback() {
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

    private void getLocation(){
        // Both checks are repeated because this also runs from the snackbar action and after
        // returning from settings.
        if(canAccessLocation() && Helper.isLocationEnabled(this)){
            showLoader(LanguageController.getInstance().getValue("Pick Location", "Your Location is Determined"));
            ((AIApplication) getApplication()).setLocation();
            // Ten one-second checks, so the fallback comes about ten seconds after the first.
            checkIfGotLocation(10);
        }else{
            showDefaultLocation();
        }
    }

    /**
     * Each call schedules one check 1000 ms later and, on failure, calls itself with one less.
     * With 10, checks run at about 1 to 10 seconds, and a failure at 10 calls this with 0, which
     * shows the default map at once.
     */
    private void checkIfGotLocation(final int maxSeconds){
        if(maxSeconds == 0){
            showDefaultLocation();
            return;
        }
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both coordinates must be nonzero, so a real reading of exactly 0 counts as not
                // found yet.
                if(AIApplication.latitude != 0 && AIApplication.longitude != 0){
                    dismissLoader();
                    continueWithLocation();
                }else{
                    checkIfGotLocation(maxSeconds-1);
                }
            }
        }, 1000);

    }

    private void showDefaultLocation(){
        dismissLoader();
        // A fragment already made by another path is kept rather than replaced.
        if(mapFragment == null){
            mapFragment = PickLocationMapFragment.newInstance();
            // Reached from the dialog and the delayed poll, so the commit allows state loss as in
            // continueWithLocation.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.framelayout_picklocation_map, mapFragment, null)
                    .commitAllowingStateLoss();
        }
        showSnackBar();
    }

    private void showSnackBar(){
        // No snackbar is shown while the location setting is off.
        if(!Helper.isLocationEnabled(this)){

            return;
        }
        final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),LanguageController.getInstance().getValue("Pick Location", "Your Location is Determined"),Snackbar.LENGTH_SHORT)
                .setAction(LanguageController.getInstance().getValue("Pick Location", "Repeat Again"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry action restarts the whole lookup, loader and poll included.
                        getLocation();
                    }
                });

        snackbar.show();

        // Schedules a dismiss 15000 ms later as a second way to close the snackbar.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                snackbar.dismiss();
            }
        }, 15000);
    }

    private void continueWithLocation(){
        // Runs from the delayed poll, so it may come after state is saved, as in
        // showDefaultLocation.
        if(mapFragment == null){
            mapFragment = PickLocationMapFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_picklocation_map, mapFragment, null).commitAllowingStateLoss();
        }
    }

    @Subscribe
    public void onGetMap(final GoogleMap map) {
        // Every camera move marks the camera as changed and lets actionDown slide the bars up.
        map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                isCameraChange = true;
                actionDown();
                // Geocoding waits until the touch view reports that the list can be fetched.
                if (!mapFragment.mTouchViewPickLocation.isCanGetList()) {
                    return;
                }
                // Only the first qualifying change geocodes here; later ones go through
                // toogleActionBar(false) from actionUp or closeSearchArea.
                if(firstRun && !isReSelect){
                    parsePosition(cameraPosition);
                    firstRun = false;
                }
            }
        });
    }

    /**
     * After 500 ms, reverse-geocodes the camera target on the main thread with one result. It
     * joins thoroughfare, sub-locality and admin area, skipping null parts: with thoroughfare
     * null, sub-locality A and admin area B, the text is "A, B"; with only a thoroughfare T it is
     * "T, ".
     */
    private void parsePosition(final CameraPosition cameraPosition) {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Geocoder geocoder = new Geocoder(PickLocationActivity.this);
                try {
                    List<Address> loc = geocoder.getFromLocation(cameraPosition.target.latitude, cameraPosition.target.longitude, 1);
                    if (loc != null && loc.size() > 0) {

                        StringBuilder strBuilder = new StringBuilder();

                        if (loc.get(0).getThoroughfare() != null) {
                            strBuilder.append(loc.get(0).getThoroughfare());
                            strBuilder.append(", ");
                        }
                        if (loc.get(0).getSubLocality() != null) {
                            strBuilder.append(loc.get(0).getSubLocality());
                            strBuilder.append(", ");
                        }
                        if (loc.get(0).getAdminArea() != null) {
                            strBuilder.append(loc.get(0).getAdminArea());
                        }

                        // In re-select mode the lookup result is dropped, leaving the passed
                        // address and coordinates as they were.
                        if (!isReSelect) {
                            lastSelectedAddress = strBuilder.toString();
                            et_address.setText(lastSelectedAddress);
                            PickLocationActivity.this.latitude = cameraPosition.target.latitude;
                            PickLocationActivity.this.longitude = cameraPosition.target.longitude;
                        }

                        // Cleared only after a lookup that returned an address, so an empty or
                        // failed lookup keeps re-select mode.
                        isReSelect = false;
                    }
                } catch(IOException | NullPointerException e){
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    @OnClick(R.id.textview_picklocation_click)
    void searchForAddress(){
        Intent myAddressesIntent = new Intent(this, MyAddressesActivity.class);
        myAddressesIntent.putExtra("isAddable", false);
        // Request code 99; results are handled in onActivityResult.
        startActivityForResult(myAddressesIntent, 99);
    }

    @OnClick(R.id.textview_picklocation_useaddress)
    void useThisAddress(){
        // An empty address field makes this tap do nothing.
        if(!TextUtils.isEmpty(et_address.getText().toString())) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("latitude", latitude);
            returnIntent.putExtra("longitude", longitude);
            returnIntent.putExtra("address", et_address.getText().toString());
            returnIntent.putExtra("isSaved", false);
            // Echoes the position passed in edit mode (0 otherwise).
            returnIntent.putExtra("position", position);
            // Result code 1 is used by every path here that returns a place.
            setResult(1, returnIntent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code is checked first for the settings return, then result codes 11 and 12
        // whatever the request, then request 99 for any other result.
        if (requestCode == 22) {
            if (Helper.isLocationEnabled(this)) {
                getLocation();
            } else {
                // Coming back from settings with location still off closes the screen without a
                // result.
                finish();
            }
        } else if (resultCode == 11) {
            // The placeId extra goes down the FromAddresses branch, which parses it as an int, so
            // it must be numeric text.
            getPlaceDetailFromPlaceId(data.getStringExtra("placeId"), "FromAddresses");
        } else if (resultCode == 12) {
            try {
                // The address extra is a saved address as JSON text; a JSONException leaves every
                // field unchanged.
                SavedAddress sa = new SavedAddress(new JSONObject(data.getStringExtra("address")));
                latitude = sa.getLatitude();
                longitude = sa.getLongitude();
                lastSelectedAddress = sa.getAddressText();
                et_address.setText(lastSelectedAddress);
                title = sa.getAddressText();
                isSavedAddress = true;
                mapFragment = PickLocationMapFragment.newInstance(new LatLng(latitude, longitude));
                // Replaces any existing map fragment so the map recentres on the saved address.
                getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_picklocation_map, mapFragment, null).commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 99) {
            if (data == null) {
                return;
            }
            // A missing id extra is sent as 0.
            getPlaceDetailFromPlaceId(String.valueOf(data.getIntExtra("id", 0)), "FromAddresses");
        }
    }

    /**
     * String.matches with these literal patterns acts as an equality check. FromMaps asks for
     * place details by id and FromAddresses for address details by integer id; any other type
     * sends nothing.
     */
    private void getPlaceDetailFromPlaceId(String placeId, String searchType){
        if(searchType.matches("FromMaps")){
            sendRequest(RequestGenarator.getPlaceDetailById(placeId), true, LanguageController.getInstance().getValue("Pick Location", "Address is taking"));
        }else if(searchType.matches("FromAddresses")){
            sendRequest(RequestGenarator.getAddressDetail(Integer.parseInt(placeId)), true, LanguageController.getInstance().getValue("Pick Location", "Address is taking"));
        }
    }

    /**
     * Coordinates come from the response, but the address text is the title stored when the search
     * result was tapped.
     */
    @Subscribe
    public void onGettingGoogleMapAddress(PlaceDetailByIdResponse response){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("latitude", response.latitude);
        returnIntent.putExtra("longitude", response.longitude);
        returnIntent.putExtra("address", selectedAddressTitle);
        returnIntent.putExtra("isSaved", false);
        setResult(1, returnIntent);
        finish();
    }

    @Subscribe
    public void onGettingAddressList(AddressDetailResponse response){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("latitude", response.latitude);
        returnIntent.putExtra("longitude", response.longitude);
        returnIntent.putExtra("address", response.address);
        returnIntent.putExtra("isSaved", false);
        setResult(1, returnIntent);
        finish();
    }

    /**
     * for google maps address search
     **/
    String selectedAddressTitle;

    @OnTextChanged(R.id.edittext_picklocation)
    void textChanged(CharSequence charSequence, int start, int before, int count) {
        if(charSequence.length() > 0 && isSearchAreaOpen)
            getAddresses(charSequence);
    }

    private void getAddresses(CharSequence charSequence) {
        if(charSequence.length() < 2)
            return;
        JSONObject json = new JSONObject();
        try {
            json.put("predictionText", charSequence);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request carries the text only; the JSON object built above is not passed on.
        sendRequest(RequestGenarator.doLocationSearch(charSequence.toString()), false, "");
    }

    @Subscribe
    public void onGettingLocations(ArrayList<LocationSearchResponseModel> addressResponseModel) {
        setAddresses(addressResponseModel);
    }

    /**
     * Clears the previous rows, then adds one row per result with the model stored as the row's
     * tag so the click handler reads it back; an empty list leaves no rows.
     */
    private void setAddresses(List<LocationSearchResponseModel> addresses) {
        ll_addresses.removeAllViews();
        for (int i = 0; i < addresses.size(); i++) {
            final View view = View.inflate(this, R.layout.item_addressresult, null);
            TextView tv = (TextView) view.findViewById(R.id.textview_item_addressresult);
            view.setTag(addresses.get(i));
                tv.setText(addresses.get(i).title);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LocationSearchResponseModel mResponseModel = (LocationSearchResponseModel) view.getTag();
                    getPlaceDetailFromPlaceId(mResponseModel.id, mResponseModel.type);
                    selectedAddressTitle = mResponseModel.title;
                }
            });
            ll_addresses.addView(view);
        }
    }

    /**
     * Also bound to the back image; finishes without calling setResult.
     */
    @Override
    @OnClick(R.id.imageview_picklocation_backpress)
    public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.textview_picklocation_headertext)
    void openSearchArea() {
        toogleSearchArea(true);
    }

    @OnClick(R.id.imageview_picklocation_arrowback)
    void closeSearchArea(){
        toogleSearchArea(false);
    }

    /**
     * Opening shows the result panel, the soft keyboard and a clear button. Closing slides the
     * panel down, restores the edit icon and the last selected text, and geocodes the map centre
     * through toogleActionBar.
     */
    private void toogleSearchArea(boolean open){
        toogleActionBar(open);
        if(open){
            ll_selectaddressspring.setVisibility(View.VISIBLE);
            ll_selectaddressspring.startAnimation(anim_moveUp);
            rl_searcharea.setBackgroundResource(R.drawable.edittextbg_bottomround_white);
            tv_clickable_area.setVisibility(View.GONE);
            iv_arrowback.setVisibility(View.VISIBLE);
            isSearchAreaOpen = true;
            tv_bg.setVisibility(View.VISIBLE);
            // Puts the cursor after the existing text.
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

        }else{
            ll_selectaddressspring.startAnimation(anim_moveDown);
            // The listener hides the panel only once the slide-down ends, so the animation stays
            // visible.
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
            // The flag is cleared before the text is restored below, so that setText does not
            // trigger a search in textChanged.
            isSearchAreaOpen = false;
            tv_bg.setVisibility(View.GONE);
            imm.hideSoftInputFromWindow(et_address.getWindowToken(), 0);
            iv_clear.setImageResource(R.drawable.icon_edit);
            iv_clear.setOnClickListener(null);
            et_address.setText(lastSelectedAddress);
        }
    }

    @OnClick(R.id.linearlayout_picklocation_selectaddressspring)
    void consumeTap(){

    }

    /**
     * Opening moves the action bar and search area up by 55 dp through their springs; closing
     * first geocodes the current camera position, which needs the map fragment and its map to
     * exist, then returns both to 0.
     */
    private void toogleActionBar(boolean open) {
        if (open) {
            float actionBarTranslateY = Helper.getPx(55, this) * -1f;
            float searchAreaTranslateY = Helper.getPx(55, this) * -1f;
            spring_actionbar.setEndValue(actionBarTranslateY);
            spring_searcharea.setEndValue(searchAreaTranslateY);
        } else {
            parsePosition(mapFragment.getGoogleMap().getCameraPosition());
            spring_actionbar.setEndValue(0);
            spring_searcharea.setEndValue(0);
        }
    }

    /**
     * Must run before any toogleActionBar call; setPage calls it first. All three springs use
     * tension 300 and friction 30, and only the search-list spring clamps overshoot.
     */
    private void setAnimationProperties() {
        SpringSystem mSpringSystem = SpringSystem.create();

        spring_searchlist = mSpringSystem.createSpring();
        spring_searchlist.addListener(new Performer(ll_selectaddressspring, View.TRANSLATION_Y));
        spring_searchlist.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(300, 30));
        spring_searchlist.setOvershootClampingEnabled(true);

        spring_actionbar = mSpringSystem.createSpring();
        spring_actionbar.addListener(new Performer(rl_actionbar, View.TRANSLATION_Y));
        spring_actionbar.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(300, 30));
        spring_actionbar.setOvershootClampingEnabled(false);

        spring_searcharea = mSpringSystem.createSpring();
        spring_searcharea.addListener(new Performer(rl_searcharea, View.TRANSLATION_Y));
        spring_searcharea.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(300, 30));
        spring_searcharea.setOvershootClampingEnabled(false);
    }

    /**
     * Public so other classes can slide the bars back down, which also geocodes the map centre.
     */
    public void actionUp() {
        toogleActionBar(false);
    }

    /**
     * Slides the bars up only after a camera change and while the touch view says the list cannot
     * be fetched; any exception, such as the fragment not being ready, is printed and ignored.
     */
    public void actionDown() {
        try {
            if (isCameraChange == false) {
                return;
            }
            if (mapFragment.mTouchViewPickLocation.isCanGetList() == false) {
                toogleActionBar(true);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // setPage is rerun whatever was granted; it then continues if access is allowed or coarse
        // location was rejected, and otherwise asks again.
        if(requestCode == RESULT_PERMS_ACCESS_LOCATION) {
            setPage();
        }
    }
}
