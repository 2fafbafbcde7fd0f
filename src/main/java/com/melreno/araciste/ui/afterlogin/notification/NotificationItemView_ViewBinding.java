/*
 * Looks up NotificationItemView's child views by id, wires the root view's click to onItemClick,
 * and unbind releases them. The single-argument constructor searches the item view itself, so it
 * finds children only after notification_item has been inflated into it.
 */
package com.melreno.araciste.ui.afterlogin.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;

public class NotificationItemView_ViewBinding implements Unbinder {
  private NotificationItemView target;

  private View view2131231196;

  public NotificationItemView_ViewBinding(NotificationItemView target) {
    this(target, target);
  }

  public NotificationItemView_ViewBinding(final NotificationItemView target, View source) {
    this.target = target;

    View view;
    // rootView is both a field and the click target, so it is found once, cast to LinearLayout and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.rootView, "field 'rootView' and method 'onItemClick'");
    target.rootView = Utils.castView(view, R.id.rootView, "field 'rootView'", LinearLayout.class);
    view2131231196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tvSubject, "field 'tvSubject'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.tvNotificationDate = Utils.findRequiredViewAsType(source, R.id.tvNotificationDate, "field 'tvNotificationDate'", TextView.class);
    target.tvNotificationTime = Utils.findRequiredViewAsType(source, R.id.tvNotificationTime, "field 'tvNotificationTime'", TextView.class);
    target.ivNotificationIcon = Utils.findRequiredViewAsType(source, R.id.ivNotificationIcon, "field 'ivNotificationIcon'", ImageView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    // vLine needs no cast because its field is declared as a plain View.
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
  }

  @Override
  public void unbind() {
    NotificationItemView target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.tvSubject = null;
    target.tvMessage = null;
    target.tvNotificationDate = null;
    target.tvNotificationTime = null;
    target.ivNotificationIcon = null;
    target.ivArrow = null;
    target.vLine = null;

    // Removing the click listener stops the root view from holding a reference to the item through
    // it.
    view2131231196.setOnClickListener(null);
    view2131231196 = null;
  }
}
