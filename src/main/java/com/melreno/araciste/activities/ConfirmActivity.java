/*
 * Shows the requests awaiting approval. Each onResume sends the pending-request query again, so
 * the list refreshes on every return to the screen. The Otto subscriber onPendingVendorResponse
 * then either rebuilds the adapter or shows the empty view. Tapping a row opens SummaryActivity
 * with the row's id and an isFromConfirm flag.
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
import com.melreno.araciste.adapters.TalepListAdapter;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.trip.PendingVendorTripResponse;
import com.melreno.araciste.views.PRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class ConfirmActivity extends BaseActivity {

    @BindView(R.id.rvRequestsList)
    PRecyclerView rvRequestsList;
    @BindView(R.id.rlNoDataCaseView)
    RelativeLayout rlNoDataCaseView;
    private TalepListAdapter talepListAdapter;
    /**
     * A copy of the last non-empty response, kept so that a later empty response can clear the
     * rows on screen.
     */
    private ArrayList<PendingVendorTripResponse.Data> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.confirm_activity);
        ButterKnife.bind(this);

        sendScreenView("Onay Bekleyen Talepler");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sent on every resume, including the first one after onCreate.
        sendRequest(RequestGenarator.getPendingVendor(), this);
    }

    @Override
    @OnClick(R.id.ivBackConfirm)
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Subscribe
    public void onPendingVendorResponse(PendingVendorTripResponse pendingVendorTripResponse) {
        if (pendingVendorTripResponse != null && pendingVendorTripResponse.data.size() > 0) {
            // Each non-empty response builds a new list and a new adapter instead of updating the
            // old ones.
            data = new ArrayList<>();
            data.addAll(pendingVendorTripResponse.data);

            talepListAdapter = new TalepListAdapter(ConfirmActivity.this, data, new TalepListAdapter.ItemClickListener() {
                @Override
                public void onClick(View view, int position) {
                    Intent intent = new Intent(ConfirmActivity.this, SummaryActivity.class);
                    // The id is read from the response's own data at the tapped position, which
                    // has the same order as the copied list.
                    intent.putExtra("id", pendingVendorTripResponse.data.get(position).id);
                    intent.putExtra("isFromConfirm", true);
                    startActivity(intent);
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            });

            rvRequestsList.setAdapter(talepListAdapter);
            talepListAdapter.notifyDataSetChanged();
            rlNoDataCaseView.setVisibility(View.GONE);
        } else {
            // On a null or empty response, rows are cleared only if a list was shown before; the
            // empty view is shown either way.
            if (data != null && talepListAdapter != null) {
                data.clear();
                talepListAdapter.notifyDataSetChanged();
            }
            rlNoDataCaseView.setVisibility(View.VISIBLE);
        }
    }
}
