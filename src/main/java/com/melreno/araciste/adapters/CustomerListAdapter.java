/*
 * Adapter over a list of CustomerModel. Each row inflates item_customer and shows only the
 * customer's name. Each holder registers itself for taps and long taps on the whole row and passes
 * the row's adapter position to the ItemClickListener given at construction. The position is read
 * at tap time, so it follows inserts and removals once they are notified.
 */
package com.melreno.araciste.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melreno.araciste.R;
import com.melreno.araciste.service.model.CustomerModel;

import java.util.ArrayList;

/**
 * Lists customer names. Taps and long taps report the view and the position only.
 */
public class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.CustomerViewHolder> {

    private Context context;
    private ArrayList<CustomerModel> data;
    private ItemClickListener itemClickListener;

    /**
     * Keeps the caller's list, so the caller's changes show after notifyDataSetChanged.
     */
    public CustomerListAdapter(Context context, ArrayList<CustomerModel> data, ItemClickListener itemClickListener) {
        this.context = context;
        this.data = data;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public CustomerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so the row gets matching layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.item_customer, parent, false);
        return new CustomerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomerViewHolder holder, int position) {
        holder.tvName.setText(data.get(position).name);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * An inner, non-static class, so each holder can reach the adapter's itemClickListener
     * directly.
     */
    public class CustomerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private TextView tvName;

        public CustomerViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row registers this holder for both tap kinds once, at creation. Rebinding to
            // another position needs no new listeners.
            tvName = itemView.findViewById(R.id.textview_item_customer_name);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A row without a position (being removed or refreshed) ignores the tap.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                itemClickListener.onClick(v, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                itemClickListener.onLongClick(v, getAdapterPosition());
            // Returns true even when the position is gone. The long tap is always consumed, so it
            // never also fires the row's normal click.
            return true;
        }
    }

    /**
     * pos is the row's adapter position in the list at the moment of the tap.
     */
    public interface ItemClickListener {
        void onClick(View view, int pos);

        void onLongClick(View view, int pos);
    }
}
