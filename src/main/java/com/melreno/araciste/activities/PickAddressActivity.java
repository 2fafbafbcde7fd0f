/*
 * Screen with an address text field whose changes call getAddresses; the action bar's right text
 * view closes it. getAddresses creates the saved-address list on the first call, and for later
 * queries of two or more characters builds a JSON object with the query under predictionText.
 */
package com.melreno.araciste.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melreno.araciste.R;
import com.melreno.araciste.models.AddressResult;
import com.melreno.araciste.models.SavedAddress;
import com.melreno.araciste.views.MultiLanguageEdittext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PickAddressActivity extends BaseActivity {
    @BindView(R.id.edittext_pickaddressactivity) MultiLanguageEdittext et_pickaddress;
    @BindView(R.id.recyclerview_pickaddress) RecyclerView rv_pickaddress;

    List<SavedAddress> savedAddressList;
    List<AddressResult> addressResultList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickaddress);
        ButterKnife.bind(this);

        getAddresses("");
    }

    private void getAddresses(String query) {
        // With isFromMyAddresses true, the list is replaced by a new empty one on every call, so
        // the null branch below is never taken and even the first call reaches the length check.
        if (getIntent().getBooleanExtra("isFromMyAddresses", false)) {
            savedAddressList = new ArrayList<>();
        }
        if (savedAddressList == null) {
            savedAddressList = new ArrayList<>();
        } else {
            // Example with the flag false: onCreate's empty query only creates the list, a later
            // "a" returns here, and "ab" reaches the JSON step.
            if (query.length() < 2) return;

            JSONObject json = new JSONObject();
            try {
                json.put("predictionText", query);
            } catch (JSONException e) {e.printStackTrace();}
        }
    }

    @OnTextChanged(R.id.edittext_pickaddressactivity) void textChanged(CharSequence query, int start, int before, int count) {
        // Empty text is filtered out here, so clearing the field never calls getAddresses.
        if (query.length() > 0) {
            getAddresses(query.toString());
        }
    }
    @OnClick(R.id.textview_ab_right) void back() {onBackPressed();}
}
