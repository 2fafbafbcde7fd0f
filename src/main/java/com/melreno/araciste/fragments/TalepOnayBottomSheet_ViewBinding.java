/*
 * Binds a TalepOnayBottomSheet to its views. The constructor looks up each required view, fills
 * the sheet's fields and sends clicks on the action button and the cancel button to the sheet's
 * single onClick, which tells them apart by id. unbind clears the fields and listeners and can be
 * called only once.
 */
package com.melreno.araciste.fragments;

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

public class TalepOnayBottomSheet_ViewBinding implements Unbinder {
  private TalepOnayBottomSheet target;

  /**
   * Kept only so that unbind can detach the listeners.
   */
  private View view2131231081;

  private View view2131231456;

  /**
   * Uses the dialog window's decor view as the root, so the dialog's content must already be set
   * when this runs; otherwise the lookups fail.
   */
  @UiThread
  public TalepOnayBottomSheet_ViewBinding(TalepOnayBottomSheet target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TalepOnayBottomSheet_ViewBinding(final TalepOnayBottomSheet target, View source) {
    this.target = target;

    View view;
    // Views without listeners are found and cast in one step.
    target.tvPopupTitle = Utils.findRequiredViewAsType(source, R.id.tvPopupTitle, "field 'tvPopupTitle'", MultiLanguageTextview.class);
    target.tvPopupSubTitle = Utils.findRequiredViewAsType(source, R.id.tvPopupSubTitle, "field 'tvPopupSubTitle'", MultiLanguageTextview.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.etNote, "field 'etNote'", MultiLanguageEdittext.class);
    target.ivActionButtonDrawable = Utils.findRequiredViewAsType(source, R.id.ivActionButtonDrawable, "field 'ivActionButtonDrawable'", ImageView.class);
    target.tvActionButtonText = Utils.findRequiredViewAsType(source, R.id.tvActionButtonText, "field 'tvActionButtonText'", MultiLanguageTextview.class);
    // Each clickable view passes itself as p0, so the switch on getId in onClick decides which
    // branch runs.
    view = Utils.findRequiredView(source, R.id.llActionButton, "field 'llActionButton' and method 'onClick'");
    target.llActionButton = Utils.castView(view, R.id.llActionButton, "field 'llActionButton'", LinearLayout.class);
    view2131231081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancelButton, "field 'tvCancelButton' and method 'onClick'");
    target.tvCancelButton = Utils.castView(view, R.id.tvCancelButton, "field 'tvCancelButton'", MultiLanguageTextview.class);
    view2131231456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TalepOnayBottomSheet target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPopupTitle = null;
    target.tvPopupSubTitle = null;
    target.etNote = null;
    target.ivActionButtonDrawable = null;
    target.tvActionButtonText = null;
    target.llActionButton = null;
    target.tvCancelButton = null;

    // Clearing the listeners drops the anonymous classes through which the views still reached
    // target.
    view2131231081.setOnClickListener(null);
    view2131231081 = null;
    view2131231456.setOnClickListener(null);
    view2131231456 = null;
  }
}
