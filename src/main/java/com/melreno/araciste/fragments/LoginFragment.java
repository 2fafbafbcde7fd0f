/*
 * Handles the password step of login for a user who has already been identified. newInstance packs
 * the CheckUserResponse and the email into the arguments. onViewCreated reads them back to show
 * the user's name and a round profile picture, and prefills the password from the LoginActivity.
 * login validates the password and sends a password-grant TokenRequest; when a TokenResponse
 * carrying an access token arrives on the bus, MainActivity starts and the login activity
 * finishes. A forgot-password link asks for confirmation, then sends a reset mail to the same
 * email, and an eye icon toggles whether the password is visible.
 */
package com.melreno.araciste.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melreno.araciste.R;
import com.melreno.araciste.activities.BaseActivity;
import com.melreno.araciste.activities.LoginActivity;
import com.melreno.araciste.activities.MainActivity;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.CheckUserResponse;
import com.melreno.araciste.service.model.ResetPasswordRequest;
import com.melreno.araciste.service.model.ResetPasswordResponse;
import com.melreno.araciste.service.model.TokenRequest;
import com.melreno.araciste.service.model.TokenResponse;
import com.melreno.araciste.service.serviceennum.GrandTypeEnum;
import com.melreno.araciste.utilities.Validation.InputType;
import com.melreno.araciste.utilities.Validation.ValidationBundle;
import com.melreno.araciste.utilities.Validation.Validator;
import com.melreno.araciste.views.MultiLanguageEdittext;
import com.melreno.araciste.views.MultiLanguageTextview;
import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class LoginFragment extends BaseFragment {

    /**
     * Set in onAttach as a LoginActivity and cleared in onDetach; onViewCreated casts it back to
     * read userPassword.
     */
    private BaseActivity ac;

    @BindView(R.id.edittext_loginfragment_password)
    public MultiLanguageEdittext et_password;
    private Validator validator;
    private List<ValidationBundle> bundles;
    /**
     * Filled only from the arguments; onViewCreated dereferences it, so newInstance must be given
     * a non-null response.
     */
    private CheckUserResponse checkUserResponse;

    @BindView(R.id.textview_loginfragment_namesurname)
    MultiLanguageTextview tvNameSurname;
    @BindView(R.id.imageview_loginfragment_showhidepassword)
    ImageView iv_showhidepassword;
    @BindView(R.id.ivProfile)
    ImageView ivProfile;

    /**
     * Serves as the username for the token request and as the address for the reset mail; it stays
     * null when newInstance received no email.
     */
    private String email;
    /**
     * False means the field masks the password; showHidePassword flips this flag.
     */
    private boolean showPassword = false;
    /**
     * Held so that onDestroyView can clear the bindings; the bound view fields are null after
     * that.
     */
    private Unbinder unbinder;

    public LoginFragment() {
        // Required empty public constructor
    }

    public static LoginFragment newInstance(Serializable checkUserResponse, String email) {
        Bundle args = new Bundle();
        // Null values are left out, so their keys are simply absent from the Bundle rather than
        // stored as null.
        if (checkUserResponse != null)
            args.putSerializable("check_user_response", checkUserResponse);
        if (email != null)
            args.putString("email", email);
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Relies on the Bundle set by newInstance; a missing key leaves the field at its previous
        // value, which is null on first creation.
        if (getArguments().getSerializable("check_user_response") != null)
            checkUserResponse = (CheckUserResponse) getArguments().getSerializable("check_user_response");

        if (getArguments().getString("email") != null)
            email = getArguments().getString("email");

        // Loads picturePath cropped to a circle; placeholder_profile shows while the image loads
        // and also when the load fails.
        Glide.with(getBaseActivity()).load(checkUserResponse.picturePath).bitmapTransform(new CropCircleTransformation(Glide.get(getBaseActivity()).getBitmapPool())).error(R.drawable.placeholder_profile)
                .placeholder(R.drawable.placeholder_profile).into(ivProfile);
        // Prefills the field from the LoginActivity's userPassword.
        et_password.setText(((LoginActivity) ac).userPassword);
        validator = new Validator(ac);
        bundles = new ArrayList<>();
        bundles.add(new ValidationBundle(et_password, InputType.PASSWORD));
        tvNameSurname.setText(checkUserResponse.nameLastname);

        // The field starts masked, matching showPassword's initial false.
        et_password.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    public void onAttach(Context context) {
        ac = (LoginActivity) context;
        ac.sendScreenView("Üye Girişi");
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        ac = null;
        super.onDetach();
    }

    @OnClick(R.id.textview_fragmentcheckuser_password)
    void goToForgotPassword() {
        // The message says the mail has been sent, but nothing is sent until the user presses Ok;
        // Cancel only dismisses the dialog.
        getBaseActivity().showAlertDialog(LanguageController.getInstance().getValue("Login", "Password reset mail has been sent to your e-mail address"), LanguageController.getInstance().getValue("Login", "Ok"), LanguageController.getInstance().getValue("Login", "Cancel"), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest();
                // Uses the email passed to newInstance, not anything typed on this screen.
                resetPasswordRequest.email = email;
                sendRequest(RequestGenarator.resetPassword(resetPasswordRequest), true, LanguageController.getInstance().getValue("Login", "Mail sending"));
            }
        }, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        });
    }


    @Subscribe
    public void onResetPasswordResponse(ResetPasswordResponse response) {
        // Ignores null responses and responses without a description.
        if (response != null && response.description != null)
            getBaseActivity().showAlertDialog(response.description);
    }

    @OnClick(R.id.button_loginfragment_login)
    void login() {
        if (!validator.validate(bundles))
            return;

        TokenRequest tokenRequest = new TokenRequest();
        // Password grant: the email from the arguments is the username, and refresh_token is an
        // empty string.
        tokenRequest.grant_type = GrandTypeEnum.PASSWORD.getValue();
        tokenRequest.password = et_password.getText().toString();
        tokenRequest.username = email;
        tokenRequest.refresh_token = "";
        sendRequest(RequestGenarator.getToken(tokenRequest), true, LanguageController.getInstance().getValue("Login", "Logging in"));
    }

    @Subscribe
    public void onTokenResponse(TokenResponse response) {
        // Only a response carrying an access_token moves on; finishing the base activity keeps the
        // user from returning to the login screen.
        if (response != null && response.access_token != null) {
            startActivity(new Intent(getBaseActivity(), MainActivity.class));
            getBaseActivity().finish();
        }
    }

    @OnClick(R.id.imageview_loginfragment_showhidepassword)
    void showHidePassword() {
        if (showPassword) {
            et_password.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
            iv_showhidepassword.setImageResource(R.drawable.checkbox_unchecked);

            // Switching to a password input type gives the field a monospace face, so Avenir Book
            // is applied again, in bold. It is read from the asset on every toggle.
            Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/Avenir-Book.ttf");

            et_password.setTypeface(font, Typeface.BOLD);
            // Puts the cursor back at the end of the text after the input type change.
            et_password.setSelection(et_password.getText().length());
            showPassword = false;
        } else {
            iv_showhidepassword.setImageResource(R.drawable.checkbox_checked);

            // The plain text class shows the characters unmasked.
            et_password.setInputType(android.text.InputType.TYPE_CLASS_TEXT);

            Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/Avenir-Book.ttf");

            et_password.setTypeface(font, Typeface.BOLD);
            et_password.setSelection(et_password.getText().length());
            showPassword = true;
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and click listeners; any later use of et_password or the other
        // bound fields finds null.
        unbinder.unbind();
    }
}
