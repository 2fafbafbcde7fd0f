/*
 * Wires a TripConfirmationActivity to its layout. The constructor looks up sixteen views by id,
 * stores them in the activity's fields, and attaches click listeners to three controls that
 * forward to the activity's handlers. The binding holds the activity and the three clickable views
 * until unbind, which nulls every field it set and detaches the listeners. It must be built after
 * the activity's content view is set, since any id missing from the view tree makes its lookup
 * throw.
 */
package com.melreno.araciste.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageTextview;

public class TripConfirmationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already cleared.
   */
  private TripConfirmationActivity target;

  /**
   * Kept only so unbind can remove the click listener, because the activity gets no field for this
   * view.
   */
  private View imageviewAbLeftView;

  private View acceptButtonView;

  private View dontAcceptButtonView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window.
   */
  public TripConfirmationActivity_ViewBinding(TripConfirmationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TripConfirmationActivity_ViewBinding(final TripConfirmationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is absent or the view has
    // another type, and the message names the field from the description string.
    target.tv_ab = Utils.findRequiredViewAsType(source, R.id.textview_ab, "field 'tv_ab'", MultiLanguageTextview.class);
    target.keyValueContainer = Utils.findRequiredViewAsType(source, R.id.keyValueContainer, "field 'keyValueContainer'", LinearLayout.class);
    target.approvalsKeyValueContainer = Utils.findRequiredViewAsType(source, R.id.approvalsKeyValueContainer, "field 'approvalsKeyValueContainer'", LinearLayout.class);
    target.tv_departureDate = Utils.findRequiredViewAsType(source, R.id.textview_departureDate, "field 'tv_departureDate'", MultiLanguageTextview.class);
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.textview_From, "field 'tv_from'", MultiLanguageTextview.class);
    target.tv_to = Utils.findRequiredViewAsType(source, R.id.textview_To, "field 'tv_to'", MultiLanguageTextview.class);
    target.tv_tripId = Utils.findRequiredViewAsType(source, R.id.textview_tripId, "field 'tv_tripId'", MultiLanguageTextview.class);
    target.tv_transferType = Utils.findRequiredViewAsType(source, R.id.textview_transferType, "field 'tv_transferType'", MultiLanguageTextview.class);
    target.tv_driver = Utils.findRequiredViewAsType(source, R.id.textview_driver, "field 'tv_driver'", MultiLanguageTextview.class);
    target.tv_vehicle = Utils.findRequiredViewAsType(source, R.id.textview_vehicle, "field 'tv_vehicle'", MultiLanguageTextview.class);
    target.tv_plate = Utils.findRequiredViewAsType(source, R.id.textview_plate, "field 'tv_plate'", MultiLanguageTextview.class);
    target.tv_totalKm = Utils.findRequiredViewAsType(source, R.id.textview_totalKm, "field 'tv_totalKm'", MultiLanguageTextview.class);
    target.tv_waitingTime = Utils.findRequiredViewAsType(source, R.id.textview_waitingTime, "field 'tv_waitingTime'", MultiLanguageTextview.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.textview_duration, "field 'tv_duration'", MultiLanguageTextview.class);
    target.tv_noteOfVendor = Utils.findRequiredViewAsType(source, R.id.textview_noteOfVendor, "field 'tv_noteOfVendor'", MultiLanguageTextview.class);
    target.tv_isRelatedTrip = Utils.findRequiredViewAsType(source, R.id.textview_isRelatedTrip, "field 'tv_isRelatedTrip'", MultiLanguageTextview.class);
    // A tap on the left action-bar image runs onBackPressed first and then onClick with the same
    // view, so onClick still receives the back tap after back handling has started.
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed' and method 'onClick'");
    imageviewAbLeftView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous click has been
    // handled, so a double tap does not run the handlers twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
        target.onClick(p0);
      }
    });
    // Accept and decline both route to the single onClick, which has to tell them apart by the
    // view it is passed.
    view = Utils.findRequiredView(source, R.id.tvAcceptButton, "method 'onClick'");
    acceptButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDontAcceptButton, "method 'onClick'");
    dontAcceptButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call finds target null and throws, so each binding can be unbound only once.
   */
  @Override
  public void unbind() {
    TripConfirmationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ab = null;
    target.keyValueContainer = null;
    target.approvalsKeyValueContainer = null;
    target.tv_departureDate = null;
    target.tv_from = null;
    target.tv_to = null;
    target.tv_tripId = null;
    target.tv_transferType = null;
    target.tv_driver = null;
    target.tv_vehicle = null;
    target.tv_plate = null;
    target.tv_totalKm = null;
    target.tv_waitingTime = null;
    target.tv_duration = null;
    target.tv_noteOfVendor = null;
    target.tv_isRelatedTrip = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so these views no
    // longer reference it.
    imageviewAbLeftView.setOnClickListener(null);
    imageviewAbLeftView = null;
    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
    dontAcceptButtonView.setOnClickListener(null);
    dontAcceptButtonView = null;
  }
}
