/*
 * One section of a sectioned RecyclerView adapter that shows a searchable list of one kind of
 * item, chosen by SectionViewType: customer users, contacts or transfer types. Callers load data
 * through the update methods. Each one replaces the section's active list, drops the filter cache
 * and redraws the adapter. The filter searches a copy of the list taken on its first run and
 * publishes the matches back into the same active list field. Because of that, the item count, the
 * row binding and click handling all read the filtered list. A tap maps the adapter position to a
 * position in this section and hands the matching model to ItemClickListener, which is also told
 * when the section is hidden.
 */
package com.melreno.araciste.views;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melreno.araciste.R;
import com.melreno.araciste.service.model.CustomerUserResponseModel;
import com.melreno.araciste.service.model.contact.ContactsResponse;
import com.melreno.araciste.service.model.trip.TransferTypesResponse;
import com.melreno.araciste.service.model.trip.TripResponseModel;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RVSection extends StatelessSection implements Filterable {
    public static final String TAG = RVSection.class.getSimpleName();

    /**
     * Picks which of the three lists this section reads and writes. It is fixed at construction,
     * so one instance only ever shows one kind of item.
     */
    public enum SectionViewType {
        GLOBAL, CONTACT, TRANSFER_TYPE
    }

    private final SectionViewType sectionViewType;
    private Context context;
    /**
     * Copy of the active list, taken on the first filter run after the list was last updated.
     * Every later filter searches this copy, not the list currently shown.
     */
    private List<?> mOriginalValues; // Original Values
    private final String title;
    private final String page;
    private SectionedRecyclerViewAdapter adapter;
    private ItemClickListener itemClickListener;
    /**
     * Only the list matching sectionViewType is used; the other two stay empty. After a filter run
     * this field holds the matches, not the full list.
     */
    private List<CustomerUserResponseModel> customerUserResponseModelList = new ArrayList<>();
    private List<ContactsResponse.ContactModel> contactsResponseModelList = new ArrayList<>();
    private List<TransferTypesResponse> transferTypeResponseModelList = new ArrayList<>();
    private View sectionRootView;

    /**
     * Holds the last value given to toggleViewForList or setHeaderVisible; isHeaderVisible returns
     * it.
     */
    private boolean headerVisible = false;
    private RecyclerView.ViewHolder headerViewHolder;

    public RVSection(
            SectionedRecyclerViewAdapter adapter, Context context, ItemClickListener itemClickListener,
            String page, String title, SectionViewType sectionViewType
    ) {
        // Item rows use item_user_search and the header uses recyclerview_header_section. SearchVH
        // and onBindHeaderViewHolder look up tvItemText and tvSectionTitle in those layouts.
        super(new SectionParameters.Builder(R.layout.item_user_search)
                .headerResourceId(R.layout.recyclerview_header_section)
                .build());
        this.adapter = adapter;
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.page = page;
        this.title = title;
        this.sectionViewType = sectionViewType;
    }

    /**
     * setVisible(false) makes the sectioned adapter skip this section. The listener is told the
     * inverse, meaning true when there is nothing to show. The header view is hidden directly too,
     * because it may already be on screen.
     */
    public void toggleViewForList(boolean visible) {
        Log.d(TAG, "toggleViewForList: " + sectionViewType);
        setVisible(visible);
        if (itemClickListener != null) {
            itemClickListener.onNoContent(!visible);
        }
        headerVisible = visible;
        // The holder is only stored once the header has been bound, so before that only setVisible
        // takes effect.
        if (headerViewHolder != null && headerViewHolder.itemView != null) {
            headerViewHolder.itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // sectionRootView is the same header view saved in onBindHeaderViewHolder, so this repeats
        // the change made just above.
        if (sectionRootView != null) {
            sectionRootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Keeps the caller's list reference rather than a copy; a null list is kept as an empty one.
     * Visibility is only toggled when the list is non-null.
     */
    public void updateGlobalUserList(List<CustomerUserResponseModel> customerUserResponseModelList) {
        this.customerUserResponseModelList = customerUserResponseModelList != null ? customerUserResponseModelList : new ArrayList<>();
        // Dropping the cache makes the next filter run copy this new list instead of searching the
        // old data.
        mOriginalValues = null;
        if (customerUserResponseModelList != null) {
            toggleViewForList(customerUserResponseModelList.size() > 0);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps the response's contactModel list by reference. A null response or a null list clears
     * the current list in place. Visibility is always toggled here, so an empty result makes the
     * listener receive onNoContent(true).
     */
    public void updateContactUserList(ContactsResponse contactsResponse) {
        if (contactsResponse != null && contactsResponse.contactModel != null) {
            this.contactsResponseModelList = contactsResponse.contactModel;
        } else {
            this.contactsResponseModelList.clear();
        }
        mOriginalValues = null;
        toggleViewForList(contactsResponseModelList.size() > 0);
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference, and null clears the current list in place. Like the
     * contact update, it always toggles visibility.
     */
    public void updateTransferTypeList(ArrayList<TransferTypesResponse> transferTypesResponse) {
        if (transferTypesResponse != null) {
            this.transferTypeResponseModelList = transferTypesResponse;
        } else {
            this.transferTypeResponseModelList.clear();
        }
        mOriginalValues = null;
        toggleViewForList(transferTypeResponseModelList.size() > 0);
        adapter.notifyDataSetChanged();
    }

    /**
     * Tells the sectioned adapter how many item rows to lay out. It reads the active list, so
     * after a filter it counts only the matches.
     */
    @Override
    public int getContentItemsTotal() {
        switch (sectionViewType) {
            case GLOBAL:
                return customerUserResponseModelList.size();
            case CONTACT:
                return contactsResponseModelList.size();
            case TRANSFER_TYPE:
                return transferTypeResponseModelList.size();
            default:
                return 0;
        }
    }

    private Class getViewModalClassType() {
        switch (sectionViewType) {
            case GLOBAL:
                return CustomerUserResponseModel.class;
            case CONTACT:
                return ContactsResponse.class;
            case TRANSFER_TYPE:
                return TripResponseModel.TransferType.class;
            default:
                return null;
        }
    }

    /**
     * Every item row gets a SearchVH, which binds tvItemText and listens for taps on the whole
     * row.
     */
    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new SearchVH(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    /**
     * Keeps the header holder and its view so toggleViewForList can hide them later.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        super.onBindHeaderViewHolder(holder);
        this.headerViewHolder = holder;
        sectionRootView = holder.itemView;
        MultiLanguageTextview tvSectionTitle = holder.itemView.findViewById(R.id.tvSectionTitle);
        tvSectionTitle.setLangText(page, title);
    }

    /**
     * position is the index within this section, so it indexes the active list directly. The
     * listener is set again on every bind because holders are reused between rows. Example: a
     * GLOBAL item with name "A" and lastname "B" shows "A B". A null lastname is joined as the
     * text "null" and shows "A null".
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchVH itemHolder = (SearchVH) holder;
        switch (sectionViewType) {
            case GLOBAL:
                if (itemHolder != null) {
                    String text = customerUserResponseModelList.get(position).name + " " + customerUserResponseModelList.get(position).lastname;
                    itemHolder.tvItemText.setText(text);
                    itemHolder.setClickListener(itemClickListener);
                }
                break;
            case CONTACT:
                if (itemHolder != null) {
                    String text = contactsResponseModelList.get(position).name + " " + contactsResponseModelList.get(position).lastname;
                    itemHolder.tvItemText.setText(text);
                    itemHolder.setClickListener(itemClickListener);
                }
                break;
            case TRANSFER_TYPE:
                if (itemHolder != null) {
                    // Transfer-type rows show only the text field; value is used only for
                    // searching.
                    String text = transferTypeResponseModelList.get(position).text;
                    itemHolder.tvItemText.setText(text);
                    itemHolder.setClickListener(itemClickListener);
                }
                break;
            default:
                break;
        }
    }

    public boolean isHeaderVisible() {
        return headerVisible;
    }

    /**
     * Only stores the flag. Unlike toggleViewForList, it changes no view and tells neither the
     * adapter nor the listener.
     */
    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
    }

    /**
     * The title is set in onBindHeaderViewHolder by looking up tvSectionTitle again, not through
     * these fields.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final MultiLanguageTextview tvSectionTitle;
        private final View rootView;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.rootView = view;
            tvSectionTitle = view.findViewById(R.id.tvSectionTitle);
        }
    }

    /**
     * An inner class, so onClick can read the enclosing section's type, adapter and active lists.
     */
    class SearchVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tvItemText)
        MultiLanguageTextview tvItemText;

        public final View rootView;

        private ItemClickListener clickListener;

        public SearchVH(View view) {
            super(view);
            this.rootView = view;
            ButterKnife.bind(this, view);
            // The whole row is the tap target, not only the text.
            view.setOnClickListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // Taps do nothing until onBindItemViewHolder has given this holder a listener.
            if (clickListener != null) {
                switch (sectionViewType) {
                    case GLOBAL:
                        // getAdapterPosition counts rows across all sections and headers.
                        // getPositionInSection turns it into an index into this section's active
                        // list by removing the rows before the section and its header. Example: if
                        // an earlier section fills rows 0 to 3 and this header is row 4, a tap on
                        // row 6 gives index 1.
                        int i = adapter.getPositionInSection(getAdapterPosition());
                        CustomerUserResponseModel customerUserResponseModel = customerUserResponseModelList.get(i);
                        // The holder argument is null in all three branches.
                        clickListener.onClick(customerUserResponseModel, i, null);
                        break;
                    case CONTACT:
                        int j = adapter.getPositionInSection(getAdapterPosition());
                        ContactsResponse.ContactModel contactModel = contactsResponseModelList.get(j);
                        clickListener.onClick(contactModel, j, null);
                        break;
                    case TRANSFER_TYPE:
                        int k = adapter.getPositionInSection(getAdapterPosition());
                        TransferTypesResponse transferTypesResponse = transferTypeResponseModelList.get(k);
                        clickListener.onClick(transferTypesResponse, k, null);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * There is one onClick overload per section type, so the caller receives the typed model.
     * onNoContent receives true whenever toggleViewForList hides the section.
     */
    public interface ItemClickListener {
        void onClick(CustomerUserResponseModel customerUserResponseModel, int position, RecyclerView.ViewHolder holder);

        void onClick(ContactsResponse.ContactModel contactModel, int position, RecyclerView.ViewHolder holder);

        void onClick(TransferTypesResponse transferTypesResponse, int position, RecyclerView.ViewHolder holder);

        void onNoContent(boolean isNoContent);
    }

    /**
     * Returns a new Filter on every call, but all of them share mOriginalValues, so the cache
     * belongs to the section. Android's Filter runs performFiltering on a worker thread and
     * publishResults on the main thread.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the active list with the results, so the count, binding and clicks use
                // the matches, while mOriginalValues still holds the full list for the next query.
                switch (sectionViewType) {
                    case GLOBAL:
                        // results.values is always an ArrayList: the cached copy for an empty
                        // query or the new match list otherwise. After an empty query, the active
                        // list and the cache are the same list object.
                        customerUserResponseModelList = (ArrayList<CustomerUserResponseModel>) results.values;
                        toggleViewForList(customerUserResponseModelList.size() > 0);
                        break;
                    case CONTACT:
                        contactsResponseModelList = (ArrayList<ContactsResponse.ContactModel>) results.values;
                        toggleViewForList(contactsResponseModelList.size() > 0);
                        break;
                    case TRANSFER_TYPE:
                        transferTypeResponseModelList = (ArrayList<TransferTypesResponse>) results.values;
                        toggleViewForList(transferTypeResponseModelList.size() > 0);
                        break;
                    default:
                        break;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List filteredArrayList = new ArrayList();
                // cache the unfiltered data before performing the first filter
                if (mOriginalValues == null) {
                    // Copies the list matching the type. This happens once per update of the list,
                    // while mOriginalValues is still null.
                    switch (sectionViewType) {
                        case GLOBAL:
                            mOriginalValues = new ArrayList<>(customerUserResponseModelList);
                            break;
                        case CONTACT:
                            mOriginalValues = new ArrayList<>(contactsResponseModelList);
                            break;
                        case TRANSFER_TYPE:
                            mOriginalValues = new ArrayList<>(transferTypeResponseModelList);
                            break;
                        default:
                            mOriginalValues = new ArrayList<>();
                            break;
                    }
                }

                // A null or empty query returns the whole cached list, which restores every row
                // once the search text is cleared.
                if (constraint == null || constraint.length() == 0) {
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    // The query is lower-cased once with the default locale, and each item's
                    // joined text is lower-cased the same way, so matching ignores case.
                    constraint = constraint.toString().toLowerCase(Locale.getDefault());
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        // A null item leaves this empty. An empty string never contains a
                        // non-empty query, so null items never match.
                        String data = "";
                        ContactsResponse.ContactModel contactModel = null;
                        CustomerUserResponseModel customerUserResponseModel = null;
                        TransferTypesResponse transferTypesResponse = null;
                        switch (sectionViewType) {
                            case GLOBAL:
                                customerUserResponseModel = (CustomerUserResponseModel) mOriginalValues.get(i);
                                if (customerUserResponseModel != null) {
                                    // Fields are joined with spaces, so a query can span fields.
                                    // For example, name "a" and lastname "b" give "a b …", which
                                    // matches the query "a b". A null field becomes the text
                                    // "null", so the query "null" matches it.
                                    data = customerUserResponseModel.name + " " + customerUserResponseModel.lastname + " " + customerUserResponseModel.phoneNumber + " " + customerUserResponseModel.email;
                                }
                                break;
                            case CONTACT:
                                contactModel = (ContactsResponse.ContactModel) mOriginalValues.get(i);
                                if (contactModel != null) {
                                    data = contactModel.name + " " + contactModel.lastname + " " + contactModel.email + " " + contactModel.address + " " + contactModel.phoneNumber;
                                }
                                break;
                            case TRANSFER_TYPE:
                                transferTypesResponse = (TransferTypesResponse) mOriginalValues.get(i);
                                if (transferTypesResponse != null) {
                                    // value is searchable here even though rows only show text.
                                    data = transferTypesResponse.text + " " + transferTypesResponse.value;
                                }
                                break;
                        }

                        Log.d(TAG, "performFiltering: try find: " + data.toLowerCase(Locale.getDefault()) + " in " + constraint.toString());
                        // search the constraint in the item's joined fields
                        if (data.toLowerCase(Locale.getDefault()).contains(constraint.toString())) {
                            // Only the local for the current type is set, so each match is added
                            // once.
                            if (contactModel != null) {
                                filteredArrayList.add(contactModel);
                            }
                            if (customerUserResponseModel != null) {
                                filteredArrayList.add(customerUserResponseModel);
                            }
                            if (transferTypesResponse != null) {
                                filteredArrayList.add(transferTypesResponse);
                            }
                        }
                    }
                    results.count = filteredArrayList.size();
                    results.values = filteredArrayList;
                }
                return results;
            }
        };
    }
}
