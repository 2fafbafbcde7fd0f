/*
 * Runs the app's startup and sign-in screen. onCreate sends a version check, and the reply arrives
 * in onVersionCheck, an Otto subscriber. That reply may show a forced or recommended update
 * dialog, then getLanguages refreshes translations if they are newer, and then continueApp routes
 * the user. Without a token, the user gets the one-time wizard and CheckUserFragment, and the
 * launch intent is replayed through onNewIntent as a deep link. With a token, MainActivity opens,
 * carrying a trip id if the launch link had one. The goTo* methods swap sign-in fragments in
 * framelayout_loginactivity, and onNewIntent handles reset-password, email-confirmation and trip
 * links.
 */
package com.melreno.araciste.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melreno.araciste.R;
import com.melreno.araciste.fragments.ForgotPasswordFragment;
import com.melreno.araciste.fragments.LoginFragment;
import com.melreno.araciste.fragments.SignupFragment;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.models.BackPressEvent;
import com.melreno.araciste.service.BaseApplication;
import com.melreno.araciste.service.ErrorConverter;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.BaseErrorResponse;
import com.melreno.araciste.service.model.CheckUserResponse;
import com.melreno.araciste.service.model.ConfirmEmailRequestModel;
import com.melreno.araciste.service.model.ConfirmEmailResponseModel;
import com.melreno.araciste.service.model.VersionCheckResponseModel;
import com.melreno.araciste.service.serviceennum.VersionTypeEnum;
import com.melreno.araciste.ui.beforelogin.CheckUserFragment;
import com.melreno.araciste.ui.beforelogin.ContactFormFragment;
import com.melreno.araciste.ui.beforelogin.InformationFragment;
import com.melreno.araciste.ui.beforelogin.ResetPasswordFragment;
import com.melreno.araciste.ui.beforelogin.SelectCustomerFragment;
import com.melreno.araciste.utilities.Helper;
import com.squareup.otto.Subscribe;

import java.util.Map;

import jonathanfinerty.once.Once;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {


    /**
     * Both are copied from the launch extras and are null when the caller sends none.
     */
    public String userEmail;
    public String userPassword;

    private static final String SAVED_VERSION = "saved_version";
    private String saved_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Must run before the Once.beenDone and Once.markDone calls in continueApp.
        Once.initialise(this);
        saved_version = BaseApplication.getPreferences().getString(SAVED_VERSION, "1.0");
        userEmail = getIntent().getStringExtra("email");
        userPassword = getIntent().getStringExtra("password");

        // Starts the whole chain. onVersionCheck is the only caller of getLanguages, and
        // getLanguages is the only caller of continueApp.
        sendRequest(RequestGenarator.versionCheck(Helper.getVersionName()), true, "");

    }

    @Subscribe
    public void onVersionCheck(final VersionCheckResponseModel responseModel){

        // The button texts default to English and are replaced with translated values only when a
        // language table is already stored.
        String title = "Yeni versiyon " +responseModel.latestVersion;
        String positive = "Update";
        String negative = "Continue";

        if(LanguageController.getInstance().getLanguageValuesFromDB() != null){
            positive = LanguageController.getInstance().getValue("Login", "Update");
            negative = LanguageController.getInstance().getValue("Login", "Continue");
        }
        // String.matches treats the enum value as a regular expression over the whole type string.
        // This acts as equality when the value holds no regex characters.
        if(responseModel.type.matches(VersionTypeEnum.FORCED.getValue())){
            // The forced dialog has one button and cannot be dismissed. The only way on opens
            // storeUrl and then ends the process with System.exit.
            showAlertDialogNotCancelable(
                    responseModel.latestVersionNotes,
                    title,
                    positive,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(responseModel.storeUrl)));
                            System.exit(0);
                        }
                    });

        }else  if(responseModel.type.matches(VersionTypeEnum.RECOMMENDED.getValue())){

            // The recommended prompt appears once per latest version. With saved "1.0" and latest
            // "1.2", "1.2" is stored and the dialog shows. On the next start the values are equal,
            // so it goes straight to languages.
            if(saved_version .equals( responseModel.latestVersion)){
                getLanguages(responseModel.latestTranlationsVersion);
                return;
            }

            // The version is stored before the dialog opens, so leaving the app at the dialog
            // still counts as having seen the prompt.
            SharedPreferences.Editor editor = BaseApplication.getPreferences().edit();
            editor.putString("saved_version", responseModel.latestVersion);
            editor.apply();

            showAlertDialogNotCancelable(
                    responseModel.latestVersionNotes,
                    title,
                    positive,
                    negative,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(responseModel.storeUrl)));
                            System.exit(0);
                        }
                    }
                    ,   new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Continue is the only recommended-update path that goes on into the
                            // app; Update leaves for the store.
                            dialog.dismiss();
                            getLanguages(responseModel.latestTranlationsVersion);
                        }
                    }
                    );

        }else{
            // Any other type shows no dialog.
            getLanguages(responseModel.latestTranlationsVersion);
        }


    }

    private  void getLanguages(final String latestTransVersion){
        // Fetches only when versionCompare reports the server's translation version as greater
        // than the stored lastLangVersion. Otherwise it goes straight to continueApp.
        if(Helper.versionCompare(latestTransVersion, LanguageController.getInstance().lastLangVersion) > 0){
            sendRequest(RequestGenarator.getTranslations(Helper.getVersionName()), new  Callback(){

                @Override
                public void onResponse(Call call, Response response) {
                    if(response.body() != null){
                        // The body is cast to a raw Map holding the translation table.
                        LanguageController.getInstance().saveLanguageToLocal((Map) response.body());
                        // The local version is bumped only after a non-null body is saved, so an
                        // empty reply is fetched again on the next start. continueApp runs either
                        // way, and on a failure too.
                        LanguageController.getInstance().setLangVersion(latestTransVersion);
                    }

                    continueApp();
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // The stored table, or the keys themselves, serve until the next start.
                    continueApp();
                }
            });
        }else{
            continueApp();
        }
    }

    private void continueApp(){
        // Runs on both the signed-in and signed-out paths.
        sendUserInfo();
        if (BaseApplication.getTokenResponse() == null) {
            // The wizard starts once per install under the Once tag "wizard". It is marked done
            // right after starting, so leaving it early does not show it again. CheckUserFragment
            // is placed beneath it either way.
            if (!Once.beenDone("wizard")) {
                Intent i = new Intent(LoginActivity.this, WizardActivity.class);
                startActivityForResult(i, 0);
                Once.markDone("wizard");
            }
            // Besides showing CheckUserFragment, this replays the launch intent through
            // onNewIntent, so a link that launched the app is still handled.
            goToCheckUser(null);
        }
        else {
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);

            // Only a numeric "id" query parameter is passed on; otherwise the main screen opens alone.
            if(isCommingFromTripMessage(getIntent()) && getTripId(getIntent()) != null && getTripId(getIntent()).matches("\\d+")){
                intent.putExtra("id", Integer.parseInt(getTripId(getIntent())));
                intent.putExtra("isFromDeepLink", true);
            }
            startActivity(intent);
            LoginActivity.this.finish();
        }
    }

    /**
     * The data string is decoded before parsing, so an encoded "?id=42" becomes a real query and
     * "42" is returned. The caller checks isCommingFromTripMessage first, so the data is non-null
     * here.
     */
    private String getTripId(Intent intent) {
        return Uri.parse(Uri.decode(intent.getDataString()))
                .getQueryParameter("id");
    }

    private boolean isCommingFromTripMessage(Intent intent) {
        // Each test short-circuits, so getPath() is never called on a null Uri. "contains" accepts
        // any path with "trip" anywhere in it.
        return intent != null && intent.getData() != null && intent.getData().getPath() != null && intent.getData().getPath().contains("trip");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            String path = data.getPath();
            if (path.contains("resetpasswordcallback")) {
                goToResetPassword(data.getQueryParameter("email"),
                        data.getQueryParameter("token"));
            }
            else if (path.contains("emailconfirmationcallback")) {
                final String email = data.getQueryParameter("email");
                final String token  = data.getQueryParameter("token");
                ConfirmEmailRequestModel model = new ConfirmEmailRequestModel();
                model.email = email;
                model.token = token;
                // The loader shown by this request is dismissed first in both callbacks.
                sendRequest(RequestGenarator.confirmEmail(model),true, "Lütfen Bekleyiniz...", new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        dismissLoader();
                        // A 200 opens InformationFragment with type 2 and the server's
                        // description. A 400 shows the first error from the parsed body. Any other
                        // code only removes the loader.
                        if (response.code() == 200) {
                            ConfirmEmailResponseModel confirmResponse = (ConfirmEmailResponseModel) response.body();
                            goToInformation(2, email, confirmResponse.description);
                        } else if (response.code() == 400) {
                            BaseErrorResponse errorResponse = ErrorConverter.parseError(response);
                            showAlertDialog(errorResponse.errors.get(0).error);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        dismissLoader();
                    }
                });
            }
            else if (path.contains("trip")){

                // A trip link received here goes to SummaryActivity, unlike the launch path in
                // continueApp, which opens MainActivity.
                String tripId = data.getQueryParameter("id");
                // A missing or non-numeric id is ignored.
                if(tripId != null && tripId.matches("\\d+")){
                    gotoConfirmActivity(tripId);
                }
            }
        }
    }

    private void gotoConfirmActivity(String tripId){
        Intent intent = new Intent(this, SummaryActivity.class);
        intent.putExtra("id", Integer.parseInt(tripId));
        intent.putExtra("isFromDeepLink", true);
        startActivity(intent);
        // Finishing keeps this screen off the back stack behind the summary.
        finish();
    }

    public void goToResetPassword(String email, String token) {

        // The tag check stops a second copy being stacked when the same link is delivered twice.
        if (getSupportFragmentManager().findFragmentByTag("ResetPasswordFragment") == null) {
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack("ResetPasswordFragment")
                    .setCustomAnimations(R.anim.slide_in_right_full, R.anim.slide_out_left_full, R.anim.slide_in_left_full, R.anim.slide_out_right_full)
                    .replace(R.id.framelayout_loginactivity, ResetPasswordFragment.newInstance(email, token), "ResetPasswordFragment").commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // Pops the top sign-in fragment. An IllegalStateException from popping after state was
        // saved is swallowed, and the press is then ignored.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            try {
                getSupportFragmentManager().popBackStack();
            }
            catch (IllegalStateException e) {

            }
        }
        else
            super.onBackPressed();
    }
    public void returnToLoginFragment(String message) {

        showAlertDialog(message);


    }


    @Subscribe
    public void onBackPressedFromFragment(BackPressEvent event) {
        onBackPressed();
    }

    public void goToCustomerList(String email) {
        if (getSupportFragmentManager().findFragmentByTag("SelectCustomerFragment") == null) {
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack("SelectCustomerFragment")
                    .setCustomAnimations(R.anim.slide_in_right_full, R.anim.slide_out_left_full, R.anim.slide_in_left_full, R.anim.slide_out_right_full)
                    .replace(R.id.framelayout_loginactivity, SelectCustomerFragment.newInstance(email), "SelectCustomerFragment").commitAllowingStateLoss();
        }
    }

    public void goToInformation(int infoType, String email, String description) {
        // No tag is given, so no findFragmentByTag check can find this fragment. Each call adds a
        // new entry, and the same holds for the sign-up, login, forgot-password and contact-form
        // screens.
        getSupportFragmentManager().beginTransaction()
                .addToBackStack("InformationFragment")
                .setCustomAnimations(R.anim.slide_in_right_full, R.anim.slide_out_left_full, R.anim.slide_in_left_full, R.anim.slide_out_right_full)
                .replace(R.id.framelayout_loginactivity, InformationFragment.newInstance(infoType, email, description)).commitAllowingStateLoss();
    }

    public void goToCheckUser(String email) {
        if (getSupportFragmentManager().findFragmentByTag("CheckUserFragment") == null) {
            // CheckUserFragment is not added to the back stack, so it is the root that back
            // presses and returnCheckUser unwind to.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.framelayout_loginactivity, CheckUserFragment.newInstance(email), "CheckUserFragment").commitAllowingStateLoss();
        }
        // Replays the activity's intent on every call, not only the first.
        onNewIntent(getIntent());
    }

    public void goToSignUp(String email, int customerId) {
        getSupportFragmentManager().beginTransaction()
                .addToBackStack("SignupFragment")
                .setCustomAnimations(R.anim.slide_in_right_full, R.anim.slide_out_left_full, R.anim.slide_in_left_full, R.anim.slide_out_right_full)
                .replace(R.id.framelayout_loginactivity, SignupFragment.newInstance(email, customerId)).commitAllowingStateLoss();
    }

    /**
     * Opens sign-up prefilled with the given details. enabledFields is passed straight to the
     * fragment.
     */
    public void goToSignUp(String name, String surname, String email, String phone, int customerId, boolean enabledFields) {
        getSupportFragmentManager().beginTransaction()
                .addToBackStack("SignupFragment")
                .setCustomAnimations(R.anim.slide_in_right_full, R.anim.slide_out_left_full, R.anim.slide_in_left_full, R.anim.slide_out_right_full)
                .replace(R.id.framelayout_loginactivity, SignupFragment.newInstance(name, surname, email, phone, customerId, enabledFields)).commitAllowingStateLoss();
    }

    public void goToLogin(CheckUserResponse response, String email) {
        getSupportFragmentManager().beginTransaction()
                .addToBackStack("LoginFragment")
                .setCustomAnimations(R.anim.slide_in_right_full, R.anim.slide_out_left_full, R.anim.slide_in_left_full, R.anim.slide_out_right_full)
                .replace(R.id.framelayout_loginactivity, LoginFragment.newInstance(response, email)).commitAllowingStateLoss();
    }

    public void goToForgotPassword()
    {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right_full, R.anim.slide_out_left_full, R.anim.slide_in_left_full, R.anim.slide_out_right_full)
                .replace(R.id.framelayout_loginactivity, ForgotPasswordFragment.newInstance())
                .addToBackStack("ForgotPasswordFragment").commitAllowingStateLoss();
    }

    public void openContactForm() {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right_full, R.anim.slide_out_left_full, R.anim.slide_in_left_full, R.anim.slide_out_right_full)
                .replace(R.id.framelayout_loginactivity, ContactFormFragment.newInstance())
                .addToBackStack("ContactFormFragment").commitAllowingStateLoss();
    }

    // Pops the whole back stack, one entry at a time.
    public void returnCheckUser() {
        // popBackStackImmediate pops synchronously, so the count has already dropped when the
        // recursive call checks it. The asynchronous popBackStack would leave the count unchanged,
        // and the recursion would never end.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            returnCheckUser();
        }
    }
}
