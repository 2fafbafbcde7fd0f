/*
 * Shows a trip's history entries as rows of date, status and description. onBindViewHolder reads
 * the entry at each position from the list passed to the constructor and fills the holder's three
 * views, which TripHistoryVH binds by id when created. The list must not be null, since
 * getItemCount calls size on it directly.
 */
package com.melreno.araciste.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melreno.araciste.AIApplication;
import com.melreno.araciste.R;
import com.melreno.araciste.service.model.trip.TripResponseModel;
import com.melreno.araciste.utilities.Helper;
import com.melreno.araciste.views.MultiLanguageTextview;

import java.util.ArrayList;

public class TripHistoryAdapter extends RecyclerView.Adapter<TripHistoryAdapter.TripHistoryVH> {

    private Context context;
    private ArrayList<TripResponseModel.History> list;

    public TripHistoryAdapter(Context context, ArrayList<TripResponseModel.History> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public TripHistoryVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_trip_history, parent, false);
        return new TripHistoryVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TripHistoryVH holder, int position) {
        if (holder != null) {
            holder.tvItemTripHistoryDesc.setText(list.get(position).description);
            holder.tvItemTripHistoryStatus.setText(list.get(position).status);
            // Helper parses the entry date with the server date format, and sdf_display writes it
            // back out, so the stored text and the shown text can differ in format.
            holder.tvItemTripHistoryDate.setText(AIApplication.sdf_display
                    .format(Helper.getDateFromServerDateFormat(list.get(position).date)));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class TripHistoryVH extends RecyclerView.ViewHolder {

        @BindView(R.id.tvItemTripHistoryDate)
        MultiLanguageTextview tvItemTripHistoryDate;
        @BindView(R.id.tvItemTripHistoryStatus)
        MultiLanguageTextview tvItemTripHistoryStatus;
        @BindView(R.id.tvItemTripHistoryDesc)
        MultiLanguageTextview tvItemTripHistoryDesc;

        public TripHistoryVH(@NonNull View itemView) {
            super(itemView);
            // Fills the three annotated fields from the row view by their ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
