/*
 * Connects the back arrow of a TrackingActivity to its onBackPressed through a debouncing click
 * listener, and removes that listener again in unbind. The one-argument constructor binds against
 * the window's decor view, and unbind may run only once.
 */
package com.melreno.araciste.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;

public class TrackingActivity_ViewBinding implements Unbinder {
  private TrackingActivity target;

  private View view2131230927;

  public TrackingActivity_ViewBinding(TrackingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrackingActivity_ViewBinding(final TrackingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
    view2131230927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    TrackingActivity target = this.target;
    // The target is cleared before the view, so a second unbind call fails here instead of
    // touching the already nulled view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131230927.setOnClickListener(null);
    view2131230927 = null;
  }
}
