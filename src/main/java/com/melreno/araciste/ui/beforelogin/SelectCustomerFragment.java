/*
 * Lists the customers for an e-mail address's domain and passes the chosen customer on to sign-up.
 * onViewCreated builds an empty list and its adapter, then, if an email argument exists, requests
 * the customer list for the domain from getParsedDomain. A customer list received through the Otto
 * @Subscribe method is appended to that list and the adapter is refreshed. Tapping a row calls
 * LoginActivity.goToSignUp with the email and that row's customer id.
 */
package com.melreno.araciste.ui.beforelogin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.araciste.R;
import com.melreno.araciste.activities.LoginActivity;
import com.melreno.araciste.adapters.CustomerListAdapter;
import com.melreno.araciste.fragments.BaseFragment;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.models.BackPressEvent;
import com.melreno.araciste.service.BaseApplication;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.CustomerModel;
import com.melreno.araciste.views.PRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class SelectCustomerFragment extends BaseFragment {

    private String email;
    private CustomerListAdapter customerListAdapter;
    /**
     * The list handed to the adapter, and also the list the click handler indexes by pos, so both
     * must stay this same object.
     */
    private ArrayList<CustomerModel> customerModels;

    @BindView(R.id.rvSelectCustomer)
    PRecyclerView rvSelectCustomer;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param email email address
     * @return A new instance of fragment SelectCustomerFragment.
     */
    public static SelectCustomerFragment newInstance(String email) {
        Bundle args = new Bundle();
        // A null email leaves the key out, and onViewCreated then makes no request.
        if (email != null) {
            args.putString("email", email);
        }
        SelectCustomerFragment fragment = new SelectCustomerFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.select_customer_fragment, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list is rebuilt for each new view, so a recreated view starts empty and requests
        // again.
        customerModels = new ArrayList<>();
        // The click runs after email has been assigned below, and pos picks the customer whose id
        // goes to goToSignUp.
        customerListAdapter = new CustomerListAdapter(getContext(), customerModels, new CustomerListAdapter.ItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                ((LoginActivity)getBaseActivity()).goToSignUp(email, customerModels.get(pos).id);

            }

            @Override
            public void onLongClick(View view, int pos) {

            }
        });

        rvSelectCustomer.setAdapter(customerListAdapter);

        // With no email argument, email stays null and the list stays empty.
        if (getArguments().getString("email") != null) {
            email = getArguments().getString("email");

            // get email`s domain name
            String emailDomain = getParsedDomain(email);
            // The wait text comes from the "Customer Choice" page.
            sendRequest(RequestGenarator.getCustomerList(emailDomain), true, LanguageController.getInstance().getValue("Customer Choice", "Please wait"));
        }
    }

    @Subscribe
    public void onCustomerListResponse(ArrayList<CustomerModel> response) {
        // A null or empty response is ignored; otherwise the rows are added after any rows already
        // present, so a second delivery adds them again.
        if (response != null && response.size() > 0) {
            customerModels.addAll(response);
            customerListAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.ivBack)
    public void onBackClick() {
        BaseApplication.getInstance().getBusInstance().post(new BackPressEvent("SelectCustomerFragment"));
    }

    /**
     * Returns null for null input, "" when there is no "@" or nothing follows it, and otherwise
     * the second split piece. For "a@b@c" that is "b".
     */
    private String getParsedDomain(String email) {
        if (email != null) {
            if (email.contains("@")) {
                // The limit -1 keeps trailing empty pieces, so "a@" splits into "a" and "",
                // returns "" and does not index past the array; "@b" returns "b".
                String[] emailParts = email.split("@", -1);
                return emailParts[1];
            } else {
                return "";
            }
        } else {
            return null;
        }
    }
}
