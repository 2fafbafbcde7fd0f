/*
 * Connects SearchableMyContactsActivity to its layout: it looks up the search field, the result
 * list and the two status texts and puts them into the activity's fields. Clicks on the back image
 * go to the activity's onBack through a debounced listener. The one-argument constructor uses the
 * window's decor view as the root. unbind clears the fields and the listener and may be called
 * only once.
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

public class SearchableMyContactsActivity_ViewBinding implements Unbinder {
  private SearchableMyContactsActivity target;

  /**
   * The back image is kept so unbind can remove its listener.
   */
  private View view7f08012d;

  public SearchableMyContactsActivity_ViewBinding(SearchableMyContactsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchableMyContactsActivity_ViewBinding(final SearchableMyContactsActivity target,
                                                  View source) {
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
    SearchableMyContactsActivity target = this.target;
    // Calling unbind a second time fails here, since the fields it would clear are already null.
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
