/*
 * Adapter over trip list items. Each bind converts the departure date from the server format to
 * the display format, and fills in the status and both addresses. It also sets a click listener
 * that opens SummaryActivity for result with the trip id. The hosting Activity serves both as the
 * inflation context and as the receiver of that result.
 */
package com.melreno.araciste.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melreno.araciste.AIApplication;
import com.melreno.araciste.R;
import com.melreno.araciste.activities.SummaryActivity;
import com.melreno.araciste.service.model.trip.TripListResponseModel;
import com.melreno.araciste.utilities.Helper;

import java.util.List;

/**
 * Shows the user's trips: departure date, status, start and end address. A tap opens the trip in
 * SummaryActivity for result, so a result of 99 makes the list activity reload.
 */
public class MyRequestsAdapter extends RecyclerView.Adapter<MyRequestsAdapter.RequestViewHolder> {

    /**
     * An Activity rather than a plain Context, because startActivityForResult is called on it.
     */
    private Activity activity;
    private List<TripListResponseModel.Data> list;

    public MyRequestsAdapter(Activity activity, List<TripListResponseModel.Data> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public RequestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_myrequest, parent, false);
        return new RequestViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RequestViewHolder holder, int position) {
        // Final so the click listener can capture this row's trip. Each bind replaces the
        // listener, so a recycled row opens the trip it shows now.
        final TripListResponseModel.Data trip = list.get(position);
        // The server date string is parsed by Helper and formatted again with the shared display
        // format.
        holder.tvDate.setText(AIApplication.sdf_display.format(Helper.getDateFromServerDateFormat(trip.departureDate)));
        holder.tvStatus.setText(trip.statusText);
        holder.tvStart.setText(trip.startPoint.address);
        holder.tvEnd.setText(trip.endPoint.address);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SummaryActivity fetches the trip by id, as it does for a notification.
                Intent intent = new Intent(activity, SummaryActivity.class);
                intent.putExtra("id", trip.id);
                intent.putExtra("isFromPush", true);
                intent.putExtra("isfrommyrequests", true);
                // Request code 0. The list activity gets the result in its onActivityResult.
                activity.startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the four text views so a bind does not call findViewById for each row.
     */
    class RequestViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDate, tvStatus, tvStart, tvEnd;

        RequestViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.textview_item_myrequest_date);
            tvStatus = itemView.findViewById(R.id.textview_item_myrequest_status);
            tvStart = itemView.findViewById(R.id.textview_item_myrequest_start);
            tvEnd = itemView.findViewById(R.id.textview_item_myrequest_end);
        }
    }
}
