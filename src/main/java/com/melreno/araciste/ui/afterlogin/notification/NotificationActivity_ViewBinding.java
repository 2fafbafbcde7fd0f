/*
 * Wires NotificationActivity's ButterKnife fields and its back click. The constructor looks up the
 * action bar text, the item layout and the left image in the window's view tree, and unbind clears
 * them again.
 */
package com.melreno.araciste.ui.afterlogin.notification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageTextview;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  private View view2131230927;

  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // With no view given, lookups start from the activity's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionBar = Utils.findRequiredViewAsType(source, R.id.textview_ab, "field 'tvActionBar'", MultiLanguageTextview.class);
    target.notificationItemViewLayout = Utils.findRequiredViewAsType(source, R.id.notificationItemViewLayout, "field 'notificationItemViewLayout'", NotificationItemViewLayout.class);
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
    view2131230927 = view;
    // DebouncingOnClickListener ignores rapid repeat taps before calling onBackPressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionBar = null;
    target.notificationItemViewLayout = null;

    view2131230927.setOnClickListener(null);
    view2131230927 = null;
  }
}
