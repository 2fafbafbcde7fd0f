/*
 * Connects AddContactActivity to its layout. It looks up the seven form views by id into the
 * activity's fields and routes clicks on the back arrow and the done text to back() and done().
 * unbind reverses this once, clearing the fields and both click listeners.
 */
package com.melreno.araciste.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageEdittext;
import com.melreno.araciste.views.MultiLanguageTextview;

public class AddContactActivity_ViewBinding implements Unbinder {
  private AddContactActivity target;

  /**
   * Kept only so that unbind can remove the listener from the back arrow; the activity has no
   * field for this view.
   */
  private View view2131230903;

  private View view2131231288;

  public AddContactActivity_ViewBinding(AddContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup throws if its id is absent from source, so the activity's layout must contain all
   * nine ids.
   */
  public AddContactActivity_ViewBinding(final AddContactActivity target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.edittext_addcontact_name, "field 'et_name'", MultiLanguageEdittext.class);
    target.et_surname = Utils.findRequiredViewAsType(source, R.id.edittext_addcontact_surname, "field 'et_surname'", MultiLanguageEdittext.class);
    target.et_phonenumber = Utils.findRequiredViewAsType(source, R.id.edittext_addcontact_phonenumber, "field 'et_phonenumber'", MultiLanguageEdittext.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.edittext_addcontact_email, "field 'et_email'", MultiLanguageEdittext.class);
    target.et_countrycode = Utils.findRequiredViewAsType(source, R.id.edittext_addcontact_phone_code, "field 'et_countrycode'", MultiLanguageEdittext.class);
    target.tv_informationtext = Utils.findRequiredViewAsType(source, R.id.textview_addcontact_informationtext, "field 'tv_informationtext'", MultiLanguageTextview.class);
    target.ll_addfav = Utils.findRequiredViewAsType(source, R.id.linearlayout_addcontact_addfav, "field 'll_addfav'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'back'");
    view2131230903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_addcontact_done, "method 'done'");
    view2131231288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
  }

  @Override
  public void unbind() {
    AddContactActivity target = this.target;
    // Guards against a second call, since target is set to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_surname = null;
    target.et_phonenumber = null;
    target.et_email = null;
    target.et_countrycode = null;
    target.tv_informationtext = null;
    target.ll_addfav = null;

    // Listeners are removed so the views stop calling into the activity once it is unbound.
    view2131230903.setOnClickListener(null);
    view2131230903 = null;
    view2131231288.setOnClickListener(null);
    view2131231288 = null;
  }
}
