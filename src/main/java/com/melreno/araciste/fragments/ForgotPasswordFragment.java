/*
 * Validates a single mail field and sends a ResetPasswordRequest through the base activity, with a
 * progress text. The ResetPasswordResponse then reaches the fragment over the bus, and its
 * description is shown. The validator and its bundle are built in onViewCreated, after the views
 * are bound. The response handler uses ac, which onAttach sets and onDetach clears.
 */
package com.melreno.araciste.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.araciste.R;
import com.melreno.araciste.activities.BaseActivity;
import com.melreno.araciste.activities.LoginActivity;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.ResetPasswordRequest;
import com.melreno.araciste.service.model.ResetPasswordResponse;
import com.melreno.araciste.utilities.Validation.InputType;
import com.melreno.araciste.utilities.Validation.ValidationBundle;
import com.melreno.araciste.utilities.Validation.Validator;
import com.melreno.araciste.views.MultiLanguageEdittext;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the reset mail for the typed address and shows the reply's description. It must be
 * attached to a LoginActivity.
 */
public class ForgotPasswordFragment extends BaseFragment {

    private BaseActivity ac;

    @BindView(R.id.edittext_forgotpasswordfragment_mail)
    MultiLanguageEdittext et_mail;

    private Validator validator;
    private List<ValidationBundle> bundles;

    public ForgotPasswordFragment() {
        // Required empty public constructor
    }

    /**
     * Unlike the other fragments, it sets no arguments.
     */
    public static ForgotPasswordFragment newInstance() {
        return new ForgotPasswordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_forgotpassword, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        validator = new Validator(ac);
        bundles = new ArrayList<>();
        bundles.add(new ValidationBundle(et_mail, InputType.MAIL));
    }

    @Override
    public void onAttach(Context context) {
        ac = (LoginActivity) context;
        // Records the screen view through the host on every attach, before BaseFragment.onAttach
        // runs.
        ac.sendScreenView("Şifremi Unuttum");
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        ac = null;
        super.onDetach();
    }

    @OnClick(R.id.textview_forgotpasswordfragment_send)
    void changePassword() {
        if (!validator.validate(bundles))
            return;

        // The address is put into a JSONObject and read back with optString, so the request
        // carries the same text that was typed.
        JSONObject json = new JSONObject();
        try {
            json.put("email", et_mail.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ResetPasswordRequest request = new ResetPasswordRequest();
        request.email = json.optString("email");
        sendRequest(RequestGenarator.resetPassword(request), true, LanguageController.getInstance().getValue("Login", "Mail sending"));
    }

    @Subscribe
    public void onResetPasswordResponse(ResetPasswordResponse response) {
        ac.showAlertDialog(response.description);
    }
}
