/*
 * Lists the user's trip requests in a RecyclerView and lets them start a new one. The list is
 * requested in onResume, so it is fetched on every return to the foreground, including the first
 * start. It is also fetched from onActivityResult when a started screen returns 99. The server
 * reply arrives as an Otto event in getTripList, which either shows the empty-state layout or
 * builds a new adapter for the items.
 */
package com.melreno.araciste.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.araciste.R;
import com.melreno.araciste.adapters.MyRequestsAdapter;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.trip.TripListResponseModel;
import com.melreno.araciste.utilities.Helper;
import com.melreno.araciste.views.DividerItemDecoration;
import com.melreno.araciste.views.MultiLanguageTextview;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRequestsActivity extends BaseActivity {

    @BindView(R.id.textview_ab) MultiLanguageTextview tv_ab;
    @BindView(R.id.recyclerview_myrequests) RecyclerView rv_myrequests;
    @BindView(R.id.relativelayout_myrequests_nocontent) RelativeLayout rl_nocontent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myrequests);
        ButterKnife.bind(this);

        sendScreenView("Taleplerim");

        tv_ab.setLangText("My Requests", "My Requests");
        // The divider is added once here. setRecyclerView runs on every reply but only replaces
        // the layout manager and adapter, so dividers do not pile up.
        DividerItemDecoration horizontalDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        rv_myrequests.addItemDecoration(horizontalDecoration);
    }

    @Override
    @OnClick(R.id.imageview_ab_left)
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void getRequests() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isActiveRequest", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(RequestGenarator.getTripList(), true, LanguageController.getInstance().getValue("My Requests", "Your requests are loading"));
    }

    /**
     * An empty result shows the empty-state layout and hides the list. Otherwise the list is shown
     * again, and the items are copied into a new list and handed to a fresh adapter.
     */
    @Subscribe
    public void getTripList(TripListResponseModel tripListResponseModel) {
        if (tripListResponseModel.data.size() == 0) {
            rl_nocontent.setVisibility(View.VISIBLE);
            rv_myrequests.setVisibility(View.GONE);
        } else {
            rl_nocontent.setVisibility(View.GONE);
            rv_myrequests.setVisibility(View.VISIBLE);
            List<TripListResponseModel.Data> list = new ArrayList<>();
            for (int i = 0; i < tripListResponseModel.data.size(); i++) {
                list.add(tripListResponseModel.data.get(i));
            }
            setRecyclerView(list);
        }
    }

    private void setRecyclerView(List<TripListResponseModel.Data> list) {
        // A new layout manager and adapter are set on each non-empty reply, replacing the previous
        // ones so the list shows only the latest data.
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(MyRequestsActivity.this);
        rv_myrequests.setLayoutManager(layoutManager);
        MyRequestsAdapter mAdapter = new MyRequestsAdapter(MyRequestsActivity.this, list);
        rv_myrequests.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 99 triggers a reload here; the request code is not checked.
        if (resultCode == 99) {
            getRequests();
        }
    }

    @OnClick(R.id.imageview_myrequest_newrequest)
    void createNewRequest() {
        // Without a connection the new-request screen is not opened. Instead, a snackbar anchored
        // on the empty-state layout shows the connection message.
        if(Helper.isOnline(getApplication())){
            startActivityForResult(new Intent(MyRequestsActivity.this, NewRequestActivity.class), 0);
        }else{
            showErrorBySnackbar(rl_nocontent, getResources().getString(R.string.alert_internet_conn));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here instead of in onCreate refreshes the list each time the screen comes back
        // into view.
        getRequests();
    }
}
