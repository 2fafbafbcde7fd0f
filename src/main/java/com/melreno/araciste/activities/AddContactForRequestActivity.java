/*
 * Shows the contact form in a request flow and returns the entered contact to the caller,
 * optionally saving it first as a favourite. onCreate sets up the formatter, adjusts the screen
 * for a primary contact, prefills the fields and builds the validation list. done() either
 * finishes at once with the values or, when the favourite box is ticked, checks for a duplicate
 * and sends an add-contact request. In that case the activity finishes from onAddingContact when
 * an AddContactResponse arrives through the Otto bus.
 */
package com.melreno.araciste.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.araciste.R;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.contact.AddContactRequestModel;
import com.melreno.araciste.service.model.contact.AddContactResponse;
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

public class AddContactForRequestActivity extends BaseActivity {

    @BindView(R.id.edittext_addcontact_name)
    MultiLanguageEdittext et_name;

    @BindView(R.id.edittext_addcontact_surname)
    MultiLanguageEdittext et_surname;

    @BindView(R.id.edittext_addcontact_phonenumber)
    MultiLanguageEdittext et_phonenumber;

    @BindView(R.id.edittext_addcontact_email)
    MultiLanguageEdittext et_email;

    @BindView(R.id.edittext_addcontact_phone_code)
    MultiLanguageEdittext et_countrycode;

    @BindView(R.id.textview_addcontact_informationtext)
    MultiLanguageTextview tv_informationtext;

    @BindView(R.id.textview_ab)
    MultiLanguageTextview tv_title;

    @BindView(R.id.linearlayout_addcontact_addfav)
    LinearLayout ll_addfav;

    @BindView(R.id.imageview_addcontact_addfav)
    ImageView iv_check;

    @BindView(R.id.textview_addcontact_email_title)
    MultiLanguageTextview tv_emailtitle;

    @BindView(R.id.textview_addcontact_surname_phonenumber)
    MultiLanguageTextview tv_phonetitle;

    @BindView(R.id.ralativelayout_addcontact_emailfield)
    LinearLayout rl_emailfield;

    @BindView(R.id.imageview_addcontact_seperator_email)
    ImageView iv_seperator_email;

    List<ValidationBundle> bundles;
    Validator validator;
    /**
     * Toggled by clickAddFav; in done() it decides whether a network save happens before the
     * result is returned.
     */
    private boolean addFav = false;

    /**
     * Set from the primaryContact extra; when true, email becomes a required, validated field.
     */
    private boolean primaryContact = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcontact);
        ButterKnife.bind(this);

        PhoneNumberFormatter phoneNumberFormatter = new PhoneNumberFormatter(new WeakReference<MultiLanguageEdittext>(et_phonenumber), et_countrycode);
        et_phonenumber.addTextChangedListener(phoneNumberFormatter);
        et_phonenumber.setOnFocusChangeListener(phoneNumberFormatter);
        sendScreenView("Favori Kişilerim Detay");

        if (getIntent().getBooleanExtra("isEdit", false)) {
            tv_title.setLangText("Add Contact", "Contact Information");
        } else {
            tv_title.setLangText("Add Contact", "Add Contact");
        }

        // For a primary contact the title is replaced, overriding the isEdit title set just above,
        // and the email field with its separator is shown.
        if (getIntent().getBooleanExtra("primaryContact", false)) {
            primaryContact = true;
            tv_informationtext.setVisibility(View.VISIBLE);
            tv_title.setLangText("Add Contact", "Primary Contact");
            rl_emailfield.setVisibility(View.VISIBLE);
            iv_seperator_email.setVisibility(View.VISIBLE);
            tv_emailtitle.setLangText("Add Contact", "E-MAIL", true);
            et_email.setHint("Add Contact", "Enter e-mail address", true);
        } else {
            primaryContact = false;
            tv_informationtext.setVisibility(View.GONE);
        }
        et_name.setText(getIntent().getStringExtra("name"));
        et_surname.setText(getIntent().getStringExtra("surname"));
        et_phonenumber.setText(getPhoneNumberWithoutFormated(getIntent().getStringExtra("phone")));
        et_email.setText(getIntent().getStringExtra("email"));

        // When a number is already passed in, the favourite option is hidden so it cannot be
        // ticked and addFav stays false; the country code field is shown instead.
        if (!et_phonenumber.getText().toString().matches("")) {
            ll_addfav.setVisibility(View.GONE);
            et_countrycode.setVisibility(View.VISIBLE);
        }
        validator = new Validator(this);

        bundles = new ArrayList<ValidationBundle>();
        bundles.add(new ValidationBundle(et_name, InputType.NAME));
        bundles.add(new ValidationBundle(et_surname, InputType.SURNAME));
        bundles.add(new ValidationBundle(et_phonenumber, InputType.PHONE));
        // Email is validated only for a primary contact; otherwise any text, including none, is
        // accepted.
        if (primaryContact)
            bundles.add(new ValidationBundle(et_email, InputType.MAIL));


    }

    @OnClick(R.id.imageview_ab_left)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.linearlayout_addcontact_addfav)
    void clickAddFav() {
        // The checkbox image and the flag are flipped together, so they always match.
        if (addFav) {
            iv_check.setImageResource(R.drawable.checkbox_unchecked);
            addFav = false;
        } else {
            iv_check.setImageResource(R.drawable.checkbox_checked);
            addFav = true;
        }
    }

    @OnClick(R.id.textview_addcontact_done)
    void done() {
        if (!validator.validate(bundles))
            return;

        if (addFav) {
            AddContactRequestModel addContactRequestModel = new AddContactRequestModel();
            addContactRequestModel.name = et_name.getText().toString();
            addContactRequestModel.lastname = et_surname.getText().toString();
            // Here the displayed number is stripped of formatting before the country code is
            // added, giving the form that is sent in the request.
            addContactRequestModel.phoneNumber = getPhoneNumberWithCountryCode(getPhoneNumberWithoutFormated(et_phonenumber.getText().toString()));
            addContactRequestModel.email = et_email.getText().toString();
            // A false result means the contact is already present: the alert shows and nothing is
            // sent.
            if (!containsContactList(addContactRequestModel, mContactList)) {
                showAlertDialog(LanguageController.getInstance().getValue("Add Contact", "The person you want to add is already in your list"));
                return;
            }
            // The activity stays open while the request runs; onAddingContact closes it, not this
            // method.
            sendRequest(RequestGenarator.addContact(addContactRequestModel), true, LanguageController.getInstance().getValue("Add Contact", "Contact is adding"));
        } else {
            // Without the favourite box ticked, nothing is saved and the unformatted number is
            // returned directly.
            Intent output = new Intent();
            output.putExtra("name", et_name.getText().toString());
            output.putExtra("surname", et_surname.getText().toString());
            output.putExtra("phone", getPhoneNumberWithoutFormated(et_phonenumber.getText().toString()));
            output.putExtra("email", et_email.getText().toString());
            setResult(1, output);
            finish();
        }
    }

    @Subscribe
    public void onAddingContact(AddContactResponse result) {
        Intent output = new Intent();
        output.putExtra("name", et_name.getText().toString());
        output.putExtra("surname", et_surname.getText().toString());
        output.putExtra("phone", getPhoneNumberWithoutFormated(et_phonenumber.getText().toString()));
        output.putExtra("email", et_email.getText().toString());
        setResult(1, output);
        finish();
    }

}
