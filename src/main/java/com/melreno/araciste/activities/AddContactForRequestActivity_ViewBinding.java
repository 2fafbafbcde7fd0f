/*
 * Binds the views of AddContactForRequestActivity's layout to its fields and wires three click
 * handlers, then undoes both in unbind. The constructor looks up thirteen views by id and casts
 * each one to its field type. It attaches debounced click listeners that call clickAddFav, back
 * and done on the activity. The clickable views are kept in private fields so that unbind can
 * detach their listeners later. unbind may be called once after construction; it clears the
 * activity's fields and the listeners and drops the activity reference.
 */
package com.melreno.araciste.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageEdittext;
import com.melreno.araciste.views.MultiLanguageTextview;

public class AddContactForRequestActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private AddContactForRequestActivity target;

  /**
   * The three clickable views are held only so unbind can remove their listeners.
   */
  private View view7f08013d;

  private View view7f0800cf;

  private View view7f080238;

  @UiThread
  public AddContactForRequestActivity_ViewBinding(AddContactForRequestActivity target) {
    // Uses the window's decor view as the search root, so every id must already be inflated
    // somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddContactForRequestActivity_ViewBinding(final AddContactForRequestActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is missing or has
    // another view type, so a layout change that drops a view fails here rather than later.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.textview_ab, "field 'tv_title'", MultiLanguageTextview.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.edittext_addcontact_name, "field 'et_name'", MultiLanguageEdittext.class);
    target.et_surname = Utils.findRequiredViewAsType(source, R.id.edittext_addcontact_surname, "field 'et_surname'", MultiLanguageEdittext.class);
    target.et_phonenumber = Utils.findRequiredViewAsType(source, R.id.edittext_addcontact_phonenumber, "field 'et_phonenumber'", MultiLanguageEdittext.class);
    target.et_countrycode = Utils.findRequiredViewAsType(source, R.id.edittext_addcontact_phone_code, "field 'et_countrycode'", MultiLanguageEdittext.class);
    target.rl_emailfield = Utils.findRequiredViewAsType(source, R.id.ralativelayout_addcontact_emailfield, "field 'rl_emailfield'", LinearLayout.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.edittext_addcontact_email, "field 'et_email'", MultiLanguageEdittext.class);
    target.iv_seperator_email = Utils.findRequiredViewAsType(source, R.id.imageview_addcontact_seperator_email, "field 'iv_seperator_email'", ImageView.class);
    // The ll_addfav row is both a field and a click target: it is found once, cast for the field,
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.linearlayout_addcontact_addfav, "field 'll_addfav' and method 'clickAddFav'");
    target.ll_addfav = Utils.castView(view, R.id.linearlayout_addcontact_addfav, "field 'll_addfav'", LinearLayout.class);
    view7f08013d = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the first is handled, so a
    // fast double tap calls clickAddFav once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddFav();
      }
    });
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.imageview_addcontact_addfav, "field 'iv_check'", ImageView.class);
    target.tv_informationtext = Utils.findRequiredViewAsType(source, R.id.textview_addcontact_informationtext, "field 'tv_informationtext'", MultiLanguageTextview.class);
    target.tv_emailtitle = Utils.findRequiredViewAsType(source, R.id.textview_addcontact_email_title, "field 'tv_emailtitle'", MultiLanguageTextview.class);
    target.tv_phonetitle = Utils.findRequiredViewAsType(source, R.id.textview_addcontact_surname_phonenumber, "field 'tv_phonetitle'", MultiLanguageTextview.class);
    // Views bound only for clicks get no activity field; the view is kept just so unbind can reach
    // it.
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'back'");
    view7f0800cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_addcontact_done, "method 'done'");
    view7f080238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddContactForRequestActivity target = this.target;
    // target is cleared on the next line, so a repeated unbind fails here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to the views.
    target.tv_title = null;
    target.et_name = null;
    target.et_surname = null;
    target.et_phonenumber = null;
    target.et_countrycode = null;
    target.rl_emailfield = null;
    target.et_email = null;
    target.iv_seperator_email = null;
    target.ll_addfav = null;
    target.iv_check = null;
    target.tv_informationtext = null;
    target.tv_emailtitle = null;
    target.tv_phonetitle = null;

    // Each listener captures the activity, so removing it cuts the link from the view back to the
    // activity.
    view7f08013d.setOnClickListener(null);
    view7f08013d = null;
    view7f0800cf.setOnClickListener(null);
    view7f0800cf = null;
    view7f080238.setOnClickListener(null);
    view7f080238 = null;
  }
}
