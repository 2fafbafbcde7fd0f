/*
 * Shows transfer types from the server in a single-section list and hands the tapped one back to
 * the caller. onCreate puts one RVSection into a SectionedRecyclerViewAdapter and fills it when
 * the request answers. afterTextChanged hands every edit to that section's filter, and onNoContent
 * shows or hides the empty label. Only the transfer-type onClick overload acts; the customer and
 * contact overloads are here because RVSection.ItemClickListener declares them.
 */
package com.melreno.araciste.ui.afterlogin.searchable.transfertype;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melreno.araciste.R;
import com.melreno.araciste.activities.BaseActivity;
import com.melreno.araciste.activities.NewRequestActivity;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.CustomerUserResponseModel;
import com.melreno.araciste.service.model.contact.ContactsResponse;
import com.melreno.araciste.service.model.trip.TransferTypesResponse;
import com.melreno.araciste.views.MultiLanguageEdittext;
import com.melreno.araciste.views.PRecyclerView;
import com.melreno.araciste.views.RVSection;
import com.melreno.araciste.views.SimpleItemDecorator;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the transfer types and filters them locally as the user types. A pick finishes with
 * NewRequestActivity's success code and the type's text and value.
 */
public class SearchableTransferTypeActivity extends BaseActivity implements TextWatcher, RVSection.ItemClickListener {

    /**
     * Empty-result label; onNoContent is the only code that changes its visibility after onCreate.
     */
    private View tvNoResult;
    /**
     * The single section of the adapter. The response callback fills it and afterTextChanged
     * filters it, so both paths go through this field.
     */
    private RVSection transferTypeSection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity_user_search layout is used here, so every view below is looked up by that
        // layout's ids, and its info text is hidden at once.
        setContentView(R.layout.activity_user_search);

        // The list shows at once, so the search hint is not needed.
        findViewById(R.id.tvUserSearchInfo).setVisibility(View.GONE);
        tvNoResult = findViewById(R.id.tvUserSearchNoResult);
        ((MultiLanguageEdittext) findViewById(R.id.etUserSearchEdt)).addTextChangedListener(this);
        findViewById(R.id.ivUserSearchBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        SectionedRecyclerViewAdapter sectionedAdapter = new SectionedRecyclerViewAdapter();
        // This activity is passed twice to the section. It implements RVSection.ItemClickListener,
        // so taps on rows come back into the onClick overloads below.
        transferTypeSection = new RVSection(sectionedAdapter, this, this, "New Request", "Transfer Type", RVSection.SectionViewType.TRANSFER_TYPE);
        sectionedAdapter.addSection(transferTypeSection);
        PRecyclerView rv = findViewById(R.id.rvUserSearchRV);
        rv.addItemDecoration(new SimpleItemDecorator(this, LinearLayoutManager.VERTICAL));
        rv.setAdapter(sectionedAdapter);

        // The raw Callback leaves the body untyped, hence the cast to ArrayList below. A failure
        // or an unsuccessful reply only clears the loading state, and the section gets no list.
        sendRequest(RequestGenarator.getTransferTypes(), true, "", new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                clearLoading(call);
                if (response.isSuccessful()) {
                    transferTypeSection.updateTransferTypeList((ArrayList<TransferTypesResponse>) response.body());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                clearLoading(call);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit filters the already loaded list with the whole current text. Nothing is sent
        // to the server here.
        transferTypeSection.getFilter().filter(s.toString());
    }

    @Override
    public void onClick(TransferTypesResponse transferTypesResponse, int position, RecyclerView.ViewHolder holder) {
        // The caller reads the choice from the "text" and "value" extras, under
        // RES_CODE_SELECT_TRANSFER_TYPE_SUCCESS.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("text", transferTypesResponse.text);
        returnIntent.putExtra("value", transferTypesResponse.value);
        setResult(NewRequestActivity.RES_CODE_SELECT_TRANSFER_TYPE_SUCCESS, returnIntent);
        finish();
    }

    /**
     * Empty because the section was built with the TRANSFER_TYPE view type; this overload and the
     * contact one below only satisfy the listener interface.
     */
    @Override
    public void onClick(CustomerUserResponseModel customerUserResponseModel, int position, RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onClick(ContactsResponse.ContactModel contactModel, int position, RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onNoContent(boolean isNoContent) {
        // true shows the no-result label and false hides it again, so the label follows the latest
        // filter outcome.
        tvNoResult.setVisibility(isNoContent ? View.VISIBLE : View.GONE);
    }
}
