/*
 * Binds PrivacyPolicyActivity's web view and title to its fields and makes the action bar's left
 * image call onBackPressed. unbind clears the fields and detaches the listener, and it throws if
 * it is called twice.
 */
package com.melreno.araciste.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageTextview;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
    private PrivacyPolicyActivity target;
    private View view2130969402;

    public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws, naming the field or method from its description string, when
     * the view is missing or is of another type.
     */
    public PrivacyPolicyActivity_ViewBinding(final PrivacyPolicyActivity target, View source) {
        this.target = target;

        View view;
        target.wvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.wvPrivacyPolicy, "field 'wvPrivacyPolicy'", WebView.class);
        target.tv_ab = Utils.findRequiredViewAsType(source, R.id.textview_ab, "field 'tv_ab'", MultiLanguageTextview.class);
        view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'onBackPressed'");
        view2130969402 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        PrivacyPolicyActivity target = this.target;
        // A null target means unbind already ran, so the second call throws instead of touching
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvPrivacyPolicy = null;
        target.tv_ab = null;

        // The listener is removed so the saved view no longer calls into the activity after
        // unbinding.
        view2130969402.setOnClickListener(null);
        view2130969402 = null;
    }
}
