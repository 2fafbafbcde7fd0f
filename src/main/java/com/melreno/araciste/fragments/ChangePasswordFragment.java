/*
 * Lets the user change a password from within a ProfileActivity. The old password and the new one,
 * typed twice, are validated and sent as a ChangePasswordRequest through the base activity. The
 * reply comes back over the bus as a ChangePasswordResponse, and a dialog that can't be cancelled
 * shows its description. The dialog's button leaves the screen through the activity's back
 * handling. The views bound in onCreateView must exist before onViewCreated builds the validator
 * from them.
 */
package com.melreno.araciste.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melreno.araciste.R;
import com.melreno.araciste.activities.BaseActivity;
import com.melreno.araciste.activities.ProfileActivity;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.ChangePasswordRequest;
import com.melreno.araciste.service.model.ChangePasswordResponse;
import com.melreno.araciste.utilities.Validation.InputType;
import com.melreno.araciste.utilities.Validation.ValidationBundle;
import com.melreno.araciste.utilities.Validation.Validator;
import com.melreno.araciste.views.MultiLanguageEdittext;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ChangePasswordFragment extends BaseFragment {

    /**
     * The host, set in onAttach and cleared in onDetach; the Validator is built with it.
     */
    private BaseActivity ac;

    @BindView(R.id.edittext_changepasswordfragment_password)
    MultiLanguageEdittext et_password;

    @BindView(R.id.edittext_changepasswordfragment_password2)
    MultiLanguageEdittext et_password2;
    @BindView(R.id.etOldPassword)
    MultiLanguageEdittext etOldPassword;
    private Validator validator;
    private List<ValidationBundle> bundles;

    public ChangePasswordFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments Bundle stays empty; the fragment reads nothing from it.
     */
    public static ChangePasswordFragment newInstance() {
        Bundle args = new Bundle();
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_changepassword, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The validator and bundles are built here, after binding, because the bundles hold the
        // bound fields; changePassword needs both fields to be set.
        validator = new Validator(ac);
        bundles = new ArrayList<>();
        bundles.add(new ValidationBundle(etOldPassword, InputType.PASSWORD));
        // This bundle holds both new-password fields together, so the validator receives them as a
        // single entry.
        bundles.add(new ValidationBundle(et_password, et_password2, InputType.PASSWORD));
        // All three fields are masked as the user types.
        etOldPassword.setTransformationMethod(new PasswordTransformationMethod());
        et_password.setTransformationMethod(new PasswordTransformationMethod());
        et_password2.setTransformationMethod(new PasswordTransformationMethod());
    }

    @Override
    public void onAttach(Context context) {
        // The cast makes ProfileActivity the only allowed host; any other context throws
        // ClassCastException before BaseFragment stores it.
        ac = (ProfileActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        ac = null;
        super.onDetach();
    }

    @OnClick(R.id.ivBack)
    public void onBackClicked() {
        ((ProfileActivity) getBaseActivity()).onBackPressed();
    }

    @OnClick(R.id.textview_changepasswordfragment_send)
    void changePassword() {
        // Nothing is sent when validation fails.
        if (!validator.validate(bundles)) {
            return;
        }

        // All three texts are sent exactly as typed, with no trimming.
        ChangePasswordRequest request = new ChangePasswordRequest();
        request.currentPassword = etOldPassword.getText().toString();
        request.password = et_password.getText().toString();
        request.confirmPassword= et_password2.getText().toString();
        // The third argument is the progress text, looked up under the "Change Password" section.
        sendRequest(RequestGenarator.changePassword(request), true, LanguageController.getInstance().getValue("Change Password", "Please wait"));
    }

    @Subscribe
    public void onChangePassword(ChangePasswordResponse response) {
        // A null response, or one without a description, is ignored, so no dialog appears.
        if (response != null && response.description != null) {
            getBaseActivity().showAlertDialogNotCancelable(response.description, "", LanguageController.getInstance().getValue("Change Password", "Ok"), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    // Pressing the dialog's button leaves the screen the same way the back arrow
                    // does.
                    onBackClicked();
                }
            });
        }
    }
}
