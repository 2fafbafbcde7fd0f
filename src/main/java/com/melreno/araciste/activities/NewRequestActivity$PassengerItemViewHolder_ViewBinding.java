/*
 * Binds a passenger row holder in NewRequestActivity to its child views. It sets a name text view
 * and two image views, and routes their clicks through debounced listeners to the holder's edit
 * and swap handlers. unbind clears the fields and detaches both listeners, and throws if called a
 * second time.
 */
package com.melreno.araciste.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;

public class NewRequestActivity$PassengerItemViewHolder_ViewBinding implements Unbinder {
  private NewRequestActivity.PassengerItemViewHolder target;

  private View view7f080130;

  private View view7f080126;

  @UiThread
  public NewRequestActivity$PassengerItemViewHolder_ViewBinding(NewRequestActivity.PassengerItemViewHolder target) {
    // The holder is passed as its own root View, so lookups search the holder's own children, and
    // the holder type must itself be a View.
    this(target, target);
  }

  @UiThread
  public NewRequestActivity$PassengerItemViewHolder_ViewBinding(
      final NewRequestActivity.PassengerItemViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvPassengerFullname = Utils.findRequiredViewAsType(source, R.id.textview_yolcu_text1, "field 'tvPassengerFullname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_passenger_right, "field 'ivPassengerEdit' and method 'onPassengerEditClick'");
    target.ivPassengerEdit = Utils.castView(view, R.id.iv_passenger_right, "field 'ivPassengerEdit'", ImageView.class);
    view7f080130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The edit handler receives the clicked view, while the swap handler below receives no
        // argument.
        target.onPassengerEditClick(p0);
      }
    });
    // The swap handler is attached to the view with id ivEdit, and the edit handler to
    // iv_passenger_right.
    view = Utils.findRequiredView(source, R.id.ivEdit, "field 'ivSwapPassenger' and method 'onPassengerSwapClick'");
    target.ivSwapPassenger = Utils.castView(view, R.id.ivEdit, "field 'ivSwapPassenger'", ImageView.class);
    view7f080126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPassengerSwapClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRequestActivity.PassengerItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPassengerFullname = null;
    target.ivPassengerEdit = null;
    target.ivSwapPassenger = null;

    // Removing the listeners cuts the views' links to the anonymous classes that reference the
    // holder.
    view7f080130.setOnClickListener(null);
    view7f080130 = null;
    view7f080126.setOnClickListener(null);
    view7f080126 = null;
  }
}
