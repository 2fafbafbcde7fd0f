/*
 * Binds UserSearchActivity's search field, list and two text views by id, and sends taps on the
 * back image to onBack. unbind nulls the four fields and removes that listener.
 */
package com.melreno.araciste.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageEdittext;
import com.melreno.araciste.views.MultiLanguageTextview;
import com.melreno.araciste.views.PRecyclerView;

public class UserSearchActivity_ViewBinding implements Unbinder {
  private UserSearchActivity target;

  /**
   * The back image has no field in the activity, so this reference is the only way unbind can
   * reach it.
   */
  private View backButtonView;

  public UserSearchActivity_ViewBinding(UserSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserSearchActivity_ViewBinding(final UserSearchActivity target, View source) {
    this.target = target;

    View view;
    // Any missing id or wrong view type throws IllegalStateException here, with the message naming
    // the field.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etUserSearchEdt, "field 'etSearch'", MultiLanguageEdittext.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rvUserSearchRV, "field 'rv'", PRecyclerView.class);
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tvUserSearchNoResult, "field 'tvNoResult'", MultiLanguageTextview.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvUserSearchInfo, "field 'tvInfo'", MultiLanguageTextview.class);
    view = Utils.findRequiredView(source, R.id.ivUserSearchBack, "method 'onBack'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  /**
   * Unbinding twice throws, since target is cleared on the first call.
   */
  @Override
  public void unbind() {
    UserSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rv = null;
    target.tvNoResult = null;
    target.tvInfo = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
