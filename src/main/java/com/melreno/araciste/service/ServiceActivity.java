/*
 * Base activity that sends network requests, shows a shared progress dialog while they run and
 * turns server replies into bus events, token refreshes, login redirects or alert dialogs. A
 * request sent through sendRequest is added to the tracked list and handed to
 * DRequest.sendRetrofitRequest, and its reply comes back to onResponse or onFailure here unless
 * another callback is given. On a 401 the matching tracked request is copied, a refresh-token
 * request is sent, and when a TokenResponse arrives the copy is sent again once. The activity
 * registers with the shared Otto bus while resumed and leaves it on stop, so subscribers in
 * subclasses only get posted bodies between those calls.
 */
package com.melreno.araciste.service;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melreno.araciste.AIApplication;
import com.melreno.araciste.R;
import com.melreno.araciste.activities.LoginActivity;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.service.model.BaseErrorResponse;
import com.melreno.araciste.service.model.TokenRequest;
import com.melreno.araciste.service.model.TokenResponse;
import com.melreno.araciste.service.model.UserDeviceRequestModel;
import com.melreno.araciste.service.serviceennum.GrandTypeEnum;
import com.melreno.araciste.utilities.Helper;
import com.squareup.otto.Bus;

import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ServiceActivity extends AppCompatActivity implements Callback, DialogInterface.OnKeyListener {

    /**
     * Requests sent with tracking, in send order; clearLoading removes finished ones by call and
     * cancelLastRequest drops the newest.
     */
    private ArrayList<DRequest> requests = new ArrayList<>();
    /**
     * One progress dialog per activity, built on first use and reused for every later loader.
     */
    private MaterialDialog loader;
    /**
     * Copy of the request whose call got a 401; it is resent after a new token arrives.
     */
    private DRequest lastFailedService;
    /**
     * Set with lastFailedService on a 401 and cleared right before the resend, so a later token
     * reply does not send the copy a second time.
     */
    private boolean haveRequestRetry = false;

    /**
     * The bus comes from the BaseApplication singleton, so any activity registered on it can
     * receive what this one posts.
     */
    public Bus getBus() {
        return BaseApplication.getInstance().getBusInstance();
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Success needs a 2xx code and a non-null body; an empty success body falls through to the
        // later branches.
        if (response != null && response.isSuccessful() && response.body() != null) {
            if (response.body() instanceof TokenResponse) {
                // The token is saved before the retry so the resent copy is built after the new
                // token is stored.
                BaseApplication.saveToken(((TokenResponse) response.body()));
                // Example: call A gets 401, so the copy is stored and the flag set; the refresh
                // reply lands here, the flag is cleared and the copy is sent with no loader.
                if (lastFailedService != null && haveRequestRetry) {
                    haveRequestRetry = false;
                    sendRequest(lastFailedService, true, "");
                }
            }
            // Every successful body, token replies included, goes to bus subscribers; the
            // receiving subclass picks it by body type.
            getBus().post(response.body());
        } else if (response.code() == 401) {
            // Only a tracked, not cancelled request equal to this call is kept for retry; an
            // untracked call gets a token refresh but no resend.
            for (DRequest request : requests) {
                if (!request.getCall().isCanceled() && request.getCall().equals(call)) {
                    lastFailedService = new DRequest(request);
                    haveRequestRetry = true;
                }
            }
            BaseApplication.tokenResponse = null;
            TokenRequest req = new TokenRequest();
            req.grant_type = GrandTypeEnum.REFRESH_TOKEN.getValue();
            if (BaseApplication.getTokenResponse() != null && BaseApplication.getTokenResponse().refresh_token != null) {
                req.refresh_token = BaseApplication.getTokenResponse().refresh_token;
            }
            // Returns before clearLoading, so the 401 request stays in the list and any loader
            // stays up while the refresh runs.
            sendRequest(RequestGenarator.getToken(req), false, "");
            return;
        } else if (response.body() instanceof TokenResponse) {
            // Clears the activities above LoginActivity and starts it in a new task if needed,
            // then returns without clearing the loader.
            Intent intent = new Intent(ServiceActivity.this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return;
        } else {
            // If the error body cannot be parsed, no dialog is shown and only the loader is
            // cleared.
            BaseErrorResponse errorResponse = ErrorConverter.parseError(response);
            if (errorResponse != null) {
                // invalid_grant clears stored app data, reports device info and sends the user to
                // login.
                if (errorResponse.error != null && errorResponse.error.equals("invalid_grant")) {
                    BaseApplication.clearAppData();
                    sendUserInfo();
                    Intent intent = new Intent(ServiceActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (errorResponse.errors != null && errorResponse.errors.size() > 0) {
                    showAlertDialog(errorResponse.errors.get(0).error);
                } else if (errorResponse.description != null) {
                    showAlertDialog(errorResponse.description);
                } else if (errorResponse.error != null && errorResponse.error_description != null) {
                    showAlertDialog(errorResponse.error_description);
                } else {
                    showAlertDialog(LanguageController.getInstance().getValue("Global", "Unexpected error has occured. Please try again later."));
                }
            }
        }
        clearLoading(call);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // The loader is cleared for every failure, but only SSL handshake or certificate errors
        // get an alert; other failures end silently.
        clearLoading(call);
        if (t instanceof SSLHandshakeException || t instanceof CertificateException) {
            showAlertDialog(LanguageController.getInstance().getValue("Global", "Unexpected error has occured. Please try again later."));
        }
    }

    /**
     * Tracks the request and may show the loader, but replies go to the given callback, so that
     * callback must call clearLoading itself to hide the loader and drop the entry.
     */
    public void sendRequest(DRequest request, boolean showLoading, final String progressString, Callback callback) {
        if (isConnectedToNet()) {
            requests.add(request);
            if (showLoading) {
                // The dialog must be shown on the main thread, so a call from another thread posts
                // the work to a main-looper Handler instead.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    showLoader(progressString);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            showLoader(progressString);
                        }
                    });
                }
            }
            request.sendRetrofitRequest(callback);
        } else {
            // Offline, nothing is tracked or sent and only the alert is shown.
            showAlertDialog(LanguageController.getInstance().getValue("Global", "Check your internet connection"));
        }
    }

    /**
     * Neither tracked nor given a loader, so clearLoading and cancelLastRequest never touch this
     * request.
     */
    public void sendRequest(DRequest request, Callback callback) {
        if (isConnectedToNet()) {
            request.sendRetrofitRequest(callback);
        } else {
            showAlertDialog(LanguageController.getInstance().getValue("Global", "Check your internet connection"));
        }
    }

    /**
     * Same as the four-argument form except that replies come back to this activity's onResponse
     * and onFailure.
     */
    public void sendRequest(DRequest request, boolean showLoading, final String progressString) {
        if (isConnectedToNet()) {
            requests.add(request);
            if (showLoading) {
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    showLoader(progressString);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            showLoader(progressString);
                        }
                    });
                }
            }
            request.sendRetrofitRequest(this);
        } else {
            showAlertDialog(LanguageController.getInstance().getValue("Global", "Check your internet connection"));
        }
    }

    public void showLoader(String text) {
        if (loader == null) {
            loader = new MaterialDialog.Builder(this)
                    .progress(true, 0).show();
        }
        // Text, key handling and cancel flags are set again on every call because the dialog
        // object is reused.
        loader.setContent(text);
        loader.setOnKeyListener(null);
        // The user cannot dismiss the loader by back or outside tap; it only goes away through
        // dismissLoader.
        loader.setCancelable(false);
        loader.setCanceledOnTouchOutside(false);
        if (!loader.isShowing()) {
            loader.show();
        }
    }

    public void dismissLoader() {
        try {
            if (loader != null && loader.isShowing()) {
                // An IllegalArgumentException thrown by cancel is swallowed so hiding the loader
                // never breaks the caller.
                loader.cancel();
            }
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back dismisses the loader and cancels the most recent tracked request; returning false
        // leaves the key for normal handling too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissLoader();
            cancelLastRequest();
        }
        return false;
    }

    /**
     * The loader is one shared dialog, so a match hides it even while other tracked requests are
     * still pending.
     */
    public void clearLoading(Call call) {
        if (requests != null && requests.size() > 0) {
            Iterator<DRequest> iterator = requests.iterator();
            while (iterator.hasNext()) {
                DRequest request = iterator.next();
                // Cancelled calls are skipped here, so they are only removed from the list by
                // cancelLastRequest.
                if (!request.getCall().isCanceled() && request.getCall().equals(call)) {
                    dismissLoader();
                    iterator.remove();
                }
            }
        }

    }

    private void cancelLastRequest() {
        if (requests != null && requests.size() > 0) {
            // Only the newest tracked request is cancelled; older ones keep running.
            DRequest request = requests.get(requests.size() - 1);
            request.cancelRetrofitRequest();
            requests.remove(requests.size() - 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Unregistering first means a repeated resume does not register twice; an exception
            // for a missing registration is ignored.
            getBus().unregister(this);
        } catch (Exception e) {
        }
        try {
            getBus().register(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        try {
            // Leaving the bus on stop keeps events posted while the activity is hidden from
            // reaching it.
            getBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }


    /**
     * One button labelled with the translated Ok text; any exception while building or showing is
     * logged instead of thrown.
     */
    public void showAlertDialog(String message) {
        try {
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .content(message).positiveText(LanguageController.getInstance().getValue("Global", "Ok"))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();

                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Like showAlertDialog with one message, but back and outside taps do not close it.
     */
    public void showAlertDialogNotCancelable(String message) {
        try {
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .content(message).cancelable(false).positiveText(LanguageController.getInstance().getValue("Global", "Ok"))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();

                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not wrapped in try, so a failure while showing reaches the caller; the callback decides what
     * Ok does.
     */
    public void showAlertDialogSingle(String message, MaterialDialog.SingleButtonCallback callback, boolean isCancelable) {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content(message).positiveText(LanguageController.getInstance().getValue("Global", "Ok"))
                .onPositive(callback).cancelable(isCancelable).show();
    }


    /**
     * Yes runs the callback; Cancel only closes the dialog.
     */
    public void showAlertDialog(String message, MaterialDialog.SingleButtonCallback callback) {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content(message)
                .positiveText(LanguageController.getInstance().getValue("Global", "Yes"))
                .onPositive(callback)
                .negativeText(LanguageController.getInstance().getValue("Global", "Cancel"))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void showAlertDialog(String message, String positive, MaterialDialog.SingleButtonCallback callback) {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content(message)
                .positiveText(positive)
                .onPositive(callback).cancelable(false)
                .show();
    }

    /**
     * The Yes label comes from the app string resource rather than LanguageController.
     */
    public void showAlertDialog(String message, MaterialDialog.SingleButtonCallback callback, boolean cancelable) {
        MaterialDialog dialog = new MaterialDialog.Builder(this).content(message)
                .positiveText(R.string.alert_yes)
                .onPositive(callback).cancelable(cancelable)
                .show();
    }

    public void showAlertDialog(String message, String positive, String negative, MaterialDialog.SingleButtonCallback callback, MaterialDialog.SingleButtonCallback callback2) {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content(message)
                .positiveText(positive)
                .onPositive(callback)
                .negativeText(negative)
                .onNegative(callback2)
                .show();
    }

    public void showAlertDialogNotCancelable(String message, String positive, String negative, MaterialDialog.SingleButtonCallback callback, MaterialDialog.SingleButtonCallback callback2) {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content(message)
                .positiveText(positive)
                .onPositive(callback)
                .negativeText(negative)
                .onNegative(callback2).cancelable(false)
                .show();
    }

    public void showAlertDialogNotCancelable(String message, String title, String positive, MaterialDialog.SingleButtonCallback callback) {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content(message)
                .title(title)
                .positiveText(positive)
                .onPositive(callback).cancelable(false)
                .show();
    }

    public void showAlertDialogNotCancelable(String message, String title, String positive, String negative, MaterialDialog.SingleButtonCallback callback, MaterialDialog.SingleButtonCallback callback2) {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content(message)
                .title(title)
                .positiveText(positive)
                .onPositive(callback)
                .negativeText(negative)
                .onNegative(callback2)
                .cancelable(false)
                .show();
    }


    @SuppressWarnings("ConstantConditions")
    protected boolean isConnectedToNet() {
        ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Network[] allNetworks = connectivityManager.getAllNetworks();
            if(allNetworks == null || allNetworks.length == 0)
                return false;
            for (Network currentNetwork : allNetworks) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(currentNetwork);
                if (networkInfo != null) {
                    if (networkInfo.isConnected()) {
                        return true;
                    }
                }
            }
        } else {
            NetworkInfo[] allNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getAllNetworkInfo();
            if(allNetworkInfo == null || allNetworkInfo.length == 0)
                return false;
            for (NetworkInfo info : allNetworkInfo) {
                if (info != null) {
                    if (info.isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void sendUserInfo() {
        UserDeviceRequestModel userDeviceRequestModel = new UserDeviceRequestModel();
        userDeviceRequestModel.deviceId = Helper.getDeviceID();
        userDeviceRequestModel.deviceVersion = Build.VERSION.RELEASE;
        userDeviceRequestModel.notificationId = AIApplication.notificationId;
        userDeviceRequestModel.platform = "Android";
        userDeviceRequestModel.version = Helper.getVersionName();
        // Sent untracked by loader and without one, and the reply reaches onResponse like any
        // other request, so a success is posted to the bus.
        sendRequest(RequestGenarator.userDeviceInfo(userDeviceRequestModel), false, "");

    }

}
