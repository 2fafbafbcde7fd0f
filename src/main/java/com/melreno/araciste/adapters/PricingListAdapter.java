/*
 * Shows trips pending cost approval as rows with date, start and end address and a request id, and
 * reports a tapped trip to the listener. onBindViewHolder fills each VH from the list and hands it
 * the adapter's listener; VH.onClick then reads the trip from the same list at the tapped
 * position. The list may be null, which shows no rows.
 */
package com.melreno.araciste.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melreno.araciste.AIApplication;
import com.melreno.araciste.R;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.service.model.PendingCostApprovalTripListResponse;
import com.melreno.araciste.utilities.Helper;
import com.melreno.araciste.views.textviews.MyTextViewBook;
import com.melreno.araciste.views.textviews.MyTextViewMedium;

import java.text.ParseException;
import java.util.ArrayList;

public class PricingListAdapter extends RecyclerView.Adapter<PricingListAdapter.VH> {

    public interface ItemClickListener {
        /**
         * Receives the whole trip entry of the tapped row.
         */
        void onClick(PendingCostApprovalTripListResponse.Data data);
    }

    private ArrayList<PendingCostApprovalTripListResponse.Data> data;
    private ItemClickListener itemClickListener;

    public PricingListAdapter(ArrayList<PendingCostApprovalTripListResponse.Data> data, ItemClickListener itemClickListener) {
        this.data = data;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pricing,
                parent, false);

        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // getData returns null for a position past the list end, and then the row is left
        // unfilled.
        PendingCostApprovalTripListResponse.Data trip = getData(position);

        if (trip != null) {
            // With a null listener the holder's clickListener stays null and its onClick does
            // nothing.
            if (itemClickListener != null) {
                holder.setClickListener(itemClickListener);
            }
            // The departure date must match sdf_server_iso. If parsing fails, the date view keeps
            // whatever text the recycled row showed before.
            try {
                holder.tvDate.setText(Helper.getDisplayDateFromDate(
                        AIApplication.sdf_server_iso.parse(trip.departureDate)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // startPoint and endPoint must be non-null for each trip that reaches this point.
            holder.tvEndPoint.setText(trip.endPoint.address);
            holder.tvStartPoint.setText(trip.startPoint.address);
            // The pattern LanguageController returns for these strings is filled with the trip id
            // at %1$s; with the second string as the pattern, id 42 gives "Request id: 42".
            holder.tvTalepId.setText(String.format(LanguageController.getInstance()
                    .getValue("My Requests","Request id: %1$s"), trip.id));
        }
    }

    private PendingCostApprovalTripListResponse.Data getData(int pos) {
        // Returns null for a null list or pos >= size; with 2 trips, pos 2 gives null.
        if (data != null && data.size() > pos) {
            return data.get(pos);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        private MyTextViewBook tvStartPoint, tvEndPoint, tvTalepId;
        private MyTextViewMedium tvDate;
        private ItemClickListener clickListener;

        public VH(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvStartPoint = itemView.findViewById(R.id.tvStartPoint);
            tvEndPoint = itemView.findViewById(R.id.tvEndPoint);
            tvTalepId = itemView.findViewById(R.id.tvTalepId);
            // The holder itself handles every tap on its row, so the click route is set once here
            // and only the listener changes at bind time.
            itemView.setOnClickListener(this);
        }

        public void setClickListener(ItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The item is read again at click time from the holder's current adapter position,
                // not the position it was bound at. A row without one (being removed or
                // refreshed) ignores the tap.
                clickListener.onClick(data.get(getAdapterPosition()));
            }
        }
    }
}
