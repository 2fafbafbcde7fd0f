package com.melreno.araciste.ui.beforelogin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melreno.araciste.R;
import com.melreno.araciste.activities.LoginActivity;
import com.melreno.araciste.fragments.BaseFragment;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.CheckUserRequest;
import com.melreno.araciste.service.model.CheckUserResponse;
import com.melreno.araciste.utilities.Validation.InputType;
import com.melreno.araciste.utilities.Validation.ValidationBundle;
import com.melreno.araciste.utilities.Validation.Validator;
import com.melreno.araciste.views.MultiLanguageEdittext;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Root screen before login: takes the e-mail, posts Account/Check and sends the LoginActivity host
 * on by the reply.
 */
public class CheckUserFragment extends BaseFragment {

    private MultiLanguageEdittext et_mail;
    private Validator validator;
    private List<ValidationBundle> bundles;
    private String email;

    public static CheckUserFragment newInstance(String email) {
        Bundle args = new Bundle();
        if (email != null) {
            args.putString("email", email);
        }
        CheckUserFragment fragment = new CheckUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkuser, container, false);
        et_mail = view.findViewById(R.id.edittext_checkuser_mail);
        view.findViewById(R.id.textview_checkuser_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUser();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an e-mail argument, the address the host was started with is filled in.
        et_mail.setText(getArguments().getString("email", ((LoginActivity) getBaseActivity()).userEmail));
        validator = new Validator(getBaseActivity());
        bundles = new ArrayList<>();
        bundles.add(new ValidationBundle(et_mail, InputType.MAIL));
    }

    private void checkUser() {
        if (!validator.validate(bundles))
            return;

        email = et_mail.getText().toString().trim();
        CheckUserRequest request = new CheckUserRequest();
        request.email = email;
        sendRequest(RequestGenarator.checkUser(request), true, LanguageController.getInstance().getValue("Login", "Please wait"));
    }

    /**
     * Registered users go to login, to the unverified-address notice, or, when they can't log in,
     * to the server's message with a way to reset the password. Others go to sign-up with the
     * known details, to the company list of a supported domain, or to the contact form.
     */
    @Subscribe
    public void onCheckUserResponse(CheckUserResponse response) {
        final LoginActivity loginActivity = (LoginActivity) getBaseActivity();
        if (response.isRegistered) {
            if (!response.isEmailConfirmed) {
                loginActivity.goToInformation(1, email, null);
            } else if (response.isAvailableForLogin) {
                loginActivity.goToLogin(response, email);
            } else {
                loginActivity.showAlertDialog(response.loginMessage, getLangValue("Login", "Forgot password"), getLangValue("Global", "Cancel"), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        loginActivity.goToForgotPassword();
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                });
            }
        } else if (response.userAuthInfo != null) {
            CheckUserResponse.UserAuthInfo info = response.userAuthInfo;
            // Names that the reply brings (from the company's directory) stay locked.
            loginActivity.goToSignUp(info.name, info.surname, email, info.phone, info.customerId, info.name == null);
        } else if (response.isDomainSupporting) {
            loginActivity.goToCustomerList(email);
        } else {
            loginActivity.openContactForm();
        }
    }
}
