/*
 * Connects AdActivity's iv_ad field to the view with id iv_ad and clears it again. The
 * one-argument constructor searches from the window's decor view. unbind nulls the field and
 * throws if it is called a second time.
 */
package com.melreno.araciste.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreno.araciste.R;

public class AdActivity_ViewBinding implements Unbinder {
  private AdActivity target;

  public AdActivity_ViewBinding(AdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdActivity_ViewBinding(AdActivity target, View source) {
    this.target = target;

    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_ad = null;
  }
}
