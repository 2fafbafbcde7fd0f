/*
 * Shows the user's saved contacts as inflated rows in a scrolling list, and lets them add, edit
 * and delete entries through server requests. Each request goes out through sendRequest. Its reply
 * comes back as an Otto event to one of the @Subscribe methods: the list reply rebuilds every row,
 * and the add, update and delete replies ask for the list again. addContactView builds each row
 * and records its delete and arrow icons, so editList can switch all of them between edit mode and
 * normal mode. The add and edit screens return through onActivityResult with request code 1, which
 * turns the returned fields into an add or update request.
 */
package com.melreno.araciste.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melreno.araciste.R;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.DefaultResponse;
import com.melreno.araciste.service.model.contact.AddContactRequestModel;
import com.melreno.araciste.service.model.contact.AddContactResponse;
import com.melreno.araciste.service.model.contact.ContactsResponse;
import com.melreno.araciste.views.MultiLanguageTextview;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyContactsActivity extends BaseActivity {
    @BindView(R.id.textview_ab) MultiLanguageTextview tv_ab;
    @BindView(R.id.textview_mycontacts_edit) MultiLanguageTextview tv_edit;
    @BindView(R.id.linearlayout_mycontacts) LinearLayout ll_contacts;
    @BindView(R.id.scrollview_mycontacts_content) ScrollView sv_content;
    @BindView(R.id.linearlayout_mycontacts_nocontent) LinearLayout ll_nocontent;

    /**
     * Edit mode shows every row's delete icon and hides its arrow; while it is on, tapping a row
     * does nothing.
     */
    private boolean isInEditMode = false;
    /**
     * Arrow and delete icons of the rows now shown. addContactView fills these lists and
     * getContacts empties them, so editList only touches rows of the latest list.
     */
    List<View> arrowViews;
    List<View> deleteViews;
    private boolean isShowPhonebook = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycontacts);
        ButterKnife.bind(this);

        sendScreenView("Favori Kişilerim");

        tv_ab.setLangText("My Contacts", "Contact List");
        // The list is loaded once here; later reloads come from the add, update and delete
        // responses.
        getContacts();
    }

    private void getContacts() {
        // The icon lists are reset before the request goes out, so rows built from the coming
        // response start from empty lists instead of joining the old rows' icons.
        deleteViews = new ArrayList<>();
        arrowViews = new ArrayList<>();
        sendRequest(RequestGenarator.getContactList(), false, LanguageController.getInstance().getValue("My Contacts", "Please wait"));
    }

    @Override
    @OnClick(R.id.imageview_ab_left)
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Subscribe
    public void onContactsListResponse(ContactsResponse contactsResponse) {
        // All rows are removed first, so each response replaces the list rather than appending to
        // it.
        ll_contacts.removeAllViews();
        mContactList = new ArrayList<>();
        mContactList.addAll(contactsResponse.contactModel);

        // An empty list hides the edit button and the scroll view and shows the no-content layout;
        // any other size does the opposite.
        if (contactsResponse.contactModel.size() == 0) {
            tv_edit.setVisibility(View.GONE);
            sv_content.setVisibility(View.GONE);
            ll_nocontent.setVisibility(View.VISIBLE);
        } else {
            tv_edit.setVisibility(View.VISIBLE);
            sv_content.setVisibility(View.VISIBLE);
            ll_nocontent.setVisibility(View.GONE);
        }

        for (int i = 0; i < contactsResponse.contactModel.size(); i++) {
            addContactView(contactsResponse.contactModel.get(i));
        }
    }

    /**
     * Position 0 opens AddContactActivity and position 1 the user search, both with request code
     * 1, the same code used for editing, so onActivityResult handles them the same way.
     */
    @OnClick(R.id.imageview_ab_right)
    public void addContact() {
        String enterName = LanguageController.getInstance().getValue("My Contacts", "Type Name");
        String addContact = LanguageController.getInstance().getValue("My Contacts", "Add Contact");

        String users = LanguageController.getInstance().getValue("My Contacts", "Add From User List");
        // The order of this array sets the positions handled below: 0 for typing a name, 1 for
        // picking from the user list.
        CharSequence[] items = new CharSequence[]{enterName, users};
        new MaterialDialog.Builder(this)
                .title(addContact)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence itemText) {
                        if (position == 0) {
                            Intent intent = new Intent(MyContactsActivity.this, AddContactActivity.class);
                            startActivityForResult(intent, 1);
                            dialog.dismiss();
                        } else if (position == 1) {
                            startActivityForResult(new Intent(MyContactsActivity.this, SearchableMyContactsActivity.class), 1);
                            dialog.dismiss();
                        }
                    }
                })
                .show();
    }

    @OnClick(R.id.textview_mycontacts_edit)
    public void editList() {
        // Each call toggles the mode and sets every recorded icon to match, so two calls bring the
        // screen back to where it was.
        if (!isInEditMode) {
            isInEditMode = true;
            tv_edit.setLangText("Global", "OK");
            for (View view : deleteViews) {
                view.setVisibility(View.VISIBLE);
            }
            for (View view : arrowViews) {
                view.setVisibility(View.GONE);
            }
        } else {
            isInEditMode = false;
            tv_edit.setLangText("My Contacts", "EDIT LIST");
            for (View view : deleteViews) {
                view.setVisibility(View.GONE);
            }
            for (View view : arrowViews) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    private void addContactView(final ContactsResponse.ContactModel cm) {
        // Inflated with no parent; the row is attached only at the end, with addView.
        View viewContact = View.inflate(MyContactsActivity.this, R.layout.item_mycontact, null);
        ((TextView) viewContact.findViewById(R.id.textview_item_savedcontact_1)).setText(cm.name + " " + cm.lastname);
        viewContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode a tap on the row is ignored, so only the delete icon reacts.
                if (isInEditMode) {
                    return;
                }
                // The row's fields go to AddContactActivity with isEdit true and the contact's id.
                // When that screen returns result 1, onActivityResult passes the nonzero id to
                // saveContact, which sends an update.
                Intent intent = new Intent(MyContactsActivity.this, AddContactActivity.class);
                intent.putExtra("id", cm.id);
                intent.putExtra("name", cm.name);
                intent.putExtra("surname", cm.lastname);
                intent.putExtra("phone", cm.phoneNumber);
                intent.putExtra("email", cm.email);
                intent.putExtra("isEdit", true);
                startActivityForResult(intent, 1);
            }
        });
        viewContact.findViewById(R.id.imageview_mycontact_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String wouldDeleteContact = LanguageController.getInstance().getValue("My Contacts", "Would you like to delete chosen contact?");
                // Deletion runs only from the dialog's button callback, after the dialog is
                // dismissed.
                showAlertDialog(wouldDeleteContact, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick (MaterialDialog dialog, DialogAction which){
                        dialog.dismiss();
                        deleteContact(cm);
                    }
                });
            }
        });
        // A row built while edit mode is on shows its delete icon at once.
        if (isInEditMode) {
            viewContact.findViewById(R.id.imageview_mycontact_delete).setVisibility(View.VISIBLE);
        }
        // Recording the icons lets editList toggle this row together with all the others.
        deleteViews.add(viewContact.findViewById(R.id.imageview_mycontact_delete));
        arrowViews.add(viewContact.findViewById(R.id.imageview_mycontact_arrow));

        ll_contacts.addView(viewContact);
    }

    private void deleteContact(ContactsResponse.ContactModel cm) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", cm.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request carries only the contact's id.
        sendRequest(RequestGenarator.deleteContact(cm.id), true, LanguageController.getInstance().getValue("My Contacts", "Contact is deleting"));
    }

    @Subscribe
    public void onDeleteContact(DefaultResponse deleteContactResponse) {
        getContacts();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Setting the flag to true and then calling editList, which flips it back, always leaves
        // normal mode: arrows shown, delete icons hidden, label reset, whatever the mode was
        // before.
        isInEditMode = true;
        editList();

        // Result code 1 from request 1 means the add or edit screen returned the contact fields;
        // an id of 0 marks a new contact.
        if (requestCode == 1 && resultCode == 1) {
            int id = data.getIntExtra("id", 0);
            String name = data.getStringExtra("name");
            String surname = data.getStringExtra("surname");
            String phone = data.getStringExtra("phone");
            String email = data.getStringExtra("email");
            saveContact(id, name, surname, phone, email);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String number = null;
            // querying contact data store
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor.moveToFirst()) {
                String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                String hasNumber = cursor.getString(cursor
                        .getColumnIndexOrThrow(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                // HAS_PHONE_NUMBER is "1" when the contact has a phone number. Only then are its
                // phone rows queried by contact id, and the first one is taken.
                if (hasNumber.equalsIgnoreCase("1")) {
                    Cursor phones = getContentResolver()
                            .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                    new String[]{id}, null);
                    if (phones != null) {
                        phones.moveToFirst();
                        number = phones
                                .getString(phones
                                        .getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        phones.close();
                        System.out.println("number is:" + number);
                    }
                }
                String name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                String firstname = name;
                String lastname = "";
                // the last word of the display name becomes the surname, the rest the first name
                String[] splits = name.split(" ");
                // For "first second third" the loop gives firstname "first second" and lastname
                // "third". A single word such as "first" leaves firstname as the whole name and
                // lastname empty.
                if (splits.length != 1) {
                    firstname = "";
                    for (int i = 0; i < splits.length; i++) {
                        if (i == splits.length - 1) {
                            lastname = splits[i];
                        } else if (firstname.length() > 0) {
                            firstname += (" " + splits[i]);
                        } else {
                            firstname += splits[i];
                        }
                    }
                }
                // The picked contact opens the add screen with id 0 and isEdit false under request
                // code 1. Its result comes back through the branch above and is saved as a new
                // contact.
                Intent intent = new Intent(this, AddContactActivity.class);
                intent.putExtra("id", 0);
                intent.putExtra("name", firstname);
                intent.putExtra("surname", lastname);
                intent.putExtra("isEdit", false);
                intent.putExtra("phone", number);
                startActivityForResult(intent, 1);
            }
        }
    }

    private void saveContact(int id, String name, String surname, String phone, String email) {
        AddContactRequestModel addContactRequestModel = new AddContactRequestModel();
        addContactRequestModel.lastname = surname;
        addContactRequestModel.name = name;
        // The literal "90" is put in front of the phone string as received; for example "123" is
        // sent as "90123".
        addContactRequestModel.phoneNumber = "90" + phone;
        addContactRequestModel.email = email;
        // A nonzero id updates that contact and 0 adds a new one; both send the same model and
        // loading text.
        if (id != 0) {
            sendRequest(RequestGenarator.updateContact(id, addContactRequestModel), true, LanguageController.getInstance().getValue("My Contacts", "Contact is adding"));
        } else {
            sendRequest(RequestGenarator.addContact(addContactRequestModel), true, LanguageController.getInstance().getValue("My Contacts", "Contact is adding"));
        }
    }

    @Subscribe
    public void onSaveContact(AddContactResponse addContactResponse) {
        getContacts();
    }
}
