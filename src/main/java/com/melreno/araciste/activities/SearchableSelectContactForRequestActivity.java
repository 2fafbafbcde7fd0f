/*
 * Lets the user pick a person and returns that person's name, surname, phone and email to the
 * calling screen with result code 1. The person comes either from their own contact list, loaded
 * once on creation, or from a server search by text. Two sections share one adapter: the contact
 * section is filtered locally, and the global section is filled by a debounced server query once
 * the text reaches three characters. A second timer checks on the UI thread every 250 ms and shows
 * the no-result text whenever neither section's header is visible. That periodic check has the
 * last word on whether the list or the empty text is shown.
 */
package com.melreno.araciste.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

public class SearchableSelectContactForRequestActivity extends BaseActivity implements TextWatcher, RVSection.ItemClickListener {
    /**
     * The delay in milliseconds is used for the search debounce and also as the period of the
     * no-result check.
     */
    public static final int SEARCH_TIMEOUT = 250;
    public static final String TAG = SearchableSelectContactForRequestActivity.class.getSimpleName();

    @BindView(R.id.rvUserSearchRV)
    PRecyclerView rv;
    @BindView(R.id.etUserSearchEdt)
    MultiLanguageEdittext etSearch;

    @BindView(R.id.tvUserSearchNoResult)
    MultiLanguageTextview tvNoResult;

    @BindView(R.id.tvUserSearchInfo)
    MultiLanguageTextview tvInfo;

    SectionedRecyclerViewAdapter sectionedAdapter;
    RVSection globalUserListSection;
    RVSection contactUserListSection;
    List<CustomerUserResponseModel> globalUserResponseModelList = new ArrayList<>();
    /**
     * Keeps the full, unfiltered contacts, so that clearing the search text can restore them to
     * the contact section.
     */
    ContactsResponse contactUserResponse = new ContactsResponse();
    private Date _lastTypeTime = null;

    /**
     * Gives the default response a non-null empty list, so the text can be cleared before the
     * contacts arrive.
     */
    public SearchableSelectContactForRequestActivity() {
        this.contactUserResponse.contactModel = new ArrayList<ContactsResponse.ContactModel>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_search);
        ButterKnife.bind(this);

        this.etSearch.addTextChangedListener(this);

        sectionedAdapter = new SectionedRecyclerViewAdapter();
        globalUserListSection = new RVSection(sectionedAdapter, SearchableSelectContactForRequestActivity.this, SearchableSelectContactForRequestActivity.this, "My Contacts", "Global Contact List", RVSection.SectionViewType.GLOBAL);
        contactUserListSection = new RVSection(sectionedAdapter, SearchableSelectContactForRequestActivity.this, SearchableSelectContactForRequestActivity.this, "My Contacts", "Contact List", RVSection.SectionViewType.CONTACT);

        sectionedAdapter.addSection(globalUserListSection);
        sectionedAdapter.addSection(contactUserListSection);

        SimpleItemDecorator decorator = new SimpleItemDecorator(this, LinearLayoutManager.VERTICAL);
        rv.addItemDecoration(decorator);

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();  // deprecated
        LinearLayout.LayoutParams params_h = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);


        rv.setLayoutParams(params_h);
        rv.setAdapter(sectionedAdapter);

        // Contacts load once per creation. The no-result poll starts here and keeps rescheduling
        // itself until onDestroy cancels it.
        getContacts();
        noResultThread();
    }

    @Override
    protected void onDestroy() {
        // Without this cancel, the check would keep rescheduling itself after the activity is
        // gone.
        noResultTimer.cancel();
        super.onDestroy();
    }

    /**
     * Created with the activity and cancelled only in onDestroy. A cancelled Timer cannot schedule
     * again, so the check runs for one instance only.
     */
    private final Timer noResultTimer = new Timer();
    private Timer searchTimer;

    // Periodically shows the "no result" text when neither section has visible content
    private void noResultThread() {
        // Each run schedules the next one only after it has updated the views on the UI thread, so
        // checks never overlap. They are spaced at least 250 ms apart.
        noResultTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A check that was already queued when the screen went away stops here.
                        if (isDestroyed()) return;
                        // This resets both views on every tick, so within one period it overrides
                        // any visibility set by viewToggle or onTextChanged.
                        boolean isNoResult = !contactUserListSection.isHeaderVisible() && !globalUserListSection.isHeaderVisible();
                        tvNoResult.setVisibility(isNoResult ? View.VISIBLE : View.GONE);
                        rv.setVisibility(isNoResult ? View.GONE : View.VISIBLE);
                        noResultThread();
                    }
                });
            }
        }, SEARCH_TIMEOUT);
    }

    // Runs the query only if no further typing happened within the timeout
    private void search(String s) {
        // Each keystroke cancels the previous timer and starts its own, and only the last survives
        // the check. Example: keys at 0 ms and 100 ms. The first timer would fire at 250, but it
        // is cancelled at 100. The second fires at 350 and searches.
        if (searchTimer != null) searchTimer.cancel();
        searchTimer = new Timer();
        searchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Date now = new Date();
                // The check compares against the latest keystroke, so a timer that was not
                // cancelled in time still skips the search if typing resumed.
                if (_lastTypeTime.getTime() + SEARCH_TIMEOUT <= now.getTime()) {
                    getCustomerContact(s);
                }
            }
        }, SEARCH_TIMEOUT);
    }

    /**
     * Runs once per creation. On success the contact section gets the full list and updatePage
     * reapplies the current global results. On failure the empty default response stays in place.
     */
    private void getContacts() {
        sendRequest(RequestGenarator.getContactList(), false, "", new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    contactUserResponse = (ContactsResponse) response.body();
                    contactUserListSection.updateContactUserList(contactUserResponse);
                    updatePage();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {

            }
        });
    }


    private void getCustomerContact(String query) {
        sendRequest(RequestGenarator.getCustomerContact(query), false, "", new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // A reply for a query the search text no longer holds is dropped.
                if (response.isSuccessful() && query.equals(etSearch.getText().toString())) {
                    // The body is cast without a check, and the reference is replaced rather than
                    // filled.
                    globalUserResponseModelList = (List<CustomerUserResponseModel>) response.body();
                    updatePage();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {

            }
        });
    }

    private void updatePage() {
        globalUserListSection.updateGlobalUserList(globalUserResponseModelList);
        viewToggle();
    }

    public void viewToggle() {
        // Both branches only hide the two texts and show the list, and no case here shows the
        // empty state; the periodic check handles that.
        if (this.globalUserResponseModelList == null || this.globalUserResponseModelList.size() != 0) {
            tvInfo.setVisibility(View.GONE);
            tvNoResult.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        } else if (this.contactUserResponse == null || this.contactUserResponse.contactModel == null || this.contactUserResponse.contactModel.size() != 0) {
            tvInfo.setVisibility(View.GONE);
            tvNoResult.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Stamping before each change gives the search timer the time of the latest keystroke.
        this._lastTypeTime = new Date();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty text hides both status texts. Empty text resets the global section to an empty
        // list and the contact section to the full stored contacts.
        if (s.length() != 0) {
            this.tvInfo.setVisibility(View.GONE);
            this.tvNoResult.setVisibility(View.GONE);
        }
        if (s.length() == 0) {
            globalUserResponseModelList.clear();
            globalUserListSection.updateGlobalUserList(globalUserResponseModelList);
            contactUserListSection.updateContactUserList(contactUserResponse);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.d(TAG, "afterTextChanged: " + s.length());
        // Three or more characters start both the debounced server search and an immediate local
        // filter of the contacts. One or two characters leave both sections as they were.
        if (s.length() > 2) {
            search(s.toString());
            contactUserListSection.getFilter().filter(s.toString());
        } else if (s.length() == 0) {
            // Restores the full contact list once the field is empty, undoing any earlier filter.
            contactUserListSection.updateContactUserList(contactUserResponse);
        }
    }

    @Override
    public void onClick(CustomerUserResponseModel responseModel, int position, RecyclerView.ViewHolder holder) {
        sendCustomerDataToActivity(responseModel);
    }

    @Override
    public void onClick(ContactsResponse.ContactModel responseModel, int position, RecyclerView.ViewHolder holder) {
        sendContactDataToActivity(responseModel);
    }

    @Override
    public void onClick(TransferTypesResponse responseModel, int position, RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onNoContent(boolean isNoContent) {

    }

    @OnClick(R.id.ivUserSearchBack)
    void onBack() {
        onBackPressed();
    }

    /**
     * The phone number is returned as it is stored in the contact model, without any reformatting.
     */
    private void sendContactDataToActivity(ContactsResponse.ContactModel contactModel) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("name", contactModel.name);
        returnIntent.putExtra("surname", contactModel.lastname);
        returnIntent.putExtra("phone", contactModel.phoneNumber);
        returnIntent.putExtra("email", contactModel.email);
        Log.d(TAG, "onClick: " + contactModel.name);
        setResult(1, returnIntent);
        finish();
    }

    private void sendCustomerDataToActivity(CustomerUserResponseModel customerUserResponseModel) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("name", customerUserResponseModel.name);
        returnIntent.putExtra("surname", customerUserResponseModel.lastname);
        returnIntent.putExtra("phone", customerUserResponseModel.phoneNumber);
        returnIntent.putExtra("email", customerUserResponseModel.email);
        Log.d(TAG, "onClick: " + customerUserResponseModel.name);
        setResult(1, returnIntent);
        finish();
    }
}
