/*
 * Binds NotificationDetailActivity's text view field and connects its left action-bar icon to back
 * through a debounced click listener; unbind clears both and may run only once.
 */
package com.melreno.araciste.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;

public class NotificationDetailActivity_ViewBinding implements Unbinder {
  private NotificationDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener, since the activity has no field for this
   * icon.
   */
  private View imageViewAbLeftView;

  public NotificationDetailActivity_ViewBinding(NotificationDetailActivity target) {
    // Uses the decor view as root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public NotificationDetailActivity_ViewBinding(final NotificationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.textview_agreement, "field 'tv_agreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'back'");
    imageViewAbLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationDetailActivity target = this.target;
    // Throws on a second call because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_agreement = null;

    imageViewAbLeftView.setOnClickListener(null);
    imageViewAbLeftView = null;
  }
}
