/*
 * Binds ChangeHistoryActivity's llList container and sends taps on the ivBackConfirm view to its
 * onClick method, which goes back. unbind may run only once; it clears the field, the listener and
 * the activity reference.
 */
package com.melreno.araciste.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;

public class ChangeHistoryActivity_ViewBinding implements Unbinder {
  private ChangeHistoryActivity target;

  private View view7f080125;

  @UiThread
  public ChangeHistoryActivity_ViewBinding(ChangeHistoryActivity target) {
    // The decor view serves as the root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeHistoryActivity_ViewBinding(final ChangeHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is missing or the view is not a
    // LinearLayout.
    target.llList = Utils.findRequiredViewAsType(source, R.id.llList, "field 'llList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBackConfirm, "method 'onClick'");
    view7f080125 = view;
    // A debounced listener, so rapid repeated taps call onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeHistoryActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llList = null;

    view7f080125.setOnClickListener(null);
    view7f080125 = null;
  }
}
