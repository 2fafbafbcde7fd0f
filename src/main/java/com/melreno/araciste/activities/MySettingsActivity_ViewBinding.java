/*
 * Connects MySettingsActivity's view fields and handler methods to its layout. The constructor
 * finds each required view under a root view, casts it, and assigns it to the activity's field. It
 * attaches debounced click listeners or checked-change listeners that call the matching activity
 * method. Each view that gets a listener is also kept in a field, so unbind can later detach the
 * listener and clear both the activity's fields and its own. Only one unbind is allowed per
 * binding.
 */
package com.melreno.araciste.activities;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageTextview;

public class MySettingsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, where a null value marks the binding as cleared.
   */
  private MySettingsActivity target;

  /**
   * This field and the ones below each keep one view that received a listener in the constructor,
   * so unbind can remove that listener.
   */
  private View view7f0802f9;

  private View view7f080221;

  private View view7f08021f;

  private View view7f08021d;

  private View view7f08021e;

  private View view7f080220;

  private View view7f0800cf;

  private View view7f0800ee;

  private View view7f0801da;

  private View view7f0801d7;

  @UiThread
  public MySettingsActivity_ViewBinding(MySettingsActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySettingsActivity_ViewBinding(final MySettingsActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception thrown when the view is absent or of another
    // type.
    target.tv_ab = Utils.findRequiredViewAsType(source, R.id.textview_ab, "field 'tv_ab'", MultiLanguageTextview.class);
    // One lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy' and method 'onPrivacyPolicyClick'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy'", MultiLanguageTextview.class);
    view7f0802f9 = view;
    // The debouncing listener lets only the first of several rapid clicks through, so a quick
    // double tap opens the privacy screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_settings_keep_passengers_tripcreating, "field 'sw_keep_passengers_tripcreating' and method 'onSwitchChanged'");
    target.sw_keep_passengers_tripcreating = Utils.castView(view, R.id.switch_settings_keep_passengers_tripcreating, "field 'sw_keep_passengers_tripcreating'", SwitchCompat.class);
    view7f080221 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSwitchChanged(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_notification_sms, "field 'sw_notification_sms' and method 'onSwitchChanged'");
    target.sw_notification_sms = Utils.castView(view, R.id.switch_notification_sms, "field 'sw_notification_sms'", SwitchCompat.class);
    view7f08021f = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSwitchChanged(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_notification_email, "field 'sw_notification_email' and method 'onSwitchChanged'");
    target.sw_notification_email = Utils.castView(view, R.id.switch_notification_email, "field 'sw_notification_email'", SwitchCompat.class);
    view7f08021d = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSwitchChanged(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_notification_push, "field 'sw_notification_push' and method 'onSwitchChanged'");
    target.sw_notification_push = Utils.castView(view, R.id.switch_notification_push, "field 'sw_notification_push'", SwitchCompat.class);
    view7f08021e = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSwitchChanged(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_privacy_policy, "field 'sw_privacy_policy' and method 'onSwitchChanged'");
    target.sw_privacy_policy = Utils.castView(view, R.id.switch_privacy_policy, "field 'sw_privacy_policy'", SwitchCompat.class);
    view7f080220 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSwitchChanged(p0);
      }
    });
    // This view gets no listener, so no view field is kept for it.
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.textview_setting_version, "field 'tv_version'", MultiLanguageTextview.class);
    // This view and the three after it have listeners but no activity field, so they are held only
    // here.
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
    view7f0800cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_mysettings_bilgetechlogo, "method 'openbilgetechWebPage'");
    view7f0800ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openbilgetechWebPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPrivacyInfoSave, "method 'openPrivacyInfoSave'");
    view7f0801da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPrivacyInfoSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLangugae, "method 'onClickLanguage'");
    view7f0801d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLanguage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MySettingsActivity target = this.target;
    // A second call fails here instead of passing over already nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references to the bound views.
    target.tv_ab = null;
    target.tvPrivacyPolicy = null;
    target.sw_keep_passengers_tripcreating = null;
    target.sw_notification_sms = null;
    target.sw_notification_email = null;
    target.sw_notification_push = null;
    target.sw_privacy_policy = null;
    target.tv_version = null;

    // Removing the listeners cuts the views' links to the anonymous classes that reference the
    // activity.
    view7f0802f9.setOnClickListener(null);
    view7f0802f9 = null;
    ((CompoundButton) view7f080221).setOnCheckedChangeListener(null);
    view7f080221 = null;
    ((CompoundButton) view7f08021f).setOnCheckedChangeListener(null);
    view7f08021f = null;
    ((CompoundButton) view7f08021d).setOnCheckedChangeListener(null);
    view7f08021d = null;
    ((CompoundButton) view7f08021e).setOnCheckedChangeListener(null);
    view7f08021e = null;
    ((CompoundButton) view7f080220).setOnCheckedChangeListener(null);
    view7f080220 = null;
    view7f0800cf.setOnClickListener(null);
    view7f0800cf = null;
    view7f0800ee.setOnClickListener(null);
    view7f0800ee = null;
    view7f0801da.setOnClickListener(null);
    view7f0801da = null;
    view7f0801d7.setOnClickListener(null);
    view7f0801d7 = null;
  }
}
