/*
 * Collects name, e-mail, phone and message, checks them with a Validator and posts them as a
 * ContactFormRequest. onCreateView binds the fields and the send and back clicks. onViewCreated
 * then builds the validation bundles, and send depends on both. The reply is handled by the Otto
 * subscriber onContactFormResponse, not by a callback. Leaving the screen, from the back icon or
 * after a reply, is a BackPressEvent on the application bus that names this fragment.
 */
package com.melreno.araciste.ui.beforelogin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melreno.araciste.R;
import com.melreno.araciste.fragments.BaseFragment;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.models.BackPressEvent;
import com.melreno.araciste.service.BaseApplication;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.DefaultResponse;
import com.melreno.araciste.service.model.contactform.ContactFormRequest;
import com.melreno.araciste.utilities.Validation.InputType;
import com.melreno.araciste.utilities.Validation.ValidationBundle;
import com.melreno.araciste.utilities.Validation.Validator;
import com.melreno.araciste.views.MultiLanguageEdittext;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact form for people whose company is not served yet. A sent form shows the reply and
 * returns to the previous screen.
 */
public class ContactFormFragment extends BaseFragment {

    private MultiLanguageEdittext et_namesurname, et_mail, et_phone, et_message;
    private Validator validator;
    /**
     * One bundle per field, each paired with the InputType rule it must meet. send goes on only
     * when validator.validate accepts the whole list.
     */
    private List<ValidationBundle> bundles;

    public static ContactFormFragment newInstance() {
        return new ContactFormFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contactform, container, false);
        et_namesurname = view.findViewById(R.id.edittext_contactform_namesurname);
        et_mail = view.findViewById(R.id.edittext_contactform_mail);
        et_phone = view.findViewById(R.id.edittext_contactform_phone);
        et_message = view.findViewById(R.id.edittext_contactform_message);
        view.findViewById(R.id.textview_contactform_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        view.findViewById(R.id.imageview_contactform_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back is not done here. The same named event is posted on the bus that the
                // reply handler sends.
                BaseApplication.getInstance().getBusInstance().post(new BackPressEvent("ContactFormFragment"));
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        validator = new Validator(getBaseActivity());
        bundles = new ArrayList<>();
        bundles.add(new ValidationBundle(et_namesurname, InputType.NAME_SURNAME));
        bundles.add(new ValidationBundle(et_mail, InputType.MAIL));
        bundles.add(new ValidationBundle(et_phone, InputType.PHONE));
        bundles.add(new ValidationBundle(et_message, InputType.MESSAGE));
    }

    private void send() {
        // Invalid input stops here and no request is sent.
        if (!validator.validate(bundles))
            return;

        ContactFormRequest request = new ContactFormRequest();
        // Name and message go out as typed, untrimmed; only the e-mail is trimmed.
        request.nameLastname = et_namesurname.getText().toString();
        request.email = et_mail.getText().toString().trim();
        // The typed phone text first passes through getPhoneNumberWithoutFormated, and its result
        // then through getPhoneNumberWithCountryCode. Both are base-activity helpers, so the
        // fragment must be attached.
        request.phoneNumber = getBaseActivity().getPhoneNumberWithCountryCode(
                getBaseActivity().getPhoneNumberWithoutFormated(et_phone.getText().toString()));
        request.message = et_message.getText().toString();
        // No callback is passed, unlike the four-argument calls in the activities; the reply is
        // handled in onContactFormResponse.
        sendRequest(RequestGenarator.sendContactForm(request), true, LanguageController.getInstance().getValue("Global", "Please wait"));
    }

    @Subscribe
    public void onContactFormResponse(DefaultResponse response) {
        getBaseActivity().showAlertDialog(response.description);
        // Posted after the dialog call, so the reply's description is shown and the screen is then
        // left.
        BaseApplication.getInstance().getBusInstance().post(new BackPressEvent("ContactFormFragment"));
    }
}
