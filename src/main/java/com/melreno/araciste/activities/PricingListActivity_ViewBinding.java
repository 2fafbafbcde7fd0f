/*
 * Binds PricingListActivity's title, list and empty-state views to its fields and makes the action
 * bar's left image call onBackPressed. unbind clears those fields and removes the click listener,
 * and it throws if it is called a second time.
 */
package com.melreno.araciste.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageTextview;
import com.melreno.araciste.views.PRecyclerView;

public class PricingListActivity_ViewBinding implements Unbinder {
    private PricingListActivity target;
    private View view2130969402;

    public PricingListActivity_ViewBinding(PricingListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws, with the quoted description in its message, if the view is
     * missing or has the wrong type.
     */
    public PricingListActivity_ViewBinding(final PricingListActivity target, View source) {
        this.target = target;

        View view;
        target.tv_ab = Utils.findRequiredViewAsType(source, R.id.textview_ab, "field 'tv_ab'", MultiLanguageTextview.class);
        target.rvPricingList = Utils.findRequiredViewAsType(source, R.id.rvPricingList, "field 'rvPricingList'", PRecyclerView.class);
        target.rlNoDataCaseView = Utils.findRequiredViewAsType(source, R.id.rlNoDataCaseView, "field 'rlNoDataCaseView'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
        // Kept so that unbind can detach the click listener from this view.
        view2130969402 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        PricingListActivity target = this.target;
        // A cleared target means bindings were already released, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_ab = null;
        target.rvPricingList = null;
        target.rlNoDataCaseView = null;

        view2130969402.setOnClickListener(null);
        view2130969402 = null;
    }
}
