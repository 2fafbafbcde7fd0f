/*
 * Binds a PickAddressActivity's recycler view and edit text fields to views found under a source
 * view. It forwards each text change of the edit text to the activity's textChanged, and each
 * debounced click on an action-bar view to its back method. unbind undoes every step, so the
 * constructor must run first and unbind can succeed only once.
 */
package com.melreno.araciste.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageEdittext;

public class PickAddressActivity_ViewBinding implements Unbinder {
  private PickAddressActivity target;

  private View view7f08008a;

  private TextWatcher view7f08008aTextWatcher;

  private View view7f080234;

  public PickAddressActivity_ViewBinding(PickAddressActivity target) {
    // The single-argument form searches the window's decor view, so the activity's layout must
    // already be set when it is called.
    this(target, target.getWindow().getDecorView());
  }

  public PickAddressActivity_ViewBinding(final PickAddressActivity target, View source) {
    this.target = target;

    View view;
    target.rv_pickaddress = Utils.findRequiredViewAsType(source, R.id.recyclerview_pickaddress, "field 'rv_pickaddress'", RecyclerView.class);
    // The description string is used in the error raised when the view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.edittext_pickaddressactivity, "field 'et_pickaddress' and method 'textChanged'");
    target.et_pickaddress = Utils.castView(view, R.id.edittext_pickaddressactivity, "field 'et_pickaddress'", MultiLanguageEdittext.class);
    // The view and its watcher are kept so unbind can remove that exact watcher later.
    view7f08008a = view;
    view7f08008aTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.textChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f08008aTextWatcher);
    // This view gets no field, only a click handler, so it is kept just for clearing the listener.
    view = Utils.findRequiredView(source, R.id.textview_ab_right, "method 'back'");
    view7f080234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    PickAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the views makes any second unbind call hit the exception above
    // instead of touching already cleared references.
    this.target = null;

    target.rv_pickaddress = null;
    target.et_pickaddress = null;

    ((TextView) view7f08008a).removeTextChangedListener(view7f08008aTextWatcher);
    view7f08008aTextWatcher = null;
    view7f08008a = null;

    view7f080234.setOnClickListener(null);
    view7f080234 = null;
  }
}
