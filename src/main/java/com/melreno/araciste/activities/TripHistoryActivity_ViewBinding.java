/*
 * Binds TripHistoryActivity's four view fields by id and routes taps on the left action-bar image
 * to onClickBack. unbind nulls those fields and removes the one listener it added.
 */
package com.melreno.araciste.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageTextview;

public class TripHistoryActivity_ViewBinding implements Unbinder {
  private TripHistoryActivity target;

  /**
   * Held apart from the activity's field so unbind can still clear the listener after nulling that
   * field.
   */
  private View imageviewAbLeftView;

  public TripHistoryActivity_ViewBinding(TripHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TripHistoryActivity_ViewBinding(final TripHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.textviewAb = Utils.findRequiredViewAsType(source, R.id.textview_ab, "field 'textviewAb'", MultiLanguageTextview.class);
    // One lookup serves both the field and the click binding. castView then checks that this same
    // view is an ImageView and throws if it is not.
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "field 'imageviewAbLeft' and method 'onClickBack'");
    target.imageviewAbLeft = Utils.castView(view, R.id.imageview_ab_left, "field 'imageviewAbLeft'", ImageView.class);
    imageviewAbLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.ivTripHistoryBack = Utils.findRequiredViewAsType(source, R.id.ivTripHistoryBack, "field 'ivTripHistoryBack'", ImageView.class);
    target.rvTripHistory = Utils.findRequiredViewAsType(source, R.id.rvTripHistory, "field 'rvTripHistory'", RecyclerView.class);
  }

  /**
   * Throws on a second call, because the first call sets target to null before clearing anything.
   */
  @Override
  public void unbind() {
    TripHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textviewAb = null;
    target.imageviewAbLeft = null;
    target.ivTripHistoryBack = null;
    target.rvTripHistory = null;

    imageviewAbLeftView.setOnClickListener(null);
    imageviewAbLeftView = null;
  }
}
