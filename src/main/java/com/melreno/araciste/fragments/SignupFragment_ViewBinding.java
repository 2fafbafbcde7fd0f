/*
 * Connects a SignupFragment to its layout. The constructor looks up each required view in source,
 * stores it in the fragment's fields and attaches click listeners that call the fragment's handler
 * methods. unbind undoes all of this. The six view fields hold each clickable view only so that
 * unbind can detach its listener later. The constructor must run on the UI thread after the layout
 * exists, and unbind can run only once: a second call throws IllegalStateException.
 */
package com.melreno.araciste.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageEdittext;
import com.melreno.araciste.views.MultiLanguageTextview;

public class SignupFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs; after that it is null, which marks the bindings as
   * cleared.
   */
  private SignupFragment target;

  /**
   * These clickable views are kept only so that unbind can remove their listeners. Each one is set
   * in the constructor together with its listener.
   */
  private View view2131231122;

  private View view2131231123;

  private View view2131231193;

  private View view2131231194;

  private View view2131231366;

  private View view2131231096;

  @UiThread
  public SignupFragment_ViewBinding(final SignupFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in source, and the text argument names the field
    // and method for that error message. A single lookup fills ivAgreementCheckbox and also
    // receives the toggleAgreement listener.
    view = Utils.findRequiredView(source, R.id.imageview_signupfragment_agreement, "field 'ivAgreementCheckbox' and method 'toggleAgreement'");
    target.ivAgreementCheckbox = Utils.castView(view, R.id.imageview_signupfragment_agreement, "field 'ivAgreementCheckbox'", ImageView.class);
    view2131231122 = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a double tap
    // does not call toggleAgreement twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_signupfragment_privacy, "field 'ivPrivacyCheckbox' and method 'togglePrivacy'");
    target.ivPrivacyCheckbox = Utils.castView(view, R.id.imageview_signupfragment_privacy, "field 'ivPrivacyCheckbox'", ImageView.class);
    view2131231123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.togglePrivacy();
      }
    });
    // These five inputs have no listener, so each is looked up and cast in one step and no view is
    // kept for unbind.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.edittext_signupfragment_name, "field 'et_name'", MultiLanguageEdittext.class);
    target.et_surname = Utils.findRequiredViewAsType(source, R.id.edittext_signupfragment_surname, "field 'et_surname'", MultiLanguageEdittext.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.edittext_signupfragment_phone, "field 'et_phone'", MultiLanguageEdittext.class);
    target.et_phonecode = Utils.findRequiredViewAsType(source, R.id.edittext_signupfragment_phone_code, "field 'et_phonecode'", MultiLanguageEdittext.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.edittext_signupfragment_password, "field 'et_password'", MultiLanguageEdittext.class);
    view = Utils.findRequiredView(source, R.id.textview_signupfragment_agreement, "field 'tv_agreement' and method 'goToAgreement'");
    target.tv_agreement = Utils.castView(view, R.id.textview_signupfragment_agreement, "field 'tv_agreement'", MultiLanguageTextview.class);
    view2131231193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_signupfragment_privacy, "field 'tv_privacy' and method 'goToPrivacy'");
    target.tv_privacy = Utils.castView(view, R.id.textview_signupfragment_privacy, "field 'tv_privacy'", MultiLanguageTextview.class);
    view2131231194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToPrivacy();
      }
    });
    // The sign-up button and back arrow only trigger methods and fill no fragment field. The
    // stored view is the only thing that keeps them reachable for unbind.
    view = Utils.findRequiredView(source, R.id.textview_signupfragment_signup, "method 'signup'");
    view2131231366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signup();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    view2131231096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and nulled before anything else, so a second unbind fails right away and
    // nothing is cleared twice.
    SignupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the fragment no longer holds views from this layout.
    target.ivAgreementCheckbox = null;
    target.ivPrivacyCheckbox = null;
    target.et_name = null;
    target.et_surname = null;
    target.et_phone = null;
    target.et_phonecode = null;
    target.et_password = null;
    target.tv_agreement = null;
    target.tv_privacy = null;

    // The listeners hold the fragment as target, so they are detached before the stored views are
    // released.
    view2131231122.setOnClickListener(null);
    view2131231122 = null;
    view2131231123.setOnClickListener(null);
    view2131231123 = null;
    view2131231193.setOnClickListener(null);
    view2131231193 = null;
    view2131231194.setOnClickListener(null);
    view2131231194 = null;
    view2131231366.setOnClickListener(null);
    view2131231366 = null;
    view2131231096.setOnClickListener(null);
    view2131231096 = null;
  }
}
