/*
 * Shows a request-history list that the caller passes in. onCreate binds the views, reads the list
 * from the ARG_LIST intent extra and, when it is present, hands it to a TripHistoryAdapter in a
 * vertical RecyclerView with dividers. Nothing is fetched here, so the screen shows only what the
 * intent carried.
 */
package com.melreno.araciste.activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.araciste.R;
import com.melreno.araciste.adapters.TripHistoryAdapter;
import com.melreno.araciste.service.model.trip.TripResponseModel;
import com.melreno.araciste.views.DividerItemDecoration;
import com.melreno.araciste.views.MultiLanguageTextview;

import java.util.ArrayList;

public class TripHistoryActivity extends BaseActivity {
    /**
     * Key for the serialized ArrayList of TripResponseModel.History that callers put into the
     * intent.
     */
    public static final String ARG_LIST = "arg_list";

    @BindView(R.id.imageview_ab_left)
    ImageView imageviewAbLeft;
    @BindView(R.id.textview_ab)
    MultiLanguageTextview textviewAb;
    @BindView(R.id.ivTripHistoryBack)
    ImageView ivTripHistoryBack;
    @BindView(R.id.rvTripHistory)
    RecyclerView rvTripHistory;

    private ArrayList<TripResponseModel.History> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trip_history);
        ButterKnife.bind(this);
        sendScreenView("Talep Geçmişi");
        textviewAb.setLangText("Request History", "Request History");

        DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        rvTripHistory.addItemDecoration(divider);

        // Without the extra, no layout manager or adapter is set, so the list stays blank.
        if (getIntent().getSerializableExtra(ARG_LIST) != null) {
            // An extra that is not an ArrayList throws ClassCastException at this cast.
            list = (ArrayList<TripResponseModel.History>) getIntent().getSerializableExtra(ARG_LIST);
            setList();
        }
    }

    /**
     * The left action-bar image closes the screen by finishing it, without setting a result.
     */
    @OnClick(R.id.imageview_ab_left)
    void onClickBack() {
        finish();
    }

    private void setList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvTripHistory.setLayoutManager(manager);
        TripHistoryAdapter adapter = new TripHistoryAdapter(this, list);
        rvTripHistory.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }
}
