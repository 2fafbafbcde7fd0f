/*
 * Supplies shared behaviour for the app's activities on top of ServiceActivity. This covers window
 * setup, context wrapping, hiding the keyboard on outside touches, response status checks, image
 * loading, analytics screen events and error display. It also handles runtime permission checks
 * and phone number normalising and formatting. onCreate must run before sendScreenView, because
 * onCreate creates the analytics instance that method uses. Failed response checks go through
 * throwError to showAlertDialog, which the snackbar helper also falls back to.
 * getFormattedPhoneNumber chains the other two phone helpers: it strips the prefix and non-digits,
 * adds 90 back, then groups the digits.
 */
package com.melreno.araciste.activities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melreno.araciste.R;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.models.AIArrayResponse;
import com.melreno.araciste.models.AIResponse;
import com.melreno.araciste.service.ServiceActivity;
import com.melreno.araciste.service.model.contact.AddContactRequestModel;
import com.melreno.araciste.service.model.contact.ContactsResponse;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends ServiceActivity {
    public static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Distinct integer codes that tell apart the picture and permission requests whose results
     * come back.
     */
    public static final int RESULT_PICTURE_TAKEN = 0x539;
    public static final int RESULT_PERMS_TAKE_PICTURE = 0x53C;
    public static final int RESULT_PERMS_ACCESS_LOCATION = 0x53D;

    public static final String[] PERMS_TAKE_PICTURE = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * The same as PERMS_TAKE_PICTURE, plus the three media read permissions.
     */
    public static final String[] PERMS_TAKE_PICTURE_33 = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO
    };

    public static final String[] PERMS_ACCESS_LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Static, so one list is shared by every activity and outlives any single screen; a change
     * made from one activity is seen by all of them.
     */
    public static List<ContactsResponse.ContactModel> mContactList = new ArrayList<>();

    /**
     * Set to this in onCreate and null before that.
     */
    Context context;
    /**
     * The activity's content root, looked up in onCreate.
     */
    private View parent;
    private MaterialDialog loader;
    private Snackbar mSnackBar;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // From API 21 the layout extends behind a transparent status bar, so top content can sit
        // under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        parent = getWindow().getDecorView().findViewById(android.R.id.content);
        context = this;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump from API 29 and with Calligraphy below that. This
        // happens before any view is inflated, so the choice affects every layout of every
        // subclass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        } else {
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch inside the focused EditText passes straight through and leaves the keyboard
        // open; any other touch hides the keyboard first.
        View v = getCurrentFocus();
        if (v instanceof EditText) {
            if (isTouchInsideView(ev, v)) {
                return super.dispatchTouchEvent(ev);
            }
        }

        // getCurrentFocus may return null when nothing has focus. The resulting exception is
        // swallowed and the event is still dispatched.
        try {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchInsideView(final MotionEvent ev, final View currentFocus) {
        int loc[] = new int[2];
        currentFocus.getLocationOnScreen(loc);
        // The comparisons are strict, so a touch exactly on an edge counts as outside. For
        // example, a 200x50 field at screen position (100,300) accepts x strictly between 100 and
        // 300 and y strictly between 300 and 350.
        if (ev.getRawX() > loc[0] && ev.getRawY() > loc[1] && ev.getRawX() < (loc[0] + currentFocus.getWidth()) && ev.getRawY() < (loc[1] + currentFocus.getHeight()))
            return true;
        return false;
    }

    /**
     * Returns the response's status flag. When it is false, the response info's message is shown
     * through throwError before returning.
     */
    public boolean isEverytingOk(AIResponse model) {
        if (model.getResponseInfo().isStatus()) {
            return true;
        } else {
            throwError(model.getResponseInfo().getMessage());
            return false;
        }
    }

    /**
     * The same status check for array responses.
     */
    public boolean isEverytingOk(AIArrayResponse model) {
        if (model.getResponseInfo().isStatus()) {
            return true;
        } else {
            throwError(model.getResponseInfo().getMessage());
            return false;
        }
    }

    public void throwError(String message) {
        showAlertDialog(message);
    }

    public void loadImage(Context context, String image, ImageView imageview, int placeHolder) {
        // Strings under 10 characters, such as an empty string or "null", count as no image and
        // set the placeholder directly. Otherwise Glide center-crops the image and shows the
        // placeholder while loading and on failure.
        if (image == null || image.length() < 10)
            imageview.setImageResource(placeHolder);
        else
            Glide.with(context).load(image)
                    .centerCrop()
                    .placeholder(placeHolder)
                    .error(placeHolder)
                    .into(imageview);

    }

    public void sendScreenView(String reportText) {
        // Logs a VIEW_ITEM event with the screen label as the item name; the category and content
        // type are fixed. It relies on onCreate having set mFirebaseAnalytics.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, reportText);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    public void showErrorBySnackbar(View anchor, CharSequence message) {
        // Without an anchor view, the message falls back to an alert dialog.
        if (anchor == null) {
            showAlertDialog(message.toString());
            return;
        }

        // Each call replaces mSnackBar, so only the latest snackbar is kept. It is restyled with
        // the colorSnack background and white 12sp text.
        mSnackBar = Snackbar.make(anchor, message, Snackbar.LENGTH_LONG);
        ViewGroup group = (ViewGroup) mSnackBar.getView();
        group.setBackgroundColor(getResources().getColor(R.color.colorSnack));
        TextView txt = (TextView) mSnackBar.getView().findViewById(R.id.snackbar_text);
        txt.setTextColor(Color.WHITE);
        txt.setTextSize(12);
        mSnackBar.show();
    }

    /**
     * Returns false when a contact has the same name and last name, ignoring case. Otherwise
     * returns true, including for a null or empty list.
     */
    public boolean containsContactList(AddContactRequestModel reqModel, List<ContactsResponse.ContactModel> contactsResponses) {
        if (reqModel != null && contactsResponses != null && contactsResponses.size() > 0) {
            for (int i = 0; i < contactsResponses.size(); i++) {
                if (contactsResponses.get(i).name.toLowerCase().equals(reqModel.name.toLowerCase())
                        && contactsResponses.get(i).lastname.toLowerCase().equals(reqModel.lastname.toLowerCase())
                ) {
                    return false;
                }
            }
        }

        return true;
    }

    public String getPhoneNumberWithCountryCode(String phoneNumber) {
        // Prepends 90 without checking for an existing prefix, so it expects the bare digits from
        // getPhoneNumberWithoutFormated.
        return "90" + phoneNumber;
    }

    public String getPhoneNumberWithoutFormated(String phoneNumber) {
        // Null, an empty string or the literal text null all give an empty string.
        if (phoneNumber == null || phoneNumber.matches("") || phoneNumber.matches("null"))
            return "";

        // Only one prefix is removed, and the checks run in order: 0, then 90, then +90. For
        // example, "+90 (555) 123 45 67" loses "+90", and the digit filter then leaves 5551234567.
        if (phoneNumber.startsWith("0")) {
            phoneNumber = phoneNumber.substring(1);
        } else if (phoneNumber.startsWith("90")) {
            phoneNumber = phoneNumber.substring(2);
        } else if (phoneNumber.startsWith("+90")) {
            phoneNumber = phoneNumber.substring(3);
        }

        // Non-digits are removed only after the prefix check, so a prefix behind a bracket or
        // space, as in "(0555)...", is kept.
        phoneNumber = phoneNumber.replaceAll("[^0-9]", "");

        return phoneNumber;
    }

    public boolean hasPermission (String perm) {
        // Permissions are granted at install time below API 23, so this reports true there.
        return(Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                checkSelfPermission(perm)==PackageManager.PERMISSION_GRANTED);
    }

    public boolean wasPermissionRejected (String perm) {
        // Stays false both before any request and after a permanent denial, since the system then
        // shows no rationale. Below API 23 the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(shouldShowRequestPermissionRationale(perm)) // reject once, will turn true
                return(true);
            else
                return(false);
        }

        return(true);
    }

    public boolean canAccessLocation() {
        return(hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                && hasPermission(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    public boolean canReadContacts() {
        return(hasPermission(Manifest.permission.READ_CONTACTS));
    }

    public boolean canAccessCameraAndMedia() {
        // From API 33 only READ_MEDIA_IMAGES is checked; below it, read and write external storage
        // must both be granted. CAMERA is not checked here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return(hasPermission(Manifest.permission.READ_MEDIA_IMAGES));
        }
        return(hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    public String getFormattedPhoneNumber(String phoneNumber) {
        try {
            // Inputs shorter than 10 characters return an empty string before any normalising.
            if (phoneNumber == null || phoneNumber.length() < 10) {

                return "";

            } else {

                phoneNumber = getPhoneNumberWithoutFormated(phoneNumber);
                phoneNumber = getPhoneNumberWithCountryCode(phoneNumber);

                // Splits the digits as +CC (AAA) BBB CC rest; for example, 905551234567 becomes
                // +90 (555) 123 45 67. Fewer than 8 normalised digits, which makes fewer than 10
                // with the prefix, causes substring to throw.
                return "+" + phoneNumber.substring(0, 2) + " " + "(" + phoneNumber.substring(2, 5) + ") " + phoneNumber.substring(5, 8) + " " + phoneNumber.substring(8, 10) + " " + phoneNumber.substring(10, phoneNumber.length());

            }
        } catch (Exception e) {
            // The log records the cause, and the value returned is phoneNumber as last assigned:
            // the digits with the 90 prefix but without grouping.
            Log.e(TAG, "getFormattedPhoneNumber: " + e.getLocalizedMessage(), e);
            return phoneNumber;
        }
    }

    public String getLangValue(String sectionName, String name) {
        // Looks up a localized string from the LanguageController singleton by section and key.
        return LanguageController.getInstance().getValue(sectionName, name);
    }
}
