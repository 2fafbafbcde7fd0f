/*
 * Shows the user's saved addresses and lets them add, edit, delete or pick one. getAddresses sends
 * a request, and the results come back through the @Subscribe handlers, which rebuild the rows,
 * open the editor or reload the list. The "isAddable" extra chooses between managing addresses and
 * picking one to return to the caller. Edit mode swaps each row's arrow icon for a delete icon,
 * using view lists that are rebuilt together with the rows.
 */
package com.melreno.araciste.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.melreno.araciste.service.model.address.AddressDetailResponse;
import com.melreno.araciste.service.model.address.AddressesResponse;
import com.melreno.araciste.service.model.address.DeleteAddressResponse;
import com.melreno.araciste.views.MultiLanguageTextview;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MyAddressesActivity extends BaseActivity {

    @BindView(R.id.textview_ab)
    MultiLanguageTextview tv_ab;
    @BindView(R.id.textview_myaddresses_edit)
    MultiLanguageTextview tv_edit;
    @BindView(R.id.imageview_ab_right)
    ImageView iv_ab_right;

    @BindView(R.id.linearlayout_myaddresses_addresses)
    LinearLayout ll_addresses;
    @BindView(R.id.scrollview_myaddresses_content)
    ScrollView sv_content;

    @BindView(R.id.linearlayout_myaddresses_nocontent)
    LinearLayout ll_nocontent;

    /**
     * Toggled only by editList; while true, row taps are ignored and delete icons are shown
     * instead of arrows.
     */
    private boolean isInEditMode = false;
    /**
     * False puts the screen in picker mode: the add button is hidden and tapping a row returns
     * that address's id to the caller.
     */
    private boolean isAddAble;
    /**
     * Filled one entry per row in the row-building addAddress, so editList can flip every row's
     * icons; both lists are replaced on each reload.
     */
    List<View> arrowViews;
    List<View> deleteViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaddresses);
        ButterKnife.bind(this);
        sendScreenView("Adreslerim");

        tv_ab.setLangText("My Address", "My Address");

        // Defaults to true when the caller passes no extra, so the screen opens in manage mode
        // unless told otherwise.
        isAddAble = getIntent().getBooleanExtra("isAddable", true);

        if (!isAddAble) {
            iv_ab_right.setVisibility(View.GONE);
        }
        getAddresses();
    }

    private void getAddresses() {
        // Fresh lists are created before the request so they only collect views from the rows that
        // the next list response builds.
        deleteViews = new ArrayList<>();
        arrowViews = new ArrayList<>();
        sendRequest(RequestGenarator.getAddresses(), true, LanguageController.getInstance().getValue("My Address", "Please wait"));
    }

    /**
     * Bound both to the system back action and to the left action bar image; either one just
     * finishes without setting a result, so the caller gets the default cancelled result.
     */
    @Override
    @OnClick(R.id.imageview_ab_left)
    public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.imageview_ab_right)
    public void addAddress() {
        // Request code 1 is also used for editing, and onActivityResult reloads only for that
        // code.
        startActivityForResult(new Intent(this, AddAddressActivity.class), 1);
    }

    @OnClick(R.id.textview_myaddresses_edit)
    public void editList() {
        if (!isInEditMode) {
            isInEditMode = true;
            tv_edit.setLangText("My Address", "OK");
            for (View view : deleteViews) {
                view.setVisibility(View.VISIBLE);
            }
            for (View view : arrowViews) {
                view.setVisibility(View.GONE);
            }
        } else {
            isInEditMode = false;
            tv_edit.setLangText("My Address", "EDIT LIST");
            for (View view : deleteViews) {
                view.setVisibility(View.GONE);
            }
            for (View view : arrowViews) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forcing the flag to true and then calling editList flips it to false, so coming back
        // from the editor always leaves edit mode: delete icons hidden, arrows shown, label "EDIT
        // LIST".
        isInEditMode = true;
        editList();

        // The list is reloaded only when the editor reports result code 1; any other result keeps
        // the rows already shown.
        if (requestCode == 1 && resultCode == 1) {
            getAddresses();
        }

    }

    /**
     * Builds one row for an address; it overloads the no-argument addAddress, which opens the add
     * screen.
     */
    private void addAddress(final AddressesResponse.AddressModel savedAddress) {
        View v = View.inflate(this, R.layout.item_myaddress, null);
        TextView tv_1 = (TextView) v.findViewById(R.id.textview_item_savedaddress_1);
        tv_1.setText(savedAddress.name);
        TextView tv_2 = (TextView) v.findViewById(R.id.textview_item_savedaddress_2);
        tv_2.setText(savedAddress.address);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row taps do nothing in edit mode, so only the delete icon acts there.
                if (isInEditMode) return;
                if (!isAddAble) {
                    // Picker mode: hands back the address id under "id" with result code 1 and
                    // closes.
                    Intent i = new Intent();
                    i.putExtra("id", savedAddress.id);
                    setResult(1, i);
                    finish();
                } else {
                    editAddress(savedAddress);
                }
            }
        });
        v.findViewById(R.id.imageview_myaddress_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete request is sent only after the user confirms in the dialog.
                showAlertDialog(LanguageController.getInstance().getValue("My Address", "Would you like to delete chosen address?"), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        deleteAddress(savedAddress.id);

                    }
                });
            }
        });
        // A row built while edit mode is on shows its delete icon right away.
        if (isInEditMode) {
            v.findViewById(R.id.imageview_myaddress_delete).setVisibility(View.VISIBLE);
        }
        // Registered so that later editList toggles also reach this row's icons.
        deleteViews.add(v.findViewById(R.id.imageview_myaddress_delete));
        arrowViews.add(v.findViewById(R.id.imageview_myaddress_arrow));
        ll_addresses.addView(v);
    }

    /**
     * Fetches the full address first; the editor opens only once onAddressDetailResponse receives
     * the details.
     */
    private void editAddress(AddressesResponse.AddressModel savedAddress) {
        sendRequest(RequestGenarator.getAddressDetail(savedAddress.id), true, LanguageController.getInstance().getValue("My Address", "Address is taking"));

    }

    private void deleteAddress(int id) {
        sendRequest(RequestGenarator.deleteAddress(id), true, LanguageController.getInstance().getValue("My Address", "Address is deleting"));
    }

    @Subscribe
    public void onAddressListResponse(AddressesResponse addressesResponse) {
        // Old rows are cleared before rebuilding. An empty list hides the edit button and the
        // scroll view and shows the empty-state layout instead.
        ll_addresses.removeAllViews();
        if (addressesResponse.addressModel.size() == 0) {
            tv_edit.setVisibility(View.GONE);
            ll_nocontent.setVisibility(View.VISIBLE);
            sv_content.setVisibility(View.GONE);
        } else {
            tv_edit.setVisibility(View.VISIBLE);
            ll_nocontent.setVisibility(View.GONE);
            sv_content.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < addressesResponse.addressModel.size(); i++) {
            addAddress(addressesResponse.addressModel.get(i));
        }
    }

    @Subscribe
    public void onAddressDetailResponse(AddressDetailResponse addressDetailResponse) {
        // Opening the editor is limited to manage mode.
        if (isAddAble) {
            Intent i = new Intent(this, AddAddressActivity.class);
            i.putExtra("latitude", addressDetailResponse.latitude);
            i.putExtra("longitude", addressDetailResponse.longitude);
            i.putExtra("title", addressDetailResponse.name);
            i.putExtra("address", addressDetailResponse.address);
            i.putExtra("id", addressDetailResponse.id);
            i.putExtra("isEdit", true);
            // Shares request code 1 with adding, so a successful edit also triggers a reload in
            // onActivityResult.
            startActivityForResult(i, 1);
        }
    }

    /**
     * Same method name as the list handler, but Otto dispatches by parameter type, so this one
     * handles delete results; it reloads without looking at the response.
     */
    @Subscribe
    public void onAddressListResponse(DeleteAddressResponse deleteAddressResponse) {
        getAddresses();
    }
}
