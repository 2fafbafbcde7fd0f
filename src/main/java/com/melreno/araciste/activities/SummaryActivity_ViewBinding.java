/*
 * Wires the summary screen's layout to SummaryActivity. Each required view is looked up by id in a
 * source view, cast to the type of its activity field and stored there. Twelve of the views also
 * get a click listener that calls one activity method. Those twelve views are also kept in this
 * object's own fields, so unbind can detach their listeners after it has nulled the activity's
 * fields. Any lookup whose id is absent from source throws, so the layout must already be in place
 * when this binding is built.
 */
package com.melreno.araciste.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageTextview;

/**
 * Binds SummaryActivity's view fields and click handlers. unbind clears them and may run only
 * once.
 */
public class SummaryActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views and the clicks. It is set to null by the first unbind, which
   * is how a repeated unbind is detected.
   */
  private SummaryActivity target;

  /**
   * This field and the eleven View fields below each hold a view that got a click listener. They
   * are kept only so unbind can remove those listeners; the activity's own field for the same view
   * is cleared separately.
   */
  private View imageviewSummaryCloseView;

  private View imageviewSummaryBackView;

  private View textviewSummaryTalebiCancelView;

  private View textviewSummaryTalebiAcceptView;

  private View textviewSummarySavetocalendarView;

  private View llHasChangeView;

  private View textviewSummaryFromView;

  private View textviewSummaryCancelView;

  private View textviewSummaryEditView;

  private View textviewSummaryTrackView;

  /**
   * The call-driver and history views have no field on the activity. These two fields are the only
   * references this binding keeps to them.
   */
  private View linearlayoutSummaryCallDriverView;

  private View textviewSummaryHistoryView;

  /**
   * Binds against the window's decor view. The activity's content view must therefore already be
   * set, or every lookup below fails and throws.
   */
  public SummaryActivity_ViewBinding(SummaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup searches source rather than the activity itself, so a caller may pass any root
   * view that contains all of these ids.
   */
  public SummaryActivity_ViewBinding(final SummaryActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both an activity field and a listener. Each value is read
    // right after it is assigned, before the next lookup overwrites it.
    View view;
    // The description string names the field and the method. It only goes into the exception
    // message thrown when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.imageview_summary_close, "field 'iv_close' and method 'closepage'");
    // castView throws if the found view is not an ImageView. A layout that changes this view's
    // type therefore fails here, at bind time, rather than at first use.
    target.iv_close = Utils.castView(view, R.id.imageview_summary_close, "field 'iv_close'", ImageView.class);
    // Kept so unbind can remove the listener set on the next line.
    imageviewSummaryCloseView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all such listeners
    // and re-enables it on the next main-thread post. A double tap on this or any other bound view
    // therefore calls its method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final target parameter, so it keeps the activity reachable
        // until unbind removes it from the view.
        target.closepage();
      }
    });
    // Views bound without a click method are found and cast in one call. Each still throws if its
    // id is missing or its type differs.
    target.svv_content = Utils.findRequiredViewAsType(source, R.id.scrollview_summary_content, "field 'svv_content'", ScrollView.class);
    target.ll_caranddriverinfo = Utils.findRequiredViewAsType(source, R.id.linearlayout_summary_caranddriverinfo, "field 'll_caranddriverinfo'", LinearLayout.class);
    target.tv_driverphone = Utils.findRequiredViewAsType(source, R.id.textview_summary_driverphone, "field 'tv_driverphone'", MultiLanguageTextview.class);
    target.textview_summary_carName = Utils.findRequiredViewAsType(source, R.id.textview_summary_carName, "field 'textview_summary_carName'", MultiLanguageTextview.class);
    target.ll_duraklar = Utils.findRequiredViewAsType(source, R.id.linearlayout_summary_duraklar, "field 'll_duraklar'", LinearLayout.class);
    target.ll_people = Utils.findRequiredViewAsType(source, R.id.linearlayout_summary_people, "field 'll_people'", LinearLayout.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.relativelayout_summary_top, "field 'rl_top'", RelativeLayout.class);
    // The back image is bound like the close image, but its click goes to the activity's
    // onBackPressed.
    view = Utils.findRequiredView(source, R.id.imageview_summary_back, "field 'iv_back' and method 'onBackPressed'");
    target.iv_back = Utils.castView(view, R.id.imageview_summary_back, "field 'iv_back'", ImageView.class);
    imageviewSummaryBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.rl_nereden_issaved = Utils.findRequiredViewAsType(source, R.id.relativelayout_summary_nereden_issaved, "field 'rl_nereden_issaved'", RelativeLayout.class);
    target.rl_nereye_issaved = Utils.findRequiredViewAsType(source, R.id.relativelayout_summary_nereye_issaved, "field 'rl_nereye_issaved'", RelativeLayout.class);
    target.tv_summary_1 = Utils.findRequiredViewAsType(source, R.id.textview_summary_1, "field 'tv_summary_1'", MultiLanguageTextview.class);
    target.tv_summary_2 = Utils.findRequiredViewAsType(source, R.id.textview_summary_2, "field 'tv_summary_2'", MultiLanguageTextview.class);
    target.cardview_summary_talebi_acan = Utils.findRequiredViewAsType(source, R.id.cardview_summary_talebi_acan, "field 'cardview_summary_talebi_acan'", CardView.class);
    target.llTalebiAcanTitle = Utils.findRequiredViewAsType(source, R.id.llTalebiAcanTitle, "field 'llTalebiAcanTitle'", LinearLayout.class);
    target.textview_summary_talebi_acan_name = Utils.findRequiredViewAsType(source, R.id.textview_summary_talebi_acan_name, "field 'textview_summary_talebi_acan_name'", MultiLanguageTextview.class);
    target.imageview_summary_status_talebi_acan_avatar = Utils.findRequiredViewAsType(source, R.id.imageview_summary_status_talebi_acan_avatar, "field 'imageview_summary_status_talebi_acan_avatar'", ImageView.class);
    // The cancel and accept texts below each call their own handler on the activity; the two
    // handlers are not linked here.
    view = Utils.findRequiredView(source, R.id.textview_summary_talebi_cancel, "field 'textview_summary_talebi_cancel' and method 'onClickCancelTalep'");
    target.textview_summary_talebi_cancel = Utils.castView(view, R.id.textview_summary_talebi_cancel, "field 'textview_summary_talebi_cancel'", MultiLanguageTextview.class);
    textviewSummaryTalebiCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancelTalep();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_summary_talebi_accept, "field 'textview_summary_talebi_accept' and method 'onClickAcceptTalep'");
    target.textview_summary_talebi_accept = Utils.castView(view, R.id.textview_summary_talebi_accept, "field 'textview_summary_talebi_accept'", MultiLanguageTextview.class);
    textviewSummaryTalebiAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAcceptTalep();
      }
    });
    target.llButtonContainer = Utils.findRequiredViewAsType(source, R.id.llButtonContainer, "field 'llButtonContainer'", LinearLayout.class);
    // This field is declared as a plain TextView, so any TextView in the layout under this id
    // passes the cast.
    view = Utils.findRequiredView(source, R.id.textview_summary_savetocalendar, "field 'textview_summary_savetocalendar' and method 'saveToCalendar'");
    target.textview_summary_savetocalendar = Utils.castView(view, R.id.textview_summary_savetocalendar, "field 'textview_summary_savetocalendar'", TextView.class);
    textviewSummarySavetocalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveToCalendar();
      }
    });
    // A LinearLayout made clickable. The listener is set on the whole container, so a tap anywhere
    // inside it reaches onHasChangeClick.
    view = Utils.findRequiredView(source, R.id.ll_has_change, "field 'll_has_change' and method 'onHasChangeClick'");
    target.ll_has_change = Utils.castView(view, R.id.ll_has_change, "field 'll_has_change'", LinearLayout.class);
    llHasChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHasChangeClick();
      }
    });
    target.llCost = Utils.findRequiredViewAsType(source, R.id.llSummaryCost, "field 'llCost'", LinearLayout.class);
    target.tv_to = Utils.findRequiredViewAsType(source, R.id.textview_summary_to, "field 'tv_to'", MultiLanguageTextview.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.textview_cost, "field 'tvCost'", MultiLanguageTextview.class);
    target.tvCostDef = Utils.findRequiredViewAsType(source, R.id.textview_summary_cost_def, "field 'tvCostDef'", MultiLanguageTextview.class);
    target.tv_people_first = Utils.findRequiredViewAsType(source, R.id.textview_summary_withwhom, "field 'tv_people_first'", MultiLanguageTextview.class);
    target.tv_people_first_phone = Utils.findRequiredViewAsType(source, R.id.textview_summary_withwhom_phone, "field 'tv_people_first_phone'", MultiLanguageTextview.class);
    // A tap on the from text calls focusToNereden instead of opening an editor of its own.
    view = Utils.findRequiredView(source, R.id.textview_summary_from, "field 'tv_from' and method 'focusToNereden'");
    target.tv_from = Utils.castView(view, R.id.textview_summary_from, "field 'tv_from'", MultiLanguageTextview.class);
    textviewSummaryFromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.focusToNereden();
      }
    });
    target.tv_driver = Utils.findRequiredViewAsType(source, R.id.textview_summary_driver, "field 'tv_driver'", MultiLanguageTextview.class);
    target.tv_carplate = Utils.findRequiredViewAsType(source, R.id.textview_summary_carplate, "field 'tv_carplate'", MultiLanguageTextview.class);
    target.tv_vehicle_title = Utils.findRequiredViewAsType(source, R.id.textview_summary_vehicle_title, "field 'tv_vehicle_title'", MultiLanguageTextview.class);
    target.tv_vehicle_name = Utils.findRequiredViewAsType(source, R.id.textview_summary_vehicle, "field 'tv_vehicle_name'", MultiLanguageTextview.class);
    target.tv_time_gidis = Utils.findRequiredViewAsType(source, R.id.textview_summary_time_gidis, "field 'tv_time_gidis'", MultiLanguageTextview.class);
    target.tv_time_donus = Utils.findRequiredViewAsType(source, R.id.textview_summary_time_donus, "field 'tv_time_donus'", MultiLanguageTextview.class);
    view = Utils.findRequiredView(source, R.id.textview_summary_cancel, "field 'tv_cancel' and method 'cancelRequest'");
    target.tv_cancel = Utils.castView(view, R.id.textview_summary_cancel, "field 'tv_cancel'", MultiLanguageTextview.class);
    textviewSummaryCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelRequest();
      }
    });
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.textview_summary_note, "field 'tv_note'", MultiLanguageTextview.class);
    target.tv_status_status = Utils.findRequiredViewAsType(source, R.id.textview_summary_status_status, "field 'tv_status_status'", MultiLanguageTextview.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.textview_summary_type, "field 'tv_type'", MultiLanguageTextview.class);
    view = Utils.findRequiredView(source, R.id.textview_summary_edit, "field 'tv_edit' and method 'editRequest'");
    target.tv_edit = Utils.castView(view, R.id.textview_summary_edit, "field 'tv_edit'", MultiLanguageTextview.class);
    textviewSummaryEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editRequest();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_summary_track, "field 'tv_track' and method 'trackRequest'");
    target.tv_track = Utils.castView(view, R.id.textview_summary_track, "field 'tv_track'", MultiLanguageTextview.class);
    textviewSummaryTrackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trackRequest();
      }
    });
    target.tv_status_date = Utils.findRequiredViewAsType(source, R.id.textview_summary_status_date, "field 'tv_status_date'", MultiLanguageTextview.class);
    target.approvalList = Utils.findRequiredViewAsType(source, R.id.approvalList, "field 'approvalList'", LinearLayout.class);
    target.approvalContainer = Utils.findRequiredViewAsType(source, R.id.approvalContainer, "field 'approvalContainer'", LinearLayout.class);
    // Bound for its click only. No activity field receives this view, which is why the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.linearlayout_summary_callDriver, "method 'callDriver'");
    linearlayoutSummaryCallDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callDriver();
      }
    });
    // Click-only like the call-driver view above: only this binding holds the view.
    view = Utils.findRequiredView(source, R.id.textview_summary_history, "method 'onclickHistory'");
    textviewSummaryHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickHistory();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local variable before clearing the field, so the rest of the method can
    // still reach the activity's fields.
    SummaryActivity target = this.target;
    // A second unbind finds target already null and throws. The fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field the constructor assigned, in the same order. After this, activity
    // code that reads any of these views gets null.
    target.iv_close = null;
    target.svv_content = null;
    target.ll_caranddriverinfo = null;
    target.tv_driverphone = null;
    target.textview_summary_carName = null;
    target.ll_duraklar = null;
    target.ll_people = null;
    target.rl_top = null;
    target.iv_back = null;
    target.rl_nereden_issaved = null;
    target.rl_nereye_issaved = null;
    target.tv_summary_1 = null;
    target.tv_summary_2 = null;
    target.cardview_summary_talebi_acan = null;
    target.llTalebiAcanTitle = null;
    target.textview_summary_talebi_acan_name = null;
    target.imageview_summary_status_talebi_acan_avatar = null;
    target.textview_summary_talebi_cancel = null;
    target.textview_summary_talebi_accept = null;
    target.llButtonContainer = null;
    target.textview_summary_savetocalendar = null;
    target.ll_has_change = null;
    target.llCost = null;
    target.tv_to = null;
    target.tvCost = null;
    target.tvCostDef = null;
    target.tv_people_first = null;
    target.tv_people_first_phone = null;
    target.tv_from = null;
    target.tv_driver = null;
    target.tv_carplate = null;
    target.tv_vehicle_title = null;
    target.tv_vehicle_name = null;
    target.tv_time_gidis = null;
    target.tv_time_donus = null;
    target.tv_cancel = null;
    target.tv_note = null;
    target.tv_status_status = null;
    target.tv_type = null;
    target.tv_edit = null;
    target.tv_track = null;
    target.tv_status_date = null;
    target.approvalList = null;
    target.approvalContainer = null;

    // Removing each listener drops the anonymous listener and the activity it captured. The stored
    // view field is nulled right after, so the binding holds no view either.
    imageviewSummaryCloseView.setOnClickListener(null);
    imageviewSummaryCloseView = null;
    imageviewSummaryBackView.setOnClickListener(null);
    imageviewSummaryBackView = null;
    textviewSummaryTalebiCancelView.setOnClickListener(null);
    textviewSummaryTalebiCancelView = null;
    textviewSummaryTalebiAcceptView.setOnClickListener(null);
    textviewSummaryTalebiAcceptView = null;
    textviewSummarySavetocalendarView.setOnClickListener(null);
    textviewSummarySavetocalendarView = null;
    llHasChangeView.setOnClickListener(null);
    llHasChangeView = null;
    textviewSummaryFromView.setOnClickListener(null);
    textviewSummaryFromView = null;
    textviewSummaryCancelView.setOnClickListener(null);
    textviewSummaryCancelView = null;
    textviewSummaryEditView.setOnClickListener(null);
    textviewSummaryEditView = null;
    textviewSummaryTrackView.setOnClickListener(null);
    textviewSummaryTrackView = null;
    linearlayoutSummaryCallDriverView.setOnClickListener(null);
    linearlayoutSummaryCallDriverView = null;
    // The last click-only view is detached in the same way as the rest.
    textviewSummaryHistoryView.setOnClickListener(null);
    textviewSummaryHistoryView = null;
  }
}
