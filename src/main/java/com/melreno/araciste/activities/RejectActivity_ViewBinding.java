/*
 * Connects RejectActivity to its layout: it looks up the header title and the list container and
 * puts them into the activity's fields. It also attaches debounced click listeners, so the left
 * header image calls onBackPressed and both the cancel and send buttons call the shared onClick
 * with the tapped view. unbind undoes all of this: it clears the fields and listeners so neither
 * side keeps the other reachable.
 */
package com.melreno.araciste.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageTextview;

public class RejectActivity_ViewBinding implements Unbinder {
  private RejectActivity target;

  /**
   * Each view is kept only so unbind can remove its click listener.
   */
  private View view7f0800cf;

  private View view7f0802e0;

  private View view7f0802ff;

  public RejectActivity_ViewBinding(RejectActivity target) {
    // With no root given, ids are resolved from the window's decor view, so any view in the
    // activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public RejectActivity_ViewBinding(final RejectActivity target, View source) {
    this.target = target;

    View view;
    target.tv_ab = Utils.findRequiredViewAsType(source, R.id.textview_ab, "field 'tv_ab'", MultiLanguageTextview.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.llList, "field 'llList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
    view7f0800cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancelButton, "method 'onClick'");
    view7f0802e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSendButton, "method 'onClick'");
    view7f0802ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RejectActivity target = this.target;
    // A second unbind fails here, before it can reach the view fields that the first call already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ab = null;
    target.llList = null;

    view7f0800cf.setOnClickListener(null);
    view7f0800cf = null;
    view7f0802e0.setOnClickListener(null);
    view7f0802e0 = null;
    view7f0802ff.setOnClickListener(null);
    view7f0802ff = null;
  }
}
