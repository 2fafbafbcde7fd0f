/*
 * Wires the title and address text views of a saved-address row to its holder, and releases them.
 * The constructor looks both up in the row view by id, failing with an error naming the quoted
 * field if a view is missing or is not a TextView. Unbind drops the holder reference first, so a
 * second call finds null and throws.
 */
package com.melreno.araciste.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreno.araciste.R;

public class PickAddressAdapter$SavedViewHolder_ViewBinding implements Unbinder {
  private PickAddressAdapter.SavedViewHolder target;

  public PickAddressAdapter$SavedViewHolder_ViewBinding(PickAddressAdapter.SavedViewHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.textview_item_savedaddress_1, "field 'tv_title'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.textview_item_savedaddress_2, "field 'tv_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickAddressAdapter.SavedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_address = null;
  }
}
