/*
 * Binds SelectCustomerFragment's recycler view and sends taps on the back icon to onBackClick
 * through a DebouncingOnClickListener. view7f080124 keeps the back icon so unbind can detach its
 * listener after clearing rvSelectCustomer, and calling unbind again throws IllegalStateException.
 */
package com.melreno.araciste.ui.beforelogin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.PRecyclerView;

public class SelectCustomerFragment_ViewBinding implements Unbinder {
    private SelectCustomerFragment target;

    private View view7f080124;

    public SelectCustomerFragment_ViewBinding(final SelectCustomerFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view is not a PRecyclerView.
        target.rvSelectCustomer = Utils.findRequiredViewAsType(source, R.id.rvSelectCustomer, "field 'rvSelectCustomer'", PRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
        view7f080124 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        SelectCustomerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSelectCustomer = null;

        view7f080124.setOnClickListener(null);
        view7f080124 = null;
    }
}
