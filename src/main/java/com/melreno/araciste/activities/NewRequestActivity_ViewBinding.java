/*
 * Connects NewRequestActivity's fields and handler methods to the views of its three-step layout.
 * The constructor finds every view by ID under a root view and stores a typed reference into the
 * activity's fields. It also attaches listeners that call the activity's handlers, and keeps each
 * view that got a listener in this class's own fields. unbind reverses this: it clears the
 * activity's fields, detaches every listener and drops the stored views, so it must follow the
 * constructor and can run only once. Click handlers go through a debouncing listener, while the
 * recurring switch reports its checked state directly.
 */
package com.melreno.araciste.activities;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageEdittext;
import com.melreno.araciste.views.MultiLanguageTextview;
import com.jmedeisis.draglinearlayout.DragLinearLayout;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class NewRequestActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled and whose methods the listeners call; unbind sets it to null,
   * which is also how a second unbind is detected.
   */
  private NewRequestActivity target;

  /**
   * Each of these View fields holds a view that was given a listener, kept so unbind can remove
   * it; several, such as the tab headers and continue buttons, have no matching activity field, so
   * this is the binding's only reference to them.
   */
  private View cardStep1Card1View;

  private View cardStep1Card2View;

  private View cardStep1Card3View;

  private View relativeStep2Card2View;

  private View cardStep2Card3View;

  private View textStep3EditView;

  private View cardStep3Card1View;

  private View cardStep3Card3View;

  private View cardStep3Card2View;

  private View textStep2EditView;

  private View switchStep1RecurringView;

  private View imageViewAbLeftView;

  private View relativeNewrequestTab1View;

  private View relativeNewrequestTab2View;

  private View textStep1ContinueView;

  private View relativeNewrequestTab3View;

  private View textStep2ContinueView;

  private View linearTextviewStep1Tab1View;

  private View linearTextviewStep1Tab2View;

  private View linearTextviewStep3Tab1View;

  private View linearTextviewStep3Tab2View;

  private View ivRelatedPersonEditView;

  private View textStep3ContinueView;

  /**
   * Binds against the activity's window decor view, so setContentView must already have run; a
   * required ID missing from that hierarchy makes the lookup throw and binding fails.
   */
  public NewRequestActivity_ViewBinding(NewRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup searches source; the quoted description in each call names the field or method
   * and is used in the error raised when a view is missing or has the wrong type.
   */
  public NewRequestActivity_ViewBinding(final NewRequestActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: it is found once, cast into the
    // activity field, saved in a binding field and then given its listener.
    View view;
    target.ll_tab1 = Utils.findRequiredViewAsType(source, R.id.linearlayout_newrequest_tab1, "field 'll_tab1'", LinearLayout.class);
    target.ll_tab2 = Utils.findRequiredViewAsType(source, R.id.linearlayout_newrequest_tab2, "field 'll_tab2'", LinearLayout.class);
    target.ll_tab3 = Utils.findRequiredViewAsType(source, R.id.linearlayout_newrequest_tab3, "field 'll_tab3'", LinearLayout.class);
    target.iv_tab1 = Utils.findRequiredViewAsType(source, R.id.imageview_newrequest_tab1_indicator, "field 'iv_tab1'", ImageView.class);
    target.iv_tab2 = Utils.findRequiredViewAsType(source, R.id.imageview_newrequest_tab2_indicator, "field 'iv_tab2'", ImageView.class);
    target.iv_tab3 = Utils.findRequiredViewAsType(source, R.id.imageview_newrequest_tab3_indicator, "field 'iv_tab3'", ImageView.class);
    // The cast is checked: if the view with this ID is not a CardView, castView throws instead of
    // storing a wrong type.
    view = Utils.findRequiredView(source, R.id.cardview_step1_card1, "field 'cv_step1_card1' and method 'selectGidisSaat'");
    target.cv_step1_card1 = Utils.castView(view, R.id.cardview_step1_card1, "field 'cv_step1_card1'", CardView.class);
    cardStep1Card1View = view;
    // DebouncingOnClickListener forwards to doClick but drops a click that arrives before clicks
    // are re-enabled on the main thread after the previous one, so a quick double tap calls
    // selectGidisSaat once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGidisSaat();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardview_step1_card2, "field 'cv_step1_card2' and method 'selectDonusSaat'");
    target.cv_step1_card2 = Utils.castView(view, R.id.cardview_step1_card2, "field 'cv_step1_card2'", CardView.class);
    cardStep1Card2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDonusSaat();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardview_step1_card3, "field 'cv_step1_card3' and method 'selectTransferType'");
    target.cv_step1_card3 = Utils.castView(view, R.id.cardview_step1_card3, "field 'cv_step1_card3'", CardView.class);
    cardStep1Card3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTransferType();
      }
    });
    // This card gets a field but no listener, so it has no binding field and nothing to detach in
    // unbind.
    target.cv_step2_card1 = Utils.findRequiredViewAsType(source, R.id.cardview_step2_card1, "field 'cv_step2_card1'", CardView.class);
    // The field cv_step2_card2 receives a RelativeLayout here, and castView rejects any other type
    // at this ID.
    view = Utils.findRequiredView(source, R.id.relativelayout_step2_card2, "field 'cv_step2_card2' and method 'addYolcu'");
    target.cv_step2_card2 = Utils.castView(view, R.id.relativelayout_step2_card2, "field 'cv_step2_card2'", RelativeLayout.class);
    relativeStep2Card2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addYolcu();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardview_step2_card3, "field 'cv_step2_card3' and method 'selectCarType'");
    target.cv_step2_card3 = Utils.castView(view, R.id.cardview_step2_card3, "field 'cv_step2_card3'", CardView.class);
    cardStep2Card3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCarType();
      }
    });
    // tv_step3_edit only has to be a TextView, while the step-2 edit label further down must be a
    // MultiLanguageTextview.
    view = Utils.findRequiredView(source, R.id.textview_step3_edit, "field 'tv_step3_edit' and method 'editUgrakNoktalar'");
    target.tv_step3_edit = Utils.castView(view, R.id.textview_step3_edit, "field 'tv_step3_edit'", TextView.class);
    textStep3EditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editUgrakNoktalar();
      }
    });
    // From here up to tv_nereye the views are only stored in activity fields; none of them
    // receives a listener from this class.
    target.ll_step1 = Utils.findRequiredViewAsType(source, R.id.linearlayout_newrequest_step1, "field 'll_step1'", LinearLayout.class);
    target.ll_step2 = Utils.findRequiredViewAsType(source, R.id.linearlayout_newrequest_step2, "field 'll_step2'", LinearLayout.class);
    target.ll_step3 = Utils.findRequiredViewAsType(source, R.id.linearlayout_newrequest_step3, "field 'll_step3'", LinearLayout.class);
    // Both lists must be DragLinearLayout instances; if the layout declares a plain LinearLayout
    // at either ID, the typed lookup throws.
    target.ll_yolcular = Utils.findRequiredViewAsType(source, R.id.linearlayout_step2_yolcular, "field 'll_yolcular'", DragLinearLayout.class);
    target.dl_ugraknoktalar = Utils.findRequiredViewAsType(source, R.id.linearlayout_step3_ugraknoktalar, "field 'dl_ugraknoktalar'", DragLinearLayout.class);
    target.tv_step1_tab1 = Utils.findRequiredViewAsType(source, R.id.textview_step1_tab1, "field 'tv_step1_tab1'", TextView.class);
    target.tv_step1_tab2 = Utils.findRequiredViewAsType(source, R.id.textview_step1_tab2, "field 'tv_step1_tab2'", TextView.class);
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.scrollview_newrequest_content, "field 'sv_content'", ScrollView.class);
    target.mcv_step1 = Utils.findRequiredViewAsType(source, R.id.calendarview_step1, "field 'mcv_step1'", MaterialCalendarView.class);
    target.tv_step2_name = Utils.findRequiredViewAsType(source, R.id.textview_step2_card1_text1, "field 'tv_step2_name'", TextView.class);
    target.tv_step2_phone = Utils.findRequiredViewAsType(source, R.id.textview_step2_card1_text2, "field 'tv_step2_phone'", TextView.class);
    target.ll_step3_list = Utils.findRequiredViewAsType(source, R.id.linearlayout_step3_list, "field 'll_step3_list'", LinearLayout.class);
    target.fl_step3_map = Utils.findRequiredViewAsType(source, R.id.framelayout_step3_map, "field 'fl_step3_map'", FrameLayout.class);
    target.tv_step3_tab1 = Utils.findRequiredViewAsType(source, R.id.textview_step3_tab1, "field 'tv_step3_tab1'", TextView.class);
    target.tv_step3_tab2 = Utils.findRequiredViewAsType(source, R.id.textview_step3_tab2, "field 'tv_step3_tab2'", TextView.class);
    target.tv_date_gidis = Utils.findRequiredViewAsType(source, R.id.textview_step1_card1_text2, "field 'tv_date_gidis'", TextView.class);
    target.tv_date_donus = Utils.findRequiredViewAsType(source, R.id.textview_step1_card2_text2, "field 'tv_date_donus'", TextView.class);
    target.tv_nereden = Utils.findRequiredViewAsType(source, R.id.textview_step3_card1_text2, "field 'tv_nereden'", TextView.class);
    target.tv_nereye = Utils.findRequiredViewAsType(source, R.id.textview_step3_card3_text2, "field 'tv_nereye'", TextView.class);
    // tv_step2_edit is typed as MultiLanguageTextview, so a plain TextView at this ID fails the
    // cast.
    view = Utils.findRequiredView(source, R.id.textview_step2_edit, "field 'tv_step2_edit' and method 'editYolcular'");
    target.tv_step2_edit = Utils.castView(view, R.id.textview_step2_edit, "field 'tv_step2_edit'", MultiLanguageTextview.class);
    textStep2EditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editYolcular();
      }
    });
    target.et_step3_notes = Utils.findRequiredViewAsType(source, R.id.edittext_step3_note, "field 'et_step3_notes'", MultiLanguageEdittext.class);
    // The three step-3 cards run selectNereden, selectNereye and addUgrakNokta; card3 is bound
    // before card2, and this order does not change behavior because each binding is independent.
    view = Utils.findRequiredView(source, R.id.cardview_step3_card1, "field 'cv_step3_card1' and method 'selectNereden'");
    target.cv_step3_card1 = Utils.castView(view, R.id.cardview_step3_card1, "field 'cv_step3_card1'", CardView.class);
    cardStep3Card1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectNereden();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardview_step3_card3, "field 'cv_step3_card3' and method 'selectNereye'");
    target.cv_step3_card3 = Utils.castView(view, R.id.cardview_step3_card3, "field 'cv_step3_card3'", CardView.class);
    cardStep3Card3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectNereye();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardview_step3_card2, "field 'cv_step3_card2' and method 'addUgrakNokta'");
    target.cv_step3_card2 = Utils.castView(view, R.id.cardview_step3_card2, "field 'cv_step3_card2'", CardView.class);
    cardStep3Card2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addUgrakNokta();
      }
    });
    target.rl_newrequest_content = Utils.findRequiredViewAsType(source, R.id.relativelayout_newrequest_content, "field 'rl_newrequest_content'", RelativeLayout.class);
    target.rl_recurring = Utils.findRequiredViewAsType(source, R.id.relativelayout_newrequest_recurring, "field 'rl_recurring'", RelativeLayout.class);
    // The recurring switch uses a checked-change listener instead of a debounced click listener,
    // so every toggle, including one made from code with setChecked, reaches switchStep1Recurring
    // with the button and its new checked state.
    view = Utils.findRequiredView(source, R.id.switch_step1_recurring, "field 'sw_step1_recurring' and method 'switchStep1Recurring'");
    target.sw_step1_recurring = Utils.castView(view, R.id.switch_step1_recurring, "field 'sw_step1_recurring'", SwitchCompat.class);
    switchStep1RecurringView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.switchStep1Recurring(p0, p1);
      }
    });
    // tvVehicleForPeople is typed as MultiLanguageTextview; a plain TextView at this ID fails the
    // cast.
    target.tvVehicleForPeople = Utils.findRequiredViewAsType(source, R.id.textview_step2_card3_text1, "field 'tvVehicleForPeople'", MultiLanguageTextview.class);
    // From here on, views only get listeners, which is why the descriptions name just a method;
    // their references are kept only in this class's fields.
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
    imageViewAbLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_newrequest_tab1, "method 'goToTab1'");
    relativeNewrequestTab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToTab1();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_newrequest_tab2, "method 'goToTab2'");
    relativeNewrequestTab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToTab2();
      }
    });
    // The step-1 continue button reuses goToTab2, the same handler as the tab-2 header, so both
    // ways of moving forward run identical code.
    view = Utils.findRequiredView(source, R.id.textview_step1_continue, "method 'goToTab2'");
    textStep1ContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToTab2();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_newrequest_tab3, "method 'goToTab3'");
    relativeNewrequestTab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToTab3();
      }
    });
    // Likewise, the step-2 continue button and the tab-3 header both call goToTab3.
    view = Utils.findRequiredView(source, R.id.textview_step2_continue, "method 'goToTab3'");
    textStep2ContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToTab3();
      }
    });
    // The step-1 and step-3 inner tab texts are stored as fields above, but clicks are taken on
    // their enclosing linear layouts, so the whole tab area responds.
    view = Utils.findRequiredView(source, R.id.linearlayout_textview_step1_tab1, "method 'goToStep1Tab1'");
    linearTextviewStep1Tab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToStep1Tab1();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayout_textview_step1_tab2, "method 'goToStep1Tab2'");
    linearTextviewStep1Tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToStep1Tab2();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayout_textview_step3_tab1, "method 'goToStep3Tab1'");
    linearTextviewStep3Tab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToStep3Tab1();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayout_textview_step3_tab2, "method 'goToStep3Tab2'");
    linearTextviewStep3Tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToStep3Tab2();
      }
    });
    // The edit icon has no activity field; only this binding holds it, so that unbind can detach
    // editPrimaryContact.
    view = Utils.findRequiredView(source, R.id.ivRelatedPersonEdit, "method 'editPrimaryContact'");
    ivRelatedPersonEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editPrimaryContact();
      }
    });
    // The step-3 continue button is the only view wired to saveRequest.
    view = Utils.findRequiredView(source, R.id.textview_step3_continue, "method 'saveRequest'");
    textStep3ContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveRequest();
      }
    });
  }

  /**
   * Undoes the constructor in two passes: first the activity's view fields, then the listeners on
   * every stored view.
   */
  @Override
  public void unbind() {
    NewRequestActivity target = this.target;
    // A second call finds target null and throws, because the first call clears it on the next
    // line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references lets the views be released even while the activity object
    // itself is still reachable.
    target.ll_tab1 = null;
    target.ll_tab2 = null;
    target.ll_tab3 = null;
    target.iv_tab1 = null;
    target.iv_tab2 = null;
    target.iv_tab3 = null;
    target.cv_step1_card1 = null;
    target.cv_step1_card2 = null;
    target.cv_step1_card3 = null;
    target.cv_step2_card1 = null;
    target.cv_step2_card2 = null;
    target.cv_step2_card3 = null;
    target.tv_step3_edit = null;
    target.ll_step1 = null;
    target.ll_step2 = null;
    target.ll_step3 = null;
    target.ll_yolcular = null;
    target.dl_ugraknoktalar = null;
    target.tv_step1_tab1 = null;
    target.tv_step1_tab2 = null;
    target.sv_content = null;
    target.mcv_step1 = null;
    target.tv_step2_name = null;
    target.tv_step2_phone = null;
    target.ll_step3_list = null;
    target.fl_step3_map = null;
    target.tv_step3_tab1 = null;
    target.tv_step3_tab2 = null;
    target.tv_date_gidis = null;
    target.tv_date_donus = null;
    target.tv_nereden = null;
    target.tv_nereye = null;
    target.tv_step2_edit = null;
    target.et_step3_notes = null;
    target.cv_step3_card1 = null;
    target.cv_step3_card3 = null;
    target.cv_step3_card2 = null;
    target.rl_newrequest_content = null;
    target.rl_recurring = null;
    target.sw_step1_recurring = null;
    target.tvVehicleForPeople = null;

    // Each anonymous listener captured the final target, so it is removed here; otherwise a view
    // outliving the binding could still call into the activity after unbind.
    cardStep1Card1View.setOnClickListener(null);
    cardStep1Card1View = null;
    cardStep1Card2View.setOnClickListener(null);
    cardStep1Card2View = null;
    cardStep1Card3View.setOnClickListener(null);
    cardStep1Card3View = null;
    relativeStep2Card2View.setOnClickListener(null);
    relativeStep2Card2View = null;
    cardStep2Card3View.setOnClickListener(null);
    cardStep2Card3View = null;
    textStep3EditView.setOnClickListener(null);
    textStep3EditView = null;
    textStep2EditView.setOnClickListener(null);
    textStep2EditView = null;
    cardStep3Card1View.setOnClickListener(null);
    cardStep3Card1View = null;
    cardStep3Card3View.setOnClickListener(null);
    cardStep3Card3View = null;
    cardStep3Card2View.setOnClickListener(null);
    cardStep3Card2View = null;
    ((CompoundButton) switchStep1RecurringView).setOnCheckedChangeListener(null);
    switchStep1RecurringView = null;
    imageViewAbLeftView.setOnClickListener(null);
    imageViewAbLeftView = null;
    relativeNewrequestTab1View.setOnClickListener(null);
    relativeNewrequestTab1View = null;
    relativeNewrequestTab2View.setOnClickListener(null);
    relativeNewrequestTab2View = null;
    textStep1ContinueView.setOnClickListener(null);
    textStep1ContinueView = null;
    relativeNewrequestTab3View.setOnClickListener(null);
    relativeNewrequestTab3View = null;
    textStep2ContinueView.setOnClickListener(null);
    textStep2ContinueView = null;
    linearTextviewStep1Tab1View.setOnClickListener(null);
    linearTextviewStep1Tab1View = null;
    linearTextviewStep1Tab2View.setOnClickListener(null);
    linearTextviewStep1Tab2View = null;
    linearTextviewStep3Tab1View.setOnClickListener(null);
    linearTextviewStep3Tab1View = null;
    linearTextviewStep3Tab2View.setOnClickListener(null);
    linearTextviewStep3Tab2View = null;
    ivRelatedPersonEditView.setOnClickListener(null);
    ivRelatedPersonEditView = null;
    textStep3ContinueView.setOnClickListener(null);
    textStep3ContinueView = null;
  }
}
