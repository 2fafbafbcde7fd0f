/*
 * Lets the user edit a contact's name, surname and phone number, starting from values passed in
 * the launch intent, and hands the edited values back to the caller. The phone field is
 * reformatted as the user types. On done, only the name and surname go through the Validator. The
 * phone number is returned as digits only, with result code 1.
 */
package com.melreno.araciste.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.araciste.R;
import com.melreno.araciste.utilities.PhoneNumberFormatter;
import com.melreno.araciste.utilities.Validation.InputType;
import com.melreno.araciste.utilities.Validation.ValidationBundle;
import com.melreno.araciste.utilities.Validation.Validator;
import com.melreno.araciste.views.MultiLanguageEdittext;
import com.melreno.araciste.views.MultiLanguageTextview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EditPrimaryContactActivity extends BaseActivity {

    @BindView(R.id.edittext_editprimarycontact_name) MultiLanguageEdittext et_name;
    @BindView(R.id.edittext_editprimarycontact_surname) MultiLanguageEdittext et_surname;
    @BindView(R.id.edittext_editprimarycontact_phone) MultiLanguageEdittext et_phone;

    /**
     * Each bundle pairs a field with the input type it is checked against. The phone field has no
     * bundle, so done() does not check it through the Validator.
     */
    List<ValidationBundle> bundles;
    Validator validator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editprimarycontact);
        ((MultiLanguageTextview)  findViewById(R.id.textview_ab)).setLangText("Contact Information", "Contact Information");

        ButterKnife.bind(this);

        PhoneNumberFormatter phoneNumberFormatter =  new PhoneNumberFormatter (new WeakReference<MultiLanguageEdittext>(et_phone));
        et_phone.addTextChangedListener(phoneNumberFormatter);

        et_name.setText(getIntent().getStringExtra("name"));
        et_surname.setText(getIntent().getStringExtra("surname"));
        // Strips every non-digit, so "(555) 12-34" becomes "5551234" before the formatter
        // reformats it. The caller must supply a "phone" extra.
        et_phone.setText(getIntent().getStringExtra("phone").replaceAll("[^0-9]", ""));

        validator = new Validator(this);
        bundles = new ArrayList<>();

        bundles.add(new ValidationBundle(et_name, InputType.NAME));
        bundles.add(new ValidationBundle(et_surname, InputType.SURNAME));

    }

    @OnClick(R.id.imageview_ab_left)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.textview_editprimarycontact_done)
    void done() {

        // A failed validation leaves the activity open with the edits in place.
        if(!validator.validate(bundles)){ return;}
        Intent intent = new Intent();
        intent.putExtra("name", et_name.getText().toString());
        intent.putExtra("surname", et_surname.getText().toString());
        // Removes the formatter's added characters again, so the caller gets the same digits-only
        // form it sent.
        intent.putExtra("phone", et_phone.getText().toString().replaceAll("[^0-9]", ""));
        // The code is 1, not RESULT_OK (-1), so the caller must compare against 1.
        setResult(1, intent);
        finish();
    }
}
