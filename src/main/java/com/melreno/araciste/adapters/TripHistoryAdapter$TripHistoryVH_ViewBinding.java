/*
 * Connects the date, status and description views of a trip history row to its TripHistoryVH and
 * later releases them. The constructor looks up each view by id as a MultiLanguageTextview,
 * failing with the quoted field name if one is missing or of another type. Unbind nulls the holder
 * reference before the fields, so it can succeed only once.
 */
package com.melreno.araciste.adapters;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageTextview;

public class TripHistoryAdapter$TripHistoryVH_ViewBinding implements Unbinder {
  private TripHistoryAdapter.TripHistoryVH target;

  public TripHistoryAdapter$TripHistoryVH_ViewBinding(TripHistoryAdapter.TripHistoryVH target,
      View source) {
    this.target = target;

    target.tvItemTripHistoryDate = Utils.findRequiredViewAsType(source, R.id.tvItemTripHistoryDate, "field 'tvItemTripHistoryDate'", MultiLanguageTextview.class);
    target.tvItemTripHistoryStatus = Utils.findRequiredViewAsType(source, R.id.tvItemTripHistoryStatus, "field 'tvItemTripHistoryStatus'", MultiLanguageTextview.class);
    target.tvItemTripHistoryDesc = Utils.findRequiredViewAsType(source, R.id.tvItemTripHistoryDesc, "field 'tvItemTripHistoryDesc'", MultiLanguageTextview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripHistoryAdapter.TripHistoryVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemTripHistoryDate = null;
    target.tvItemTripHistoryStatus = null;
    target.tvItemTripHistoryDesc = null;
  }
}
