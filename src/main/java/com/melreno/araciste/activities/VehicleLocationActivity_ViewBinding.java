/*
 * Looks up three text views and the left action-bar image in a source view. The texts go into the
 * activity's fields. The image only gets a debounced click listener calling onBackPressed, and it
 * is kept here so unbind can detach it.
 */
package com.melreno.araciste.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageTextview;

/**
 * Binds VehicleLocationActivity's three text fields and its back click. unbind clears them and
 * may run only once.
 */
public class VehicleLocationActivity_ViewBinding implements Unbinder {
  private VehicleLocationActivity target;

  private View imageviewAbLeftView;

  public VehicleLocationActivity_ViewBinding(VehicleLocationActivity target) {
    // Uses the decor view, so the activity's layout must be set before this runs; a missing id
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  public VehicleLocationActivity_ViewBinding(final VehicleLocationActivity target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvCarLocationTime, "field 'tvTime'", MultiLanguageTextview.class);
    target.tvKm = Utils.findRequiredViewAsType(source, R.id.tvCarLocationKm, "field 'tvKm'", MultiLanguageTextview.class);
    target.tvStatusText = Utils.findRequiredViewAsType(source, R.id.tvCarLocationStatusText, "field 'tvStatusText'", MultiLanguageTextview.class);
    // No activity field receives this view. This binding's own field is its only reference here.
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
    imageviewAbLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    VehicleLocationActivity target = this.target;
    // Clearing target first makes any later unbind throw, not repeat the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvKm = null;
    target.tvStatusText = null;

    // Detaching the listener drops its reference to the activity captured in the constructor.
    imageviewAbLeftView.setOnClickListener(null);
    imageviewAbLeftView = null;
  }
}
