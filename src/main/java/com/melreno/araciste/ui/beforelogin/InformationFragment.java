/*
 * Shows a before-login status screen whose title, subtitle, icon and resend row depend on an
 * integer mode given at creation. newInstance packs the mode, email and message into the arguments
 * Bundle, and onViewCreated reads them back to choose the texts. Tapping the resend row sends an
 * e-mail confirmation request for the stored address, and a SendEmailConfirmationResponse received
 * through the Otto @Subscribe method then replaces the title and hides the row. The back icon
 * posts a BackPressEvent tagged with this fragment's name, and the open text calls
 * LoginActivity.returnCheckUser, so the host activity must be a LoginActivity.
 */
package com.melreno.araciste.ui.beforelogin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.araciste.R;
import com.melreno.araciste.activities.LoginActivity;
import com.melreno.araciste.fragments.BaseFragment;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.models.BackPressEvent;
import com.melreno.araciste.service.BaseApplication;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.SendEmailConfirmationRequest;
import com.melreno.araciste.service.model.SendEmailConfirmationResponse;
import com.melreno.araciste.views.MultiLanguageTextview;
import com.squareup.otto.Subscribe;

public class InformationFragment extends BaseFragment {

    @BindView(R.id.ivInfoIcon)
    ImageView ivInfoIcon;
    @BindView(R.id.tvInfoTitle)
    MultiLanguageTextview tvInfoTitle;
    @BindView(R.id.tvInfoSubTitle)
    MultiLanguageTextview tvInfoSubTitle;
    @BindView(R.id.llReSendActivationMail)
    LinearLayout llReSendActivationMail;
    @BindView(R.id.tvOpen)
    MultiLanguageTextview tvOpen;

    /**
     * Address used by onResendEmail; it is null when newInstance got null, because the "email" key
     * is then never put and Bundle.getString returns null for a missing key.
     */
    private String email;
    /**
     * Mode that picks the layout in onViewCreated: 0, 1 and 2 each have a branch, and any other
     * value leaves the views as the layout inflated them.
     */
    private int rootId;
    private String message;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param email email address
     * @return A new instance of fragment InformationFragment.
     */
    public static InformationFragment newInstance(int rootId,String email,String message) {
        Bundle args = new Bundle();
        // Only a non-null email is stored, but message is stored even when null, and rootId is
        // always stored.
        if (email != null) {
            args.putString("email", email);
        }
        args.putInt("rootId", rootId);
        args.putString("message", message);
        InformationFragment fragment = new InformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.information_fragment, container, false);
        // Binding must happen here, before onViewCreated, because onViewCreated writes to the
        // bound views and the click handlers are attached during binding.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are read again each time a view is created; getArguments() must be non-null,
        // which holds when the fragment was built through newInstance.
        rootId = getArguments().getInt("rootId");
        email = getArguments().getString("email");
        message = getArguments().getString("message");

        // Mode 0 hides the resend row and mode 1 shows it, while both use the same subtitle key on
        // the "Global" page.
        if (rootId == 0){
            tvInfoTitle.setLangText("Global","Verification mail sent to your e-mail address");
            tvInfoSubTitle.setLangText("Global","Please verify your e-mail address");
            llReSendActivationMail.setVisibility(View.GONE);
        }else if (rootId == 1){
            tvInfoTitle.setLangText("Global","E-mail address is not verified");
            tvInfoSubTitle.setLangText("Global","Please verify your e-mail address");
            llReSendActivationMail.setVisibility(View.VISIBLE);
        }else if (rootId == 2){
            // Mode 2 shows the caller's message as given, with no language lookup, blanks the
            // subtitle and swaps the icon to icon_check.
            tvInfoTitle.setText(message);
            tvInfoSubTitle.setText("");
            llReSendActivationMail.setVisibility(View.GONE);
            ivInfoIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_check));
        }
    }

    @OnClick(R.id.llReSendActivationMail)
    public void onResendEmail() {
        // The request carries only the email read from the arguments.
        SendEmailConfirmationRequest request = new SendEmailConfirmationRequest();
        request.email = email;

        // The progress text is looked up under the "Global" page and passed with the flag true to
        // BaseFragment.sendRequest.
        sendRequest(RequestGenarator.sendEmailConfirmation(request), true, LanguageController.getInstance().getValue("Global", "Activation code is sending again"));
    }

    @Subscribe
    public void onSendEmailConfirmationResponse(SendEmailConfirmationResponse response) {
        // A null response changes nothing; otherwise the title shows the server's description as
        // sent, and hiding the row stops a second resend from this screen.
        if (response != null) {
            tvInfoTitle.setText(response.description);
            tvInfoSubTitle.setLangText("Global","Please check your e-mail");
            llReSendActivationMail.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ivBack)
    public void onBackClick() {
        // The tag string lets subscribers to BackPressEvent tell which fragment asked to go back.
        BaseApplication.getInstance().getBusInstance().post(new BackPressEvent("InformationFragment"));
    }

    /**
     * The cast throws ClassCastException if the host activity is not a LoginActivity.
     */
    @OnClick(R.id.tvOpen)
    public void onOpenClick(){
        ((LoginActivity) getBaseActivity()).returnCheckUser();
    }
}
