/*
 * Connects the name text view of a user search row to its UserSearchVH and releases it. The view
 * is looked up by id as a MultiLanguageTextview; unbind clears the holder reference first and
 * throws if called again.
 */
package com.melreno.araciste.adapters;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageTextview;

public class UserSearchAdapter$UserSearchVH_ViewBinding implements Unbinder {
  private UserSearchAdapter.UserSearchVH target;

  public UserSearchAdapter$UserSearchVH_ViewBinding(UserSearchAdapter.UserSearchVH target,
      View source) {
    this.target = target;

    target.tvNameSurname = Utils.findRequiredViewAsType(source, R.id.tvItemText, "field 'tvNameSurname'", MultiLanguageTextview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSearchAdapter.UserSearchVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameSurname = null;
  }
}
