/*
 * Binds ConfirmActivity's list and empty-state views and routes taps on the back icon to its
 * onBackPressed method. unbind may run only once; it clears both fields, removes the listener and
 * drops the activity reference.
 */
package com.melreno.araciste.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.PRecyclerView;

public class ConfirmActivity_ViewBinding implements Unbinder {
  private ConfirmActivity target;

  private View view7f080125;

  @UiThread
  public ConfirmActivity_ViewBinding(ConfirmActivity target) {
    // The decor view serves as the root, so both ids must already be inflated in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmActivity_ViewBinding(final ConfirmActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another type.
    target.rlNoDataCaseView = Utils.findRequiredViewAsType(source, R.id.rlNoDataCaseView, "field 'rlNoDataCaseView'", RelativeLayout.class);
    target.rvRequestsList = Utils.findRequiredViewAsType(source, R.id.rvRequestsList, "field 'rvRequestsList'", PRecyclerView.class);
    // The back icon has no activity field; its view is kept only for unbind, and debounced taps
    // call onBackPressed once.
    view = Utils.findRequiredView(source, R.id.ivBackConfirm, "method 'onBackPressed'");
    view7f080125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNoDataCaseView = null;
    target.rvRequestsList = null;

    // Removing the listener drops the view's reference to the activity.
    view7f080125.setOnClickListener(null);
    view7f080125 = null;
  }
}
