/*
 * Wires MainActivity to its layout: the constructor looks up each view by resource id under a root
 * view and stores it in one of the activity's fields, then attaches click or touch listeners that
 * forward to the activity's methods. Views that get a listener are also kept in this object's own
 * view fields, so that unbind can detach those listeners later. The object must be built after the
 * activity's layout is in place. unbind may run only once; a second call throws.
 */
package com.melreno.araciste.activities;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageTextview;
import com.melreno.araciste.views.ResideLayout;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; unbind sets this to null, and a null value is how a repeated
   * unbind is detected.
   */
  private MainActivity target;

  /**
   * Each of these view fields keeps a view that was given a listener, so that unbind can remove
   * that listener and drop the reference.
   */
  private View view2131230930;

  private View view2131231188;

  private View view2131231508;

  private View view2131231501;

  private View view2131231522;

  private View view2131231503;

  private View view2131231497;

  private View view2131231496;

  private View view2131231515;

  private View view2131231193;

  private View view2131231516;

  private View view2131231528;

  private View view2131231527;

  private View view2131230927;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: if an id is missing or the view has the wrong class, the ButterKnife
   * helper throws, and the quoted text names the field or method in that error.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both an activity field and a listener, so the same found
    // view is cast for the field and then saved for unbind.
    View view;
    target.resideLayout = Utils.findRequiredViewAsType(source, R.id.residelayout, "field 'resideLayout'", ResideLayout.class);
    target.ll_profile = Utils.findRequiredViewAsType(source, R.id.linearlayout_residelayout_profile, "field 'll_profile'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.textview_residelayout_name, "field 'tv_name'", MultiLanguageTextview.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.imageview_mainactivity_profile, "field 'iv_avatar'", ImageView.class);
    // Found once as a plain View, then cast for the field, so the listener and the field share one
    // instance.
    view = Utils.findRequiredView(source, R.id.imageview__mainactivity_ab_notifications, "field 'iv_notifications' and method 'goToNotifications'");
    target.iv_notifications = Utils.castView(view, R.id.imageview__mainactivity_ab_notifications, "field 'iv_notifications'", ImageView.class);
    view2131230930 = view;
    // Clicks go through ButterKnife's debouncing listener, so rapid repeat taps are dropped rather
    // than running goToNotifications twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToNotifications();
      }
    });
    target.tv_notifications_count = Utils.findRequiredViewAsType(source, R.id.textview_notifications_count, "field 'tv_notifications_count'", MultiLanguageTextview.class);
    view = Utils.findRequiredView(source, R.id.relativelayout_mainactivity_container, "field 'rl_container' and method 'closeRightMenu'");
    target.rl_container = Utils.castView(view, R.id.relativelayout_mainactivity_container, "field 'rl_container'", RelativeLayout.class);
    view2131231188 = view;
    // The boolean from closeRightMenu is returned to Android; true consumes the touch so the
    // container's own touch handling does not run for that event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.closeRightMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.llConfirmArea, "field 'llConfirmArea' and method 'onClickConfirmArea'");
    target.llConfirmArea = Utils.castView(view, R.id.llConfirmArea, "field 'llConfirmArea'", LinearLayout.class);
    view2131231508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirmArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_residelayout_onay_bek, "field 'relativelayout_residelayout_onay_bek' and method 'goToConfirm'");
    target.relativelayout_residelayout_onay_bek = Utils.castView(view, R.id.relativelayout_residelayout_onay_bek, "field 'relativelayout_residelayout_onay_bek'", RelativeLayout.class);
    view2131231501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToConfirm();
      }
    });
    target.tvRequestApprovalsBadgeCount = Utils.findRequiredViewAsType(source, R.id.tvRequestApprovalsBadgeCount, "field 'tvRequestApprovalsBadgeCount'", MultiLanguageTextview.class);
    target.textview_residelayout_notifications_count = Utils.findRequiredViewAsType(source, R.id.textview_residelayout_notifications_count, "field 'textview_residelayout_notifications_count'", MultiLanguageTextview.class);
    target.textview_residelayout_notifications_count_left = Utils.findRequiredViewAsType(source, R.id.textview_residelayout_notifications_count_left, "field 'textview_residelayout_notifications_count_left'", MultiLanguageTextview.class);
    target.textview_residelayout_notifications_description = Utils.findRequiredViewAsType(source, R.id.textview_residelayout_notifications_description, "field 'textview_residelayout_notifications_description'", MultiLanguageTextview.class);
    view = Utils.findRequiredView(source, R.id.flMainCarLocation, "field 'flCarLocation' and method 'onClickCarLocation'");
    target.flCarLocation = Utils.castView(view, R.id.flMainCarLocation, "field 'flCarLocation'", FrameLayout.class);
    view2131231522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCarLocation();
      }
    });
    // Bound only for its click method: no activity field is set, and the view is kept here solely
    // so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.relativelayout_residelayout_taleplerim, "method 'goToMyReuqests'");
    view2131231503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToMyReuqests();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_residelayout_logout, "method 'logOut'");
    view2131231497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_residelayout_adreslerim, "method 'goToMyAddresses'");
    view2131231496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToMyAddresses();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_residelayout_kisilerim, "method 'goToMyContacts'");
    view2131231515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToMyContacts();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_residelayout_gecmis_yolcukuklarim, "method 'goToCostApprovalTrips'");
    view2131231193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToCostApprovalTrips();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_residelayout_profilim, "method 'goToMyProfile'");
    view2131231516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToMyProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_residelayout_ayarlarim, "method 'goToMySettings'");
    view2131231528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToMySettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_mainactivity_newrequest, "method 'newRequest'");
    view2131231527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newRequest();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview__mainactivity_ab_menu, "method 'toggleLeftMenu'");
    view2131230927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleLeftMenu();
      }
    });
  }

  /**
   * Releases everything bound in the constructor; intended to be called once when the activity's
   * views are no longer used.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a second call, since target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so the activity stops referencing views from its old
    // layout.
    target.resideLayout = null;
    target.ll_profile = null;
    target.tv_name = null;
    target.iv_avatar = null;
    target.iv_notifications = null;
    target.tv_notifications_count = null;
    target.rl_container = null;
    target.llConfirmArea = null;
    target.relativelayout_residelayout_onay_bek = null;
    target.tvRequestApprovalsBadgeCount = null;
    target.textview_residelayout_notifications_count = null;
    target.textview_residelayout_notifications_count_left = null;
    target.textview_residelayout_notifications_description = null;
    target.flCarLocation = null;

    // Listeners are removed before the references are dropped, because each listener holds the
    // activity and would otherwise stay reachable through the view.
    view2131230930.setOnClickListener(null);
    view2131230930 = null;
    view2131231188.setOnTouchListener(null);
    view2131231188 = null;
    view2131231508.setOnClickListener(null);
    view2131231508 = null;
    view2131231501.setOnClickListener(null);
    view2131231501 = null;
    view2131231522.setOnClickListener(null);
    view2131231522 = null;
    view2131231503.setOnClickListener(null);
    view2131231503 = null;
    view2131231497.setOnClickListener(null);
    view2131231497 = null;
    view2131231496.setOnClickListener(null);
    view2131231496 = null;
    view2131231515.setOnClickListener(null);
    view2131231515 = null;
    view2131231193.setOnClickListener(null);
    view2131231193 = null;
    view2131231516.setOnClickListener(null);
    view2131231516 = null;
    view2131231528.setOnClickListener(null);
    view2131231528 = null;
    view2131231527.setOnClickListener(null);
    view2131231527 = null;
    view2131230927.setOnClickListener(null);
    view2131230927 = null;
  }
}
