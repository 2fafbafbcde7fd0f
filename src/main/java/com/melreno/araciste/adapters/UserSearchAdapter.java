/*
 * Lists customer users by full name and reports a tapped user with its position. The list starts
 * out null and shows no rows until updateUserList supplies one. onBindViewHolder then fills each
 * UserSearchVH and gives it the listener, and the holder's onClick reads the user from the current
 * list.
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

import com.melreno.araciste.R;
import com.melreno.araciste.service.model.CustomerUserResponseModel;
import com.melreno.araciste.views.MultiLanguageTextview;

import java.util.List;

public class UserSearchAdapter extends RecyclerView.Adapter<UserSearchAdapter.UserSearchVH> {

    public interface ItemClickListener {
        void onClick(CustomerUserResponseModel customerUser, int position);
    }

    private Context context;
    private ItemClickListener itemClickListener;
    private List<CustomerUserResponseModel> list;

    public UserSearchAdapter(Context context, ItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the list reference and redraws every row; passing null empties the view again.
     */
    public void updateUserList(List<CustomerUserResponseModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UserSearchVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_user_search, parent, false);
        return new UserSearchVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull UserSearchVH holder, int position) {
        if (holder != null) {
            // For name "Ada" and lastname "Lovelace" the row shows "Ada Lovelace".
            String nameSurname = list.get(position).name + " " + list.get(position).lastname;
            holder.tvNameSurname.setText(nameSurname);
            // Rebinding sets the adapter's listener again on recycled holders.
            holder.setClickListener(itemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // The list is null until updateUserList is first called.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    class UserSearchVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tvItemText)
        MultiLanguageTextview tvNameSurname;
        private ItemClickListener clickListener;

        public UserSearchVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The holder handles its own row taps from creation on.
            itemView.setOnClickListener(this);
        }

        public void setClickListener(ItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Reads the user from whatever list is current at click time, at the holder's
                // current adapter position; a row without one yet ignores the tap.
                clickListener.onClick(list.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
