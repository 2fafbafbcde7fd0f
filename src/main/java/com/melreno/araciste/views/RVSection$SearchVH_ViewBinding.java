/*
 * Links a SearchVH holder to its item view by finding the view with id tvItemText and storing it
 * in the holder's tvItemText field. unbind clears that field and the stored target, so a second
 * unbind call throws.
 */
package com.melreno.araciste.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreno.araciste.R;

public class RVSection$SearchVH_ViewBinding implements Unbinder {
  private RVSection.SearchVH target;

  public RVSection$SearchVH_ViewBinding(RVSection.SearchVH target, View source) {
    this.target = target;

    target.tvItemText = Utils.findRequiredViewAsType(source, R.id.tvItemText, "field 'tvItemText'", MultiLanguageTextview.class);
  }

  @Override
  public void unbind() {
    RVSection.SearchVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemText = null;
  }
}
