/*
 * Shows a contact form, prefilled from the launching intent, and on done validates it and returns
 * the entered values to the caller as an activity result instead of sending them anywhere.
 * onCreate binds the views, installs the phone formatter, fills the fields and builds the
 * validation list that done() checks. done() then compares the entry against the contact list held
 * by the base class before finishing.
 */
package com.melreno.araciste.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.araciste.R;
import com.melreno.araciste.service.model.contact.AddContactRequestModel;
import com.melreno.araciste.service.model.contact.ContactsResponse;
import com.melreno.araciste.utilities.PhoneNumberFormatter;
import com.melreno.araciste.utilities.Validation.InputType;
import com.melreno.araciste.utilities.Validation.ValidationBundle;
import com.melreno.araciste.utilities.Validation.Validator;
import com.melreno.araciste.views.MultiLanguageEdittext;
import com.melreno.araciste.views.MultiLanguageTextview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AddContactActivity extends BaseActivity {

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

    @BindView(R.id.linearlayout_addcontact_addfav)
    LinearLayout ll_addfav;

    /**
     * Holds the name, surname and phone rules, built once in onCreate; email is not validated on
     * this screen.
     */
    List<ValidationBundle> bundles;
    Validator validator;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcontact);
        ButterKnife.bind(this);
        sendScreenView("Favori Kişilerim Detay");
        // The same formatter object serves as both text watcher and focus listener on the number
        // field, and it is also given the country code field.
        PhoneNumberFormatter phoneNumberFormatter = new PhoneNumberFormatter(new WeakReference<MultiLanguageEdittext>(et_phonenumber), et_countrycode);
        et_phonenumber.addTextChangedListener(phoneNumberFormatter);
        et_phonenumber.setOnFocusChangeListener(phoneNumberFormatter);

        // The header text depends only on the isEdit extra; a missing extra counts as adding.
        if (getIntent().getBooleanExtra("isEdit", false)) {
            ((MultiLanguageTextview) findViewById(R.id.textview_ab)).setLangText("Add Contact", "Contact Information");
        }else {
            ((MultiLanguageTextview) findViewById(R.id.textview_ab)).setLangText("Add Contact", "Add Contact");
        }
        // The information text and the favourite checkbox row belong to the shared layout but are
        // never shown here.
        tv_informationtext.setVisibility(View.GONE);
        ll_addfav.setVisibility(View.GONE);
        et_name.setText(getIntent().getStringExtra("name"));
        et_surname.setText(getIntent().getStringExtra("surname"));
        // The phone extra is stripped of formatting before display; because setText runs after the
        // formatter was attached, the formatter also sees this text.
        et_phonenumber.setText(getPhoneNumberWithoutFormated(getIntent().getStringExtra("phone")));
        et_email.setText(getIntent().getStringExtra("email"));

        // matches("") is true only for the empty string, so the country code field appears as soon
        // as any number was passed in.
        if (!et_phonenumber.getText().toString().matches("")) {
            et_countrycode.setVisibility(View.VISIBLE);
        }
        validator = new Validator(this);

        bundles = new ArrayList<ValidationBundle>();
        bundles.add(new ValidationBundle(et_name, InputType.NAME));
        bundles.add(new ValidationBundle(et_surname, InputType.SURNAME));
        bundles.add(new ValidationBundle(et_phonenumber, InputType.PHONE));
    }




    @OnClick(R.id.imageview_ab_left)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.textview_addcontact_done)
    void done(){
        // A failed validation leaves the form open and returns nothing.
        if (!validator.validate(bundles))
            return;
        AddContactRequestModel addContactRequestModel = new AddContactRequestModel();
        addContactRequestModel.name = et_name.getText().toString();
        addContactRequestModel.lastname = et_surname.getText().toString();
        // This number is built from the displayed text with the country code added, for comparison
        // with stored contacts; the returned extra uses the unformatted number instead.
        addContactRequestModel.phoneNumber = getPhoneNumberWithCountryCode(et_phonenumber.getText().toString());
        addContactRequestModel.email = et_email.getText().toString();
        // The model is used only for this list check and is not sent. The form is returned only
        // when containsContactList returns true; otherwise the alert shows and the activity stays
        // open. An edited contact is not compared with itself.
        List<ContactsResponse.ContactModel> others = new ArrayList<>();
        // A missing id extra defaults to 0, so when adding, only a contact whose id is 0 would be
        // left out of the comparison.
        for (ContactsResponse.ContactModel contact : mContactList)
            if (contact.id != getIntent().getIntExtra("id", 0)) others.add(contact);
        if (containsContactList(addContactRequestModel, others)){
            Intent output = new Intent();
            // The id extra is passed through unchanged, and is 0 when none was given.
            output.putExtra("id",getIntent().getIntExtra("id",0));
            output.putExtra("name", et_name.getText().toString());
            output.putExtra("surname", et_surname.getText().toString());
            output.putExtra("phone", getPhoneNumberWithoutFormated(et_phonenumber.getText().toString()));
            output.putExtra("email", et_email.getText().toString());
            // Result code 1 with these extras is what the caller receives; leaving by the back
            // arrow never sets this result.
            setResult(1, output);
            finish();
        }else{
            showAlertDialog("Eklemek istediğiniz kişi listenizde zaten mevcut");
        }
    }
}
