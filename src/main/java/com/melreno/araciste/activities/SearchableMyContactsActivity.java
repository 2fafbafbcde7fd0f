/*
 * Lets the user type a name, queries the server for matching users once typing pauses, and lists
 * them in a single sectioned list. When a row is picked, the user's name, surname, phone and email
 * go back to the calling screen. The TextWatcher callbacks drive the flow: beforeTextChanged
 * stamps the time, and afterTextChanged starts a debounced search once the text has at least two
 * characters. The timer then calls getUsers, whose reply replaces the shared result list and
 * refreshes the views through updatePage. Clearing the field empties the list and brings back the
 * info text, and picking a row finishes with result code 1.
 */
package com.melreno.araciste.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.araciste.R;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.CustomerUserResponseModel;
import com.melreno.araciste.service.model.contact.ContactsResponse;
import com.melreno.araciste.service.model.trip.TransferTypesResponse;
import com.melreno.araciste.views.MultiLanguageEdittext;
import com.melreno.araciste.views.MultiLanguageTextview;
import com.melreno.araciste.views.PRecyclerView;
import com.melreno.araciste.views.RVSection;
import com.melreno.araciste.views.SimpleItemDecorator;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchableMyContactsActivity extends BaseActivity implements TextWatcher, RVSection.ItemClickListener {
    /**
     * The delay in milliseconds serves both as the timer delay and as the quiet period checked
     * when the timer fires.
     */
    public static final int SEARCH_TIMEOUT = 250;

    @BindView(R.id.rvUserSearchRV)
    PRecyclerView rv;
    @BindView(R.id.etUserSearchEdt)
    MultiLanguageEdittext etSearch;

    @BindView(R.id.tvUserSearchNoResult)
    MultiLanguageTextview tvNoResult;

    @BindView(R.id.tvUserSearchInfo)
    MultiLanguageTextview tvInfo;

    SectionedRecyclerViewAdapter sectionedAdapter;
    RVSection globalPersonListSection;
    RVSection contactUserListSection;
    /**
     * Holds the latest results. Each accepted reply replaces it as a whole, and it is cleared in
     * place when the field empties.
     */
    List<CustomerUserResponseModel> customerUserResponseModelList = new ArrayList<>();
    /**
     * beforeTextChanged runs before afterTextChanged starts a search, so this is already set when
     * any search timer fires.
     */
    private Date _lastTypeTime = null;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_search);
        ButterKnife.bind(this);

        this.etSearch.addTextChangedListener(this);

        sectionedAdapter = new SectionedRecyclerViewAdapter();
        globalPersonListSection = new RVSection(sectionedAdapter, SearchableMyContactsActivity.this, SearchableMyContactsActivity.this, "My Contacts", "Genel Kişi Listesi", RVSection.SectionViewType.GLOBAL);
        contactUserListSection = new RVSection(sectionedAdapter, SearchableMyContactsActivity.this, SearchableMyContactsActivity.this, "My Contacts", "Genel Kişi Listesi", RVSection.SectionViewType.CONTACT);

        // Only the global list is shown on this screen
        sectionedAdapter.addSection(globalPersonListSection);

        SimpleItemDecorator decorator = new SimpleItemDecorator(this, LinearLayoutManager.VERTICAL);
        rv.addItemDecoration(decorator);
        // Sets the list to the display's width in pixels, and then writes the width again into the
        // params object the view now holds.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        LinearLayout.LayoutParams params_h = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        rv.setLayoutParams(params_h);
        rv.getLayoutParams().width = width;
        rv.setAdapter(sectionedAdapter);
    }

    // Runs the query only if no further typing happened within the timeout
    private void search(String query) {
        // Each call cancels the previous timer and starts its own, and the check at run time keeps
        // only the last one. Example: keys at 0 ms and 100 ms. The first timer would fire at 250,
        // but it is cancelled at 100. The second fires at 350 and searches.
        if (timer != null) timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Date now = new Date();
                // The check compares against the latest keystroke, so a timer that escaped
                // cancellation still skips the search if typing resumed in the meantime.
                if (_lastTypeTime.getTime() + SEARCH_TIMEOUT <= now.getTime()) {
                    getUsers(query);
                }
            }
        }, SEARCH_TIMEOUT);
    }

    private void getUsers(String query) {
        // On failure the previous results and views stay as they are. A reply for a query that
        // is no longer in the field is dropped.
        sendRequest(RequestGenarator.getUsers(query), false, "", new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful() && query.equals(etSearch.getText().toString())) {
                    // The body is cast without a check, and the reference is replaced rather than
                    // copied into the existing list.
                    customerUserResponseModelList = (List<CustomerUserResponseModel>) response.body();
                    updatePage();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }
        });
    }

    /**
     * Pushes the list into the global section, then switches between the no-result text and the
     * list: an empty result hides the list, and any result shows it.
     */
    private void updatePage() {
        this.globalPersonListSection.updateGlobalUserList(this.customerUserResponseModelList);
        if(customerUserResponseModelList.size() == 0){
            tvNoResult.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        }else{
            tvNoResult.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this._lastTypeTime = new Date();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty text hides both status texts until a reply decides what to show. Empty text
        // instead clears the results and restores the info text.
        if (s.length() != 0) {
            this.tvInfo.setVisibility(View.GONE);
            this.tvNoResult.setVisibility(View.GONE);
        }
        if (s.length() == 0) {
            customerUserResponseModelList.clear();
            this.globalPersonListSection.updateGlobalUserList(this.customerUserResponseModelList);
            this.tvInfo.setVisibility(View.VISIBLE);
            this.tvNoResult.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Searches start at two characters, so going down to one character leaves the previous
        // results on screen.
        if (s.length() > 1) {
            search(s.toString());
        }
    }

    @OnClick(R.id.ivUserSearchBack)
    void onBack() {
        onBackPressed();
    }

    @Override
    public void onClick(CustomerUserResponseModel responseModel, int position, RecyclerView.ViewHolder holder) {
        // The phone number passes through getPhoneNumberWithoutFormated before it is put in the
        // extras, and the caller reads result code 1.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("name", responseModel.name);
        returnIntent.putExtra("surname", responseModel.lastname);
        returnIntent.putExtra("phone", getPhoneNumberWithoutFormated(responseModel.phoneNumber));
        returnIntent.putExtra("email", responseModel.email);
        setResult(1, returnIntent);
        finish();
    }

    @Override
    public void onClick(ContactsResponse.ContactModel responseModel, int position, RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onClick(TransferTypesResponse responseModel, int position, RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onNoContent(boolean isNull) {

    }
}
