/*
 * Lists pending vendor trips with departure date, owner name and transfer type, and reports taps
 * by position. onBindViewHolder fills each TalepViewHolder from the list and gives it the
 * adapter's listener; the holder's onClick passes the tapped view and adapter position to that
 * listener. A null list shows no rows.
 */
package com.melreno.araciste.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melreno.araciste.AIApplication;
import com.melreno.araciste.R;
import com.melreno.araciste.service.model.trip.PendingVendorTripResponse;
import com.melreno.araciste.utilities.Helper;

import java.text.ParseException;
import java.util.ArrayList;

public class TalepListAdapter extends RecyclerView.Adapter<TalepListAdapter.TalepViewHolder> {

    private Context context;
    private ArrayList<PendingVendorTripResponse.Data> data;
    private ItemClickListener itemClickListener;

    public TalepListAdapter(Context context, ArrayList<PendingVendorTripResponse.Data> data, ItemClickListener itemClickListener) {
        this.context = context;
        this.data = data;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public TalepViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's, so rows take that
        // context's theme.
        View v = LayoutInflater.from(context).inflate(R.layout.telep_item,parent,false);
        return new TalepViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TalepViewHolder holder, int position) {
        // A null trip, from a null list or a position past its end, leaves the row and its
        // listener as they were.
        PendingVendorTripResponse.Data trip = getData(position);
        if (trip != null) {
            // The departure date must match sdf_server_iso. If parsing fails, the date view keeps
            // the recycled row's earlier text.
            try {
                holder.tvDate.setText(Helper.getDisplayDateFromDate(
                        AIApplication.sdf_server_iso.parse(trip.departureDate)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.tvOwnerName.setText(trip.ownerNameLastname);
            holder.tvType.setText(trip.transferTypeName);
            // Set on every bind so recycled holders carry this adapter's listener; if that
            // listener is null, taps are ignored.
            holder.setClickListener(itemClickListener);
        }
    }

    private PendingVendorTripResponse.Data getData(int pos) {
        // For 3 trips, pos 0 to 2 return entries and pos 3 returns null.
        if (data != null && data.size() > pos){
            return data.get(pos);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public class TalepViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvDate, tvOwnerName, tvType;
        private ItemClickListener clickListener;

        public TalepViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvOwnerName = itemView.findViewById(R.id.tvOwnerName);
            tvType = itemView.findViewById(R.id.tvType);
            // Each holder handles its own row taps from creation on.
            itemView.setOnClickListener(this);
        }

        public void setClickListener(ItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Only the current adapter position is passed, so the caller must map it into its
                // own copy of the list. A row without one (being removed) ignores the tap.
                clickListener.onClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Implementers must provide both methods; this adapter's holder calls onClick with the tapped
     * row view and its adapter position.
     */
    public interface ItemClickListener {
        void onClick(View v, int position);
        void onLongClick(View v, int position);
    }
}
