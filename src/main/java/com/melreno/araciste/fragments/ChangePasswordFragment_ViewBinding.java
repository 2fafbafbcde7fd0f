/*
 * Binds ChangePasswordFragment's three password fields and two clickable views from the inflated
 * layout, and undoes all of it in unbind. It is the binding that ButterKnife.bind(this, v) in the
 * fragment sets up. Every lookup is required, so a layout missing any of these ids fails at bind
 * time.
 */
package com.melreno.araciste.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageEdittext;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  /**
   * Kept so that unbind can remove the back arrow's listener.
   */
  private View view7f080124;

  private View view7f080245;

  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.etOldPassword, "field 'etOldPassword'", MultiLanguageEdittext.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.edittext_changepasswordfragment_password, "field 'et_password'", MultiLanguageEdittext.class);
    target.et_password2 = Utils.findRequiredViewAsType(source, R.id.edittext_changepasswordfragment_password2, "field 'et_password2'", MultiLanguageEdittext.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClicked'");
    view7f080124 = view;
    // A debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a double tap doesn't fire the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_changepasswordfragment_send, "method 'changePassword'");
    view7f080245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPassword = null;
    target.et_password = null;
    target.et_password2 = null;

    view7f080124.setOnClickListener(null);
    view7f080124 = null;
    view7f080245.setOnClickListener(null);
    view7f080245 = null;
  }
}
