/*
 * Wires MyAddressesActivity to its layout: it finds each view by resource id under a root view,
 * assigns it to the activity's field, and attaches click listeners that call the activity's
 * methods. Views given a listener are kept in this object's view fields so unbind can detach them.
 * unbind clears the activity fields and listeners and throws if it is called a second time.
 */
package com.melreno.araciste.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageTextview;

public class MyAddressesActivity_ViewBinding implements Unbinder {
  private MyAddressesActivity target;

  /**
   * Each view field keeps a view that received a listener, so unbind can remove the listener and
   * drop the view.
   */
  private View view2131231331;

  private View view2131230928;

  private View view2131230927;

  public MyAddressesActivity_ViewBinding(MyAddressesActivity target) {
    // Searches the window's decor view, so the activity must have set its content view first or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public MyAddressesActivity_ViewBinding(final MyAddressesActivity target, View source) {
    this.target = target;

    View view;
    target.tv_ab = Utils.findRequiredViewAsType(source, R.id.textview_ab, "field 'tv_ab'", MultiLanguageTextview.class);
    // The edit label is both a field and a click target, so it is found once, cast for the field
    // and saved for unbind.
    view = Utils.findRequiredView(source, R.id.textview_myaddresses_edit, "field 'tv_edit' and method 'editList'");
    target.tv_edit = Utils.castView(view, R.id.textview_myaddresses_edit, "field 'tv_edit'", MultiLanguageTextview.class);
    view2131231331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editList();
      }
    });
    target.ll_addresses = Utils.findRequiredViewAsType(source, R.id.linearlayout_myaddresses_addresses, "field 'll_addresses'", LinearLayout.class);
    // The right action bar image calls the no-argument addAddress, which opens the add screen, not
    // the row-building overload.
    view = Utils.findRequiredView(source, R.id.imageview_ab_right, "field 'iv_ab_right' and method 'addAddress'");
    target.iv_ab_right = Utils.castView(view, R.id.imageview_ab_right, "field 'iv_ab_right'", ImageView.class);
    view2131230928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddress();
      }
    });
    target.ll_nocontent = Utils.findRequiredViewAsType(source, R.id.linearlayout_myaddresses_nocontent, "field 'll_nocontent'", LinearLayout.class);
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.scrollview_myaddresses_content, "field 'sv_content'", ScrollView.class);
    // The left image has no activity field; it is bound only so a tap runs onBackPressed.
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
    view2131230927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    MyAddressesActivity target = this.target;
    // A null target means bindings were already cleared, so a second unbind fails instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ab = null;
    target.tv_edit = null;
    target.ll_addresses = null;
    target.iv_ab_right = null;
    target.ll_nocontent = null;
    target.sv_content = null;

    // Clearing the listeners breaks the link from these views back to the activity that the
    // listeners capture.
    view2131231331.setOnClickListener(null);
    view2131231331 = null;
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
    view2131230927.setOnClickListener(null);
    view2131230927 = null;
  }
}
