/*
 * Wires the address text view of a search-result row to its holder and releases it again. The
 * constructor fills the holder's tv_address from the row view by id, and unbind drops the holder
 * reference before clearing that field, so unbind can succeed only once.
 */
package com.melreno.araciste.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreno.araciste.R;

public class PickAddressAdapter$ResultViewHolder_ViewBinding implements Unbinder {
  private PickAddressAdapter.ResultViewHolder target;

  public PickAddressAdapter$ResultViewHolder_ViewBinding(PickAddressAdapter.ResultViewHolder target,
      View source) {
    this.target = target;

    target.tv_address = Utils.findRequiredViewAsType(source, R.id.textview_item_addressresult, "field 'tv_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickAddressAdapter.ResultViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_address = null;
  }
}
