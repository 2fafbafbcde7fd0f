/*
 * Lists trips pending cost approval and opens a confirmation screen for the trip the user taps.
 * onCreate builds the adapter over an empty list, and onResume asks for fresh data each time the
 * screen comes to the front. The response arrives through an Otto subscriber, which refills the
 * list in place and switches the empty-state view.
 */
package com.melreno.araciste.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.araciste.R;
import com.melreno.araciste.adapters.PricingListAdapter;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.PendingCostApprovalTripListResponse;
import com.melreno.araciste.views.MultiLanguageTextview;
import com.melreno.araciste.views.PRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class PricingListActivity extends BaseActivity {

    @BindView(R.id.textview_ab)
    MultiLanguageTextview tv_ab;
    @BindView(R.id.rvPricingList)
    PRecyclerView rvPricingList;
    @BindView(R.id.rlNoDataCaseView)
    RelativeLayout rlNoDataCaseView;

    /**
     * This list is handed to the adapter once and afterwards only cleared and refilled, never
     * replaced.
     */
    private ArrayList<PendingCostApprovalTripListResponse.Data> datas;
    private PricingListAdapter pricingListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pricing_list);
        ButterKnife.bind(this);
        sendScreenView("Talep Onayları");
        tv_ab.setLangText("Request Approvals", "Request Approvals");
        datas = new ArrayList<>();
        pricingListAdapter = new PricingListAdapter(datas, new PricingListAdapter.ItemClickListener() {
            @Override
            public void onClick(PendingCostApprovalTripListResponse.Data data) {
                Intent intent = new Intent(PricingListActivity.this, TripConfirmationActivity.class);
                // The tapped trip's id is passed under the "TRIP_ID" key.
                intent.putExtra("TRIP_ID", data.id);
                startActivity(intent);
            }
        });
        rvPricingList.setAdapter(pricingListAdapter);
    }

    @Override
    @OnClick(R.id.imageview_ab_left)
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, so the list also refreshes when the user comes back from the
        // confirmation screen.
        sendRequest(RequestGenarator.getPendingCostApprovalTrips(), true, "");
    }

    @Subscribe
    public void onPendingCostResponse(PendingCostApprovalTripListResponse response) {
        // The list is cleared first so that rows from an earlier response never remain; when the
        // new data is empty, the no-data view is shown and the adapter is still notified so it
        // draws zero rows.
        datas.clear();

        if (response.data.size() > 0) {
            rlNoDataCaseView.setVisibility(View.GONE);

            datas.addAll(response.data);
            pricingListAdapter.notifyDataSetChanged();
        }else {
            rlNoDataCaseView.setVisibility(View.VISIBLE);
            pricingListAdapter.notifyDataSetChanged();
        }
    }
}
