/*
 * Connects MyRequestsActivity to its layout. It looks up the title, the RecyclerView and the
 * empty-state layout and assigns them to the activity's fields. It also attaches debounced click
 * listeners that call onBackPressed and createNewRequest. The two clickable views are kept so
 * unbind can remove their listeners; unbind also nulls the activity's view fields and works only
 * once per instance.
 */
package com.melreno.araciste.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageTextview;

public class MyRequestsActivity_ViewBinding implements Unbinder {
  private MyRequestsActivity target;

  private View view2131230927;

  private View view2131230957;

  public MyRequestsActivity_ViewBinding(MyRequestsActivity target) {
    // The decor view is the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyRequestsActivity_ViewBinding(final MyRequestsActivity target, View source) {
    this.target = target;

    View view;
    target.tv_ab = Utils.findRequiredViewAsType(source, R.id.textview_ab, "field 'tv_ab'", MultiLanguageTextview.class);
    target.rv_myrequests = Utils.findRequiredViewAsType(source, R.id.recyclerview_myrequests, "field 'rv_myrequests'", RecyclerView.class);
    target.rl_nocontent = Utils.findRequiredViewAsType(source, R.id.relativelayout_myrequests_nocontent, "field 'rl_nocontent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
    view2131230927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    // findRequiredView throws if the layout lacks this view, so the new-request button must be
    // present in the layout.
    view = Utils.findRequiredView(source, R.id.imageview_myrequest_newrequest, "method 'createNewRequest'");
    view2131230957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createNewRequest();
      }
    });
  }

  @Override
  public void unbind() {
    MyRequestsActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ab = null;
    target.rv_myrequests = null;
    target.rl_nocontent = null;

    view2131230927.setOnClickListener(null);
    view2131230927 = null;
    view2131230957.setOnClickListener(null);
    view2131230957 = null;
  }
}
