/*
 * Connects SearchableSelectContactForRequestActivity to its layout: it looks up the search field,
 * the result list and the two status texts and puts them into the activity's fields. Taps on the
 * back image go to the activity's onBack through a debounced listener. The one-argument
 * constructor resolves the ids from the window's decor view. unbind clears the fields and the
 * listener and can be called only once.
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

public class SearchableSelectContactForRequestActivity_ViewBinding implements Unbinder {
  private SearchableSelectContactForRequestActivity target;

  /**
   * Kept only so unbind can detach the back image's listener.
   */
  private View view7f08012d;

  public SearchableSelectContactForRequestActivity_ViewBinding(
          SearchableSelectContactForRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchableSelectContactForRequestActivity_ViewBinding(
          final SearchableSelectContactForRequestActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etUserSearchEdt, "field 'etSearch'", MultiLanguageEdittext.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rvUserSearchRV, "field 'rv'", PRecyclerView.class);
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tvUserSearchNoResult, "field 'tvNoResult'", MultiLanguageTextview.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvUserSearchInfo, "field 'tvInfo'", MultiLanguageTextview.class);
    view = Utils.findRequiredView(source, R.id.ivUserSearchBack, "method 'onBack'");
    view7f08012d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    SearchableSelectContactForRequestActivity target = this.target;
    // A repeated unbind stops here, before it can reach the view field that the first call already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rv = null;
    target.tvNoResult = null;
    target.tvInfo = null;

    view7f08012d.setOnClickListener(null);
    view7f08012d = null;
  }
}
