/*
 * Feeds one list that shows place search results first and saved addresses after them, and hands
 * the user's pick back to the hosting activity. getItemViewType picks the row layout by position,
 * onBindViewHolder fills the row and sets its click handler, and a click sets a result code with
 * an extra and finishes the activity. Both kinds of row share one position range: positions below
 * results.size() are results, and the rest index savedAddresses after subtracting that size.
 */
package com.melreno.araciste.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melreno.araciste.R;
import com.melreno.araciste.activities.BaseActivity;
import com.melreno.araciste.models.AddressResult;
import com.melreno.araciste.models.SavedAddress;

import java.util.List;

public class PickAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    private List<AddressResult> results;
    private List<SavedAddress> savedAddresses;

    public PickAddressAdapter(BaseActivity activity,List<AddressResult> results, List<SavedAddress> saved) {
        this.activity = activity;
        this.results = results;
        this.savedAddresses = saved;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType ==0)
            return new ResultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addressresult,parent,false));
        else
            return new SavedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_savedaddress,parent,false));
    }

    @Override
    public int getItemViewType(int position) {
        // Equivalent to position < results.size(). With 3 results and 2 saved addresses, positions
        // 0 to 2 give type 0 and positions 3 and 4 give type 1.
        if(position - (results.size() - 1) <= 0) {
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // Both lists must be non-null; the row count is their sum.
        return results.size() + savedAddresses.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // With 3 results, position 4 reads saved index 1, while position 1 gives index -2, whose
        // lookup throws and sends the row to the result branch. A saved name stored as the text
        // "null" is shown as an empty title.
        final SavedAddress savedAddress;
        try {
            // Saved addresses come after the search results; a failing lookup or cast falls back to a result row
            savedAddress = savedAddresses.get(position - results.size());
            ( (SavedViewHolder)holder).tv_address.setText(savedAddress.getAddressText());
            ( (SavedViewHolder)holder).tv_title.setText("null".equals(savedAddress.getName()) ? "" : savedAddress.getName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("address",savedAddress.asJson().toString());
                    // Result code 12 with an "address" extra holding the saved address as JSON
                    // text marks a saved pick; result rows below use code 11 with a "placeId"
                    // extra instead.
                    activity.setResult(12,intent);
                    activity.finish();
                }
            });


        } catch (Exception e) {

            try{
                // If this lookup or cast also throws, the row keeps whatever the recycled view
                // showed before.
                final AddressResult finalResult = results.get(position);
                ( (ResultViewHolder)holder).tv_address.setText(finalResult.getPlaceName());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("placeId",finalResult.getPlaceId());
                        activity.setResult(11,intent);
                        activity.finish();
                    }
                });
            }catch (Exception ignored){

            }
        }

    }

    public class ResultViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.textview_item_addressresult)
        TextView tv_address;

        public ResultViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);
        }


    }

    public class SavedViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.textview_item_savedaddress_1)
        TextView tv_title;
        @BindView(R.id.textview_item_savedaddress_2)
        TextView tv_address;

        public SavedViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);
        }


    }
}
