/*
 * A signup form. Arguments prefill name, surname and phone, carry the email and customer id, and
 * can lock the name fields. signup checks four inputs with Validator and requires the agreement
 * checkbox. It then builds a RegisterRequestModel and sends it through the base fragment's
 * sendRequest. A response with a non-null model, delivered to the Otto-subscribed handler, sends
 * LoginActivity to its information step with the email. ac holds the host from onAttach to
 * onDetach and is used for validation, alerts and intents.
 */
package com.melreno.araciste.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.araciste.Constants;
import com.melreno.araciste.R;
import com.melreno.araciste.activities.AgreementActivity;
import com.melreno.araciste.activities.BaseActivity;
import com.melreno.araciste.activities.LoginActivity;
import com.melreno.araciste.activities.PrivacyPolicyActivity;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.models.BackPressEvent;
import com.melreno.araciste.service.BaseApplication;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.AccountRegisterResponse;
import com.melreno.araciste.service.model.RegisterRequestModel;
import com.melreno.araciste.utilities.PhoneNumberFormatter;
import com.melreno.araciste.utilities.Validation.InputType;
import com.melreno.araciste.utilities.Validation.ValidationBundle;
import com.melreno.araciste.utilities.Validation.Validator;
import com.melreno.araciste.views.MultiLanguageEdittext;
import com.melreno.araciste.views.MultiLanguageTextview;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SignupFragment extends BaseFragment {

    @BindView(R.id.edittext_signupfragment_name)
    MultiLanguageEdittext et_name;
    @BindView(R.id.edittext_signupfragment_surname)
    MultiLanguageEdittext et_surname;
    @BindView(R.id.edittext_signupfragment_phone)
    MultiLanguageEdittext et_phone;
    @BindView(R.id.edittext_signupfragment_phone_code)
    MultiLanguageEdittext et_phonecode;
    @BindView(R.id.edittext_signupfragment_password)
    MultiLanguageEdittext et_password;
    @BindView(R.id.textview_signupfragment_agreement)
    MultiLanguageTextview tv_agreement;
    @BindView(R.id.textview_signupfragment_privacy)
    MultiLanguageTextview tv_privacy;



    @BindView(R.id.imageview_signupfragment_agreement)
    ImageView ivAgreementCheckbox;

    @BindView(R.id.imageview_signupfragment_privacy)
    ImageView ivPrivacyCheckbox;

    /**
     * Both start unchecked and change only through the toggle methods; only the agreement box is
     * required, and the privacy state is sent as a flag.
     */
    boolean agreementCheckboxChecked = false,
    privacyCheckboxChecked = false;

    private BaseActivity ac;
    /**
     * The four inputs signup passes to the validator, in the order they are added here.
     */
    private List<ValidationBundle> bundles;
    private Validator validator;
    /**
     * email stays null when no email argument was given.
     */
    private String email, name, surname, phone;
    private boolean enabledFields;
    private int id;

    /**
     * Without name, surname, phone or enabledFields, those fields read back as null, and
     * enabledFields defaults to true, so the form stays editable.
     */
    public static SignupFragment newInstance (String email, int id) {

        Bundle args = new Bundle();
        if(email != null) {
            args.putString("email", email);
        }
        args.putInt("id", id);


        SignupFragment fragment = new SignupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passing enabledFields false makes the name and surname fields non-focusable.
     */
    public static SignupFragment newInstance (String name, String surname, String email, String phone, int id, boolean enabledFields) {

        Bundle args = new Bundle();
        if(email != null) {
            args.putString("email", email);
        }
        args.putString("name", name);
        args.putString("surname", surname);
        args.putString("phone", phone);

        args.putInt("id", id);
        args.putBoolean("enabledFields", enabledFields);


        SignupFragment fragment = new SignupFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_signup, container, false);

        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The email is read only when present; the other arguments are read either way.
        if(getArguments().getString("email") != null) {
            email = getArguments().getString("email");
        }
        id = getArguments().getInt("id");
        name = getArguments().getString("name");
        surname = getArguments().getString("surname");
        phone = getArguments().getString("phone");
        // The default of true applies when the two-argument factory was used.
        enabledFields = getArguments().getBoolean("enabledFields", true);

        // ac is already set at this point because onAttach runs before the view is created.
        validator = new Validator(ac);

        bundles = new ArrayList<>();

        bundles.add(new ValidationBundle(et_name, InputType.NAME));
        bundles.add(new ValidationBundle(et_surname, InputType.SURNAME));
        bundles.add(new ValidationBundle(et_phone, InputType.PHONE));
        bundles.add(new ValidationBundle(et_password, InputType.PASSWORD));

        // The formatter acts both as a text watcher and as a focus listener on the phone field; it
        // gets the phone field through a weak reference and the code field directly.
        PhoneNumberFormatter onPhoneTextWatcher =
                new PhoneNumberFormatter(new WeakReference<MultiLanguageEdittext>(et_phone), et_phonecode);

        et_phone.addTextChangedListener(onPhoneTextWatcher);
        et_phone.setOnFocusChangeListener(onPhoneTextWatcher);

        et_password.setTransformationMethod(new PasswordTransformationMethod());

        // The code field is shown only if the phone field already holds text at this point.
        if(!et_phone.getText().toString().matches("")) {
            et_phonecode.setVisibility(View.VISIBLE);
        }


        // The phone watcher is attached above, so setting the phone text here also passes through
        // the formatter.
        et_name.setText(name);
        et_surname.setText(surname);
        et_phone.setText(phone);

        // The label text is looked up under the "Signup" section, and Html.fromHtml renders the
        // underline markup it contains.
        tv_agreement.setText(Html.fromHtml(LanguageController.getInstance().getValue("Signup", "I have read and accept the <u> Membership Agreement </ u>.")));
        tv_privacy.setText(
                Html.fromHtml(LanguageController.getInstance().getValue("Global", getResources().getString(R.string.key_privacy_policy_information))));

        // Only name and surname are locked; phone and password stay editable.
        if(!enabledFields) {
            et_name.setFocusable(false);
            et_surname.setFocusable(false);
        }



    }

    @Override
    public void onAttach(Context context) {
        // ac is stored before super.onAttach, and a screen view is reported on each attach.
        ac=(BaseActivity)context;
        ac.sendScreenView("Üye Ol");
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // After detach ac is null, so the alert and intent code that uses it must not run.
        ac=null;

        super.onDetach();
    }

    /**
     * Shows an alert as a side effect whenever it returns false.
     */
    public boolean isAgreementCheckboxChecked() {
        if(agreementCheckboxChecked) {
            return true;
        } else {
            ac.showAlertDialog(LanguageController.getInstance().getValue("Signup", "To become a member, you must accept the Membership Agreement."));
            return false;
        }

    }

    public boolean isPrivacyCheckboxChecked() {
        if(privacyCheckboxChecked) {
            return true;
        } else {
            ac.showAlertDialog(LanguageController.getInstance().getValue("Signup", "To become a member, you must accept the Privacy Policy."));
            return false;
        }

    }

    @OnClick(R.id.textview_signupfragment_agreement)
    void goToAgreement() {
        Intent intent = new Intent(ac, AgreementActivity.class);

        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.textview_signupfragment_privacy)
    void goToPrivacy() {

        // The privacy page gets its URL and a localized title as intent extras.
        String url = Constants.URL_AGREEMENT_PRIVACY;

        Intent intent = new Intent(ac, PrivacyPolicyActivity.class);
        intent.putExtra("arg_title", LanguageController.getInstance().getValue("Global", "Privacy Policy"));
        intent.putExtra("arg_url", url);
        startActivity(intent);
    }

    @OnClick(R.id.linearlayout_signupfragment_agreement)
    void toggleAgreement() {
        // The icon and the flag change together, so the picture always matches the stored state.
        if(agreementCheckboxChecked) {
            ivAgreementCheckbox.setImageResource(R.drawable.checkbox_unchecked);
            agreementCheckboxChecked = false;
        } else {
            ivAgreementCheckbox.setImageResource(R.drawable.checkbox_checked);
            agreementCheckboxChecked = true;
        }
    }

    @OnClick(R.id.linearlayout_signupfragment_privacy)
    void togglePrivacy() {
        if(privacyCheckboxChecked) {
            ivPrivacyCheckbox.setImageResource(R.drawable.checkbox_unchecked);
            privacyCheckboxChecked = false;
        } else {
            ivPrivacyCheckbox.setImageResource(R.drawable.checkbox_checked);
            privacyCheckboxChecked = true;
        }
    }

    @OnClick(R.id.textview_signupfragment_signup)
    void signup() {
        // Because of short-circuiting, the agreement alert appears only after validation passes;
        // the privacy box is not checked before sending.
        if(validator.validate(bundles) && isAgreementCheckboxChecked()) {
            RegisterRequestModel model = new RegisterRequestModel();
            model.email = email;
            model.customerId = id;
            model.isProtectionOfPersonelData = privacyCheckboxChecked;
            model.password = et_password.getText().toString();
            // Both password fields come from one input, so they always match.
            model.confirmPassword = et_password.getText().toString();
            // Non-digits are stripped and a fixed 90 is prefixed; for example "(532) 123 45 67"
            // becomes "5321234567" and then "905321234567". The code field is not read.
            model.phoneNumber = "90" + et_phone.getText().toString().replaceAll("[^0-9]","");
            model.name = et_name.getText().toString();
            model.lastname = et_surname.getText().toString();

            sendRequest(RequestGenarator.register(model), true, "Üye Kaydı Yapılıyor");
        }
    }

    @OnClick(R.id.linearlayout_signupfragment_toolbar_back)
    public void onBackClick() {
        // The host decides what back means; this only posts an event tagged with the fragment's
        // name on the application bus.
        BaseApplication.getInstance().getBusInstance().post( new BackPressEvent("SignupFragment"));
    }

    @Subscribe
    public void onRegisterResponse(AccountRegisterResponse model) {
        // Responses whose inner model is null are ignored; the cast requires the host to be a
        // LoginActivity.
        if(model != null && model.model != null) {
            ((LoginActivity) getBaseActivity()).goToInformation(0, this.email, null);
        }
    }
}
