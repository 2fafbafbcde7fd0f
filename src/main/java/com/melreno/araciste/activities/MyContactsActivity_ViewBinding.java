/*
 * Connects MyContactsActivity to its layout. It looks up each view the activity marks with
 * @BindView, casts it to the field's type and assigns it. It also attaches click listeners that
 * call editList, onBackPressed and addContact. The views that got listeners are kept in fields so
 * unbind can detach them later. unbind clears the activity's view fields and the listeners, and
 * works only once per instance.
 */
package com.melreno.araciste.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageTextview;

public class MyContactsActivity_ViewBinding implements Unbinder {
  private MyContactsActivity target;

  private View view2131230927;

  private View view2131231332;

  private View view2131230928;

  public MyContactsActivity_ViewBinding(MyContactsActivity target) {
    // With no explicit source the window's decor view is searched, so the content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyContactsActivity_ViewBinding(final MyContactsActivity target, View source) {
    this.target = target;

    View view;
    target.tv_ab = Utils.findRequiredViewAsType(source, R.id.textview_ab, "field 'tv_ab'", MultiLanguageTextview.class);
    // The edit label is both a bound field and a click target, so it is looked up once, then cast
    // and also kept for unbinding.
    view = Utils.findRequiredView(source, R.id.textview_mycontacts_edit, "field 'tv_edit' and method 'editList'");
    target.tv_edit = Utils.castView(view, R.id.textview_mycontacts_edit, "field 'tv_edit'", MultiLanguageTextview.class);
    view2131231332 = view;
    // The debouncing listener drops extra clicks that arrive before the current one has been
    // handled, so a rapid double tap calls editList once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editList();
      }
    });
    target.ll_contacts = Utils.findRequiredViewAsType(source, R.id.linearlayout_mycontacts, "field 'll_contacts'", LinearLayout.class);
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.scrollview_mycontacts_content, "field 'sv_content'", ScrollView.class);
    target.ll_nocontent = Utils.findRequiredViewAsType(source, R.id.linearlayout_mycontacts_nocontent, "field 'll_nocontent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
    view2131230927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_ab_right, "method 'addContact'");
    view2131230928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addContact();
      }
    });
  }

  @Override
  public void unbind() {
    MyContactsActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ab = null;
    target.tv_edit = null;
    target.ll_contacts = null;
    target.sv_content = null;
    target.ll_nocontent = null;

    // Removing the listeners drops their references to the activity, held through the captured
    // target.
    view2131231332.setOnClickListener(null);
    view2131231332 = null;
    view2131230927.setOnClickListener(null);
    view2131230927 = null;
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
  }
}
