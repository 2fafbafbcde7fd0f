/*
 * Connects a LoginFragment to its layout. The constructor looks up four views by id and stores
 * them in the fragment's fields. It then gives three more views debounced click listeners that
 * call the fragment's forgot-password, login and show/hide-password methods. unbind undoes all of
 * this by clearing the fragment's fields and those listeners, and it may run only once per
 * binding.
 */
package com.melreno.araciste.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageEdittext;
import com.melreno.araciste.views.MultiLanguageTextview;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null; a null target is how a second unbind call is detected.
   */
  private LoginFragment target;

  /**
   * The three clickable views are kept in fields only so unbind can remove their listeners later.
   */
  private View view7f080260;

  private View view7f08025d;

  private View view7f080142;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error if the id is absent from the source view; the quoted string
    // names the field or method in that error.
    target.et_password = Utils.findRequiredViewAsType(source, R.id.edittext_loginfragment_password, "field 'et_password'", MultiLanguageEdittext.class);
    target.iv_showhidepassword = Utils.findRequiredViewAsType(source, R.id.imageview_loginfragment_showhidepassword, "field 'iv_showhidepassword'", ImageView.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", ImageView.class);
    target.tvNameSurname = Utils.findRequiredViewAsType(source, R.id.textview_loginfragment_namesurname, "field 'tvNameSurname'", MultiLanguageTextview.class);
    view7f080260 = Utils.findRequiredView(source, R.id.textview_loginfragment_signup_forgotpassword, "method 'goToForgotPassword'");
    // The debouncing listener drops taps that arrive in quick succession, so one tap calls
    // goToForgotPassword once.
    view7f080260.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToForgotPassword();
      }
    });
    view7f08025d = Utils.findRequiredView(source, R.id.textview_loginfragment_login, "method 'login'");
    view7f08025d.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view7f080142 = Utils.findRequiredView(source, R.id.linearlayout_loginfragment_showhidepassword, "method 'showHidePassword'");
    view7f080142.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHidePassword();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_password = null;
    target.iv_showhidepassword = null;
    target.ivProfile = null;
    target.tvNameSurname = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // fragment through their anonymous listeners.
    view7f080260.setOnClickListener(null);
    view7f080260 = null;
    view7f08025d.setOnClickListener(null);
    view7f08025d = null;
    view7f080142.setOnClickListener(null);
    view7f080142 = null;
  }
}
