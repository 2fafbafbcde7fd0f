/*
 * Does for EditPrimaryContactActivity what ButterKnife.bind does. It finds the three edit fields
 * by id and assigns them to the activity, and it wires the back and done views to back() and
 * done(). unbind() reverses all of this and may run only once per binding.
 */
package com.melreno.araciste.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageEdittext;

public class EditPrimaryContactActivity_ViewBinding implements Unbinder {
  private EditPrimaryContactActivity target;

  private View viewBack;

  private View viewDone;

  public EditPrimaryContactActivity_ViewBinding(EditPrimaryContactActivity target) {
    // Searches for views from the window's decor view, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public EditPrimaryContactActivity_ViewBinding(final EditPrimaryContactActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.edittext_editprimarycontact_name, "field 'et_name'", MultiLanguageEdittext.class);
    target.et_surname = Utils.findRequiredViewAsType(source, R.id.edittext_editprimarycontact_surname, "field 'et_surname'", MultiLanguageEdittext.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.edittext_editprimarycontact_phone, "field 'et_phone'", MultiLanguageEdittext.class);
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'back'");
    viewBack = view;
    // The debouncing listener filters rapid repeat taps, so back() or done() is not run twice from
    // one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_editprimarycontact_done, "method 'done'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.done();
      }
    });
  }

  @Override
  public void unbind() {
    EditPrimaryContactActivity target = this.target;
    // A second unbind() throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_surname = null;
    target.et_phone = null;

    // Removing the listeners drops the anonymous classes, which each hold a reference to the
    // activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
  }
}
