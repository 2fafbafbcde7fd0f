/*
 * A settings screen that shows the cached user's preferences as five switches and sends a
 * single-flag update to the server each time the user flips one. showUserSettings seeds the
 * switches while the listenersAvailable gate is closed, so seeding sends nothing, and onResponse
 * stores the returned user model in BaseApplication. Choosing a language starts LanguageActivity
 * with request code 10. When it returns, onActivityResult rebuilds and rebinds the layout and
 * seeds the switches again. Back, from the system or the toolbar icon, finishes with result code
 * 10.
 */
package com.melreno.araciste.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.melreno.araciste.Constants;
import com.melreno.araciste.R;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.service.BaseApplication;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.UpdateUserSetting;
import com.melreno.araciste.ui.settings.LanguageActivity;
import com.melreno.araciste.utilities.Helper;
import com.melreno.araciste.views.MultiLanguageTextview;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MySettingsActivity extends BaseActivity {

    @BindView(R.id.textview_setting_version)
    MultiLanguageTextview tv_version;

    @BindView(R.id.switch_settings_keep_passengers_tripcreating)
    SwitchCompat sw_keep_passengers_tripcreating;

    @BindView(R.id.textview_ab)
    MultiLanguageTextview tv_ab;

    @BindView(R.id.switch_notification_sms)
    SwitchCompat sw_notification_sms;

    @BindView(R.id.switch_notification_email)
    SwitchCompat sw_notification_email;

    @BindView(R.id.switch_notification_push)
    SwitchCompat sw_notification_push;
    @BindView(R.id.switch_privacy_policy)
    SwitchCompat sw_privacy_policy;

    @BindView(R.id.tvPrivacyPolicy)
    MultiLanguageTextview tvPrivacyPolicy;

    /**
     * Gate for onSwitchChanged. It stays false while showUserSettings seeds the switches, so those
     * setChecked calls send nothing. It also stays false when no user info is cached, so toggles
     * are then ignored.
     */
    private boolean listenersAvailable = false;

    @Override
    public void onResume() {
        super.onResume();

        tv_ab.setLangText("Settings", "Settings");
        // Runs on every resume, not only in onCreate, so the text follows the current language:
        // the string resource is used as a key into the "Global" group, and the result is parsed
        // as HTML.
        tvPrivacyPolicy.setText(Html.fromHtml(LanguageController.getInstance().getValue("Global", getResources().getString(R.string.key_privacy_policy_information))));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mysettings);
        // Binding must follow setContentView because it looks views up in the layout just set, and
        // showUserSettings below uses those bound fields.
        ButterKnife.bind(this);

        sendScreenView("Ayarlar");
        showUserSettings();
    }

    /** Seeds the switches and the version from the cached user, in onCreate and after a rebuild. */
    private void showUserSettings() {
        // Both steps come before any setChecked call, since setChecked fires the checked-change
        // listener. If no user is cached, the switches stay disabled.
        listenersAvailable = false;
        setSwitchAvailable(false);

        if (BaseApplication.getUserInfo() != null) {
            sw_keep_passengers_tripcreating.setChecked(BaseApplication.getUserInfo().keepThePassengersEmptyWhileTripCreating);

            // -- notification preferences
            sw_notification_push.setChecked(BaseApplication.getUserInfo().isNotificationPush);
            sw_notification_email.setChecked(BaseApplication.getUserInfo().isNotificationEmail);
            sw_notification_sms.setChecked(BaseApplication.getUserInfo().isNotificationSms);

            sw_privacy_policy.setChecked(BaseApplication.getUserInfo().isProtectionOfPersonelData);
            // The gate opens only after all five switches hold their cached values.
            listenersAvailable = true;

            setSwitchAvailable(true);
        }

        // Set whether or not a user is cached.
        tv_version.setText(Helper.getVersionName());
    }

    @OnClick(R.id.tvPrivacyPolicy)
    public void onPrivacyPolicyClick() {

        String url = Constants.URL_AGREEMENT_PRIVACY;

        Intent myIntent = new Intent(this, PrivacyPolicyActivity.class);
        // Unlike openPrivacyInfoSave, the title comes from the "Global" language group.
        myIntent.putExtra("arg_title", LanguageController.getInstance().getValue("Global", "Privacy Policy"));
        myIntent.putExtra("arg_url", url);
        startActivity(myIntent);

    }

    @Override
    @OnClick(R.id.imageview_ab_left)
    public void onBackPressed() {
        // Reached from both the system back button and the toolbar's left icon.
        setResult(10);
        finish();
    }

    @OnCheckedChanged({R.id.switch_notification_push, R.id.switch_notification_email, R.id.switch_notification_sms, R.id.switch_settings_keep_passengers_tripcreating, R.id.switch_privacy_policy})
    void onSwitchChanged(CompoundButton sw) {
        // Drops the changes that showUserSettings causes while seeding, and every toggle when no
        // user is cached.
        if (!listenersAvailable)
            return;
        // The binding attaches this handler to exactly these five switches, so the map holds one
        // key and the switch's new state. For example, turning email off sends
        // {"isNotificationEmail": false}.
        HashMap<String, Boolean> flags = new HashMap<>();
        boolean isOnCheck = sw.isChecked();
        switch (sw.getId()) {
            case R.id.switch_notification_push:
                flags.put("isNotificationPush", isOnCheck);
                break;
            case R.id.switch_notification_email:
                flags.put("isNotificationEmail", isOnCheck);
                break;
            case R.id.switch_notification_sms:
                flags.put("isNotificationSms", isOnCheck);
                break;
            case R.id.switch_privacy_policy:
                flags.put("isProtectionOfPersonelData", isOnCheck);
                break;
            case R.id.switch_settings_keep_passengers_tripcreating:
                flags.put("keepThePassengersEmptyWhileTripCreating", isOnCheck);
                break;
        }

        // The reply arrives in onResponse or onFailure.
        sendRequest(RequestGenarator.updateUserSetting(flags), false, "");
    }

    @Override
    public void onResponse(Call call, Response response) {
        super.onResponse(call, response);

        if (response != null && response.isSuccessful()) {
            // Only an UpdateUserSetting body replaces the cached user. showUserSettings reads that
            // model on the next rebuild.
            if (response.body() != null && response.body() instanceof UpdateUserSetting) {
                BaseApplication.setUserInfo(((UpdateUserSetting) response.body()).model);
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        super.onFailure(call, t);
    }

    @OnClick(R.id.imageview_mysettings_bilgetechlogo)
    void openbilgetechWebPage(){
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("http://www.vendor.example/"));
        startActivity(i);
    }

    @OnClick(R.id.rlPrivacyInfoSave)
    void openPrivacyInfoSave(){
        Intent myIntent = new Intent(this, PrivacyPolicyActivity.class);
        // This title comes from the "Settings" language group.
        myIntent.putExtra("arg_title", LanguageController.getInstance().getValue("Settings", "Protection of Personal Data"));
        myIntent.putExtra("arg_url", "http://www.customer.example/gizlilik-politikasi");
        startActivity(myIntent);
    }

    @OnClick(R.id.rlLangugae)
    void onClickLanguage(){
        // Request code 10 is the value onActivityResult checks.
        startActivityForResult(new Intent(this, LanguageActivity.class), 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so the layout is rebuilt for any result code,
        // including when the user leaves the picker without choosing.
        if (requestCode == 10) {
            // Rebuild the layout so texts pick up the newly selected language
            setContentView(R.layout.activity_mysettings);
            // Rebinding points the fields and listeners at the new views. showUserSettings then
            // closes the gate before reseeding.
            ButterKnife.bind(this);
            tv_ab.setLangText("Settings", "Settings");
            showUserSettings();
        }
    }

    private void setSwitchAvailable(boolean enabled) {
        // Takes the first child of the content frame, which is the root of the layout set by
        // setContentView. It collects every SwitchCompat under that root, so any switch added to
        // the layout is also enabled or disabled here.
        ViewGroup vg = (ViewGroup) findViewById(android.R.id.content);

        List<SwitchCompat> swList = Helper.getViewsByType(((ViewGroup) vg.getChildAt(0)), SwitchCompat.class);
        for (SwitchCompat sw : swList) {
            sw.setEnabled(enabled);
        }
    }

}
