/*
 * Binds TripAprovalCheckActivity's title text and list container into its fields, and wires three
 * clicks through debouncing listeners. The back arrow goes to onBackPressed, while the cancel and
 * send buttons both go to the shared onClick, which tells them apart by view id. Every view is
 * looked up as required, so the layout must contain all of them. unbind clears the fields and
 * listeners once; a second call throws.
 */
package com.melreno.araciste.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageTextview;

public class TripAprovalCheckActivity_ViewBinding implements Unbinder {
  private TripAprovalCheckActivity target;

  /**
   * Clicked views are kept so that unbind can detach their listeners.
   */
  private View view2131230927;

  private View view2131231456;

  private View view2131231487;

  public TripAprovalCheckActivity_ViewBinding(TripAprovalCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TripAprovalCheckActivity_ViewBinding(final TripAprovalCheckActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_ab = Utils.findRequiredViewAsType(source, R.id.textview_ab, "field 'tv_ab'", MultiLanguageTextview.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.llList, "field 'llList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
    view2131230927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancelButton, "method 'onClick'");
    view2131231456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSendButton, "method 'onClick'");
    view2131231487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TripAprovalCheckActivity target = this.target;
    // Nulling the target first makes a repeated unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ab = null;
    target.llList = null;

    view2131230927.setOnClickListener(null);
    view2131230927 = null;
    view2131231456.setOnClickListener(null);
    view2131231456 = null;
    view2131231487.setOnClickListener(null);
    view2131231487 = null;
  }
}
