/*
 * Lets a user set a new password using an e-mail and a token supplied at creation. newInstance
 * stores both in the arguments Bundle, and onCreate copies them into fields. onAttach keeps the
 * host activity in ac and reports a screen view, and onDetach drops it. On send, the two password
 * boxes are checked for empty and equal, then a ResetPasswordRequestModel is sent with a Retrofit
 * callback that pops the back stack on success or shows the first server error.
 */
package com.melreno.araciste.ui.beforelogin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.araciste.R;
import com.melreno.araciste.activities.BaseActivity;
import com.melreno.araciste.activities.LoginActivity;
import com.melreno.araciste.fragments.BaseFragment;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.service.ErrorConverter;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.BaseErrorResponse;
import com.melreno.araciste.service.model.ResetPasswordRequestModel;
import com.melreno.araciste.views.MultiLanguageEdittext;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordFragment extends BaseFragment {
 /**
  * Holds the host only between onAttach and onDetach.
  */
 private BaseActivity ac;
 /**
  * LanguageController page under which this screen's texts are looked up.
  */
 private final String PAGE = "Reset Password";
    private static final String ARG_EMAIL = "email";
    /**
     * Bundle key for the token; newInstance and onCreate must use the same constant.
     */
    private static final String ARG_TOKEN = "param2";

    @BindView(R.id.edittext_resetpassword_password)
    MultiLanguageEdittext et_password;
    @BindView(R.id.edittext_resetpassword_password_repeat)
    MultiLanguageEdittext et_password_repeat;

    private String email;
    private String token;


    /**
     * Android recreates fragments through this public no-arg constructor, and the values come back
     * from the arguments Bundle rather than from the constructor.
     */
    public ResetPasswordFragment() {
        // Required empty public constructor
    }

    /**
     * @param email Parameter 1.
     * @param token Parameter 2.
     * @return A new instance of fragment ResetPasswordFragment.
     */
    public static ResetPasswordFragment newInstance(String email, String token) {
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL, email);
        args.putString(ARG_TOKEN, token);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, email and token stay null and are sent as null in the request.
        if (getArguments() != null) {
            email = getArguments().getString(ARG_EMAIL);
            token = getArguments().getString(ARG_TOKEN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_reset_password, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException unless the host is a LoginActivity, and it runs
        // before super.onAttach.
        ac = (LoginActivity) context;
        ac.sendScreenView("Şifre Değiştir");

        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        ac=null;
        super.onDetach();
    }

    @OnClick(R.id.textview_resetpassword_send)
    void send() {
        // matches("") is true only for an empty string, so " " passes this check; the repeat box
        // must then equal the password exactly, so "abc" and "abc " do not match.
        if (et_password.getText().toString().matches("")) {
            getBaseActivity().showAlertDialog(LanguageController.getInstance().getValue(PAGE, "Passwords field can not be empty"));
        }
        else if (!et_password_repeat.getText().toString().equals(et_password.getText().toString())) {
            getBaseActivity().showAlertDialog(LanguageController.getInstance().getValue(PAGE, "Passwords do not match."));
        } else {
            ResetPasswordRequestModel body = new ResetPasswordRequestModel();
            body.email = email;
            // confirmPassword comes from the repeat box and already equals password at this point.
            body.confirmPassword = et_password_repeat.getText().toString();
            body.password = et_password.getText().toString();
            body.token=token;
            sendRequest(RequestGenarator.resetPassword(body), true, LanguageController.getInstance().getValue(PAGE,  "Password is changing"), new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    // The loader is dismissed first in both branches.
                    getBaseActivity().dismissLoader();
                    if (response.isSuccessful()) {
                        // On success this fragment is popped off the activity's back stack, which
                        // returns to the previous screen.
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else {
                        // Only the first entry of the parsed errors list is shown.
                        BaseErrorResponse errorResponse = ErrorConverter.parseError(response);
                        getBaseActivity().showAlertDialog(errorResponse.errors.get(0).error);
                    }
                }
                @Override
                public void onFailure(Call call, Throwable t) {
                    // On failure the loader is dismissed and a general error is shown.
                    getBaseActivity().dismissLoader();
                    getBaseActivity().showAlertDialog(LanguageController.getInstance().getValue("Global", "Unexpected error has occured. Please try again later."));
                }

            });
        }
    }

}
