/*
 * Connects an AddAddressActivity to the views in its layout. The constructor looks up each
 * required view by id, stores it in the activity's fields, and attaches listeners that forward
 * text changes and clicks to activity methods. The view2131… fields keep the views that received
 * listeners, so unbind can later detach exactly those listeners. The binding must be created after
 * the layout is set, because each lookup fails on a missing view, and unbind may be called only
 * once per binding.
 */
package com.melreno.araciste.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageEdittext;
import com.melreno.araciste.views.MultiLanguageTextview;

public class AddAddressActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private AddAddressActivity target;

  private View view2131231166;

  /**
   * Held so that unbind can remove this same watcher instance, since removeTextChangedListener
   * needs the identical object that was added.
   */
  private TextWatcher view2131231166TextWatcher;

  private View view2131231181;

  private View view2131231177;

  private View view2131231178;

  private View view2131230903;

  private View view2131231134;

  /**
   * Uses the window's decor view as the search root, so every id below is looked up across the
   * whole window content.
   */
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    target.rl_actionbar = Utils.findRequiredViewAsType(source, R.id.relativelayout_addaddress_actionbar, "field 'rl_actionbar'", RelativeLayout.class);
    target.tv_headertext = Utils.findRequiredViewAsType(source, R.id.textview_addaddress_headertext, "field 'tv_headertext'", MultiLanguageTextview.class);
    // The description string goes into the error that butterknife raises when the id is not found,
    // naming both the field and the method that needed the view.
    view = Utils.findRequiredView(source, R.id.edittext_picklocation, "field 'et_address' and method 'textChanged'");
    target.et_address = Utils.castView(view, R.id.edittext_picklocation, "field 'et_address'", MultiLanguageEdittext.class);
    view2131231166 = view;
    // Only onTextChanged forwards to the activity, passing the text and the start, before and
    // count values unchanged; the other two callbacks do nothing.
    view2131231166TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131231166TextWatcher);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.edittext_addaddress_title, "field 'et_title'", MultiLanguageEdittext.class);
    target.ll_selectaddressspring = Utils.findRequiredViewAsType(source, R.id.linearlayout_picklocation_selectaddressspring, "field 'll_selectaddressspring'", LinearLayout.class);
    target.rl_searcharea = Utils.findRequiredViewAsType(source, R.id.relativelayout_picklocation_searcharea, "field 'rl_searcharea'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.textview_picklocation_click, "field 'tv_clickable_area' and method 'openSearchArea'");
    target.tv_clickable_area = Utils.castView(view, R.id.textview_picklocation_click, "field 'tv_clickable_area'", TextView.class);
    view2131231181 = view;
    // A debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a quick double tap opens the search area only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSearchArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_picklocation_arrowback, "field 'iv_arrowback' and method 'closeSearchArea'");
    target.iv_arrowback = Utils.castView(view, R.id.imageview_picklocation_arrowback, "field 'iv_arrowback'", ImageView.class);
    view2131231177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeSearchArea();
      }
    });
    target.ll_addresses = Utils.findRequiredViewAsType(source, R.id.linearlayout_picklocation_addresses, "field 'll_addresses'", LinearLayout.class);
    target.rl_titlearea = Utils.findRequiredViewAsType(source, R.id.relativelayout_picklocation_titlearea, "field 'rl_titlearea'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.textview_addaddress_background, "field 'tv_bg' and method 'bg'");
    target.tv_bg = Utils.castView(view, R.id.textview_addaddress_background, "field 'tv_bg'", TextView.class);
    view2131231178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bg();
      }
    });
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.imageview_addaddress_clear, "field 'iv_clear'", ImageView.class);
    // This view and the one below are not stored in activity fields; they are kept here only so
    // that their click listeners can be cleared in unbind.
    view = Utils.findRequiredView(source, R.id.imageview_addaddress_back, "method 'back'");
    view2131230903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_picklocation_usethisaddress, "method 'useThisAddress'");
    view2131231134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.useThisAddress();
      }
    });
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    // A second unbind fails at once instead of working on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the views be released even if the activity object lives
    // on.
    target.rl_actionbar = null;
    target.tv_headertext = null;
    target.et_address = null;
    target.et_title = null;
    target.ll_selectaddressspring = null;
    target.rl_searcharea = null;
    target.tv_clickable_area = null;
    target.iv_arrowback = null;
    target.ll_addresses = null;
    target.rl_titlearea = null;
    target.tv_bg = null;
    target.iv_clear = null;

    ((TextView) view2131231166).removeTextChangedListener(view2131231166TextWatcher);
    view2131231166TextWatcher = null;
    view2131231166 = null;
    view2131231181.setOnClickListener(null);
    view2131231181 = null;
    view2131231177.setOnClickListener(null);
    view2131231177 = null;
    view2131231178.setOnClickListener(null);
    view2131231178 = null;
    view2131230903.setOnClickListener(null);
    view2131230903 = null;
    view2131231134.setOnClickListener(null);
    view2131231134 = null;
  }
}
