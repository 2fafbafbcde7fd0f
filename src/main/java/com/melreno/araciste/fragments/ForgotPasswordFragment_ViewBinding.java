/*
 * Binds ForgotPasswordFragment's mail field and send button from the inflated layout, routes the
 * button's clicks to changePassword, and clears both in unbind. A layout missing either id fails
 * when binding.
 */
package com.melreno.araciste.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageEdittext;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  private View view7f08024f;

  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.et_mail = Utils.findRequiredViewAsType(source, R.id.edittext_forgotpasswordfragment_mail, "field 'et_mail'", MultiLanguageEdittext.class);
    view = Utils.findRequiredView(source, R.id.textview_forgotpasswordfragment_send, "method 'changePassword'");
    view7f08024f = view;
    // Debounced, so a quick double tap sends only one reset request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_mail = null;

    view7f08024f.setOnClickListener(null);
    view7f08024f = null;
  }
}
