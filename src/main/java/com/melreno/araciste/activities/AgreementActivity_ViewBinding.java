/*
 * Binds AgreementActivity's WebView field and routes taps on the header back icon to its back
 * method, then undoes both in unbind. The constructor needs the layout to be inflated already.
 * unbind may run only once; it clears the field, the listener and the activity reference.
 */
package com.melreno.araciste.activities;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  private View view7f0800cf;

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target) {
    // The decor view serves as the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the WebView id is missing or has another
    // type.
    target.wv_agreement = Utils.findRequiredViewAsType(source, R.id.webview_agreement_wb, "field 'wv_agreement'", WebView.class);
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'back'");
    view7f0800cf = view;
    // A debounced listener, so rapid repeated taps call back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_agreement = null;

    view7f0800cf.setOnClickListener(null);
    view7f0800cf = null;
  }
}
