/*
 * Connects InformationFragment's annotated fields and click handlers to the views of an inflated
 * layout, and later undoes the connection. The constructor looks up each view by id in source,
 * casts it to the field's type and assigns it on target. For the three clickable views it installs
 * a DebouncingOnClickListener that calls the matching fragment method. unbind may run only once:
 * it nulls the fragment's fields and removes the listeners it installed.
 */
package com.melreno.araciste.ui.beforelogin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageTextview;

public class InformationFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then also serves as the marker that bindings are cleared.
     */
    private InformationFragment target;

    /**
     * These three references exist so unbind can remove the listeners; the back icon has no field
     * on the fragment, so view7f080124 is its only reference.
     */
    private View view7f08016d;
    private View view7f0802f5;
    private View view7f080124;

    public InformationFragment_ViewBinding(final InformationFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws IllegalStateException, using the given description, if the id
        // is missing from the layout or the view has the wrong type.
        target.ivInfoIcon = Utils.findRequiredViewAsType(source, R.id.ivInfoIcon, "field 'ivInfoIcon'", ImageView.class);
        target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tvInfoTitle, "field 'tvInfoTitle'", MultiLanguageTextview.class);
        target.tvInfoSubTitle = Utils.findRequiredViewAsType(source, R.id.tvInfoSubTitle, "field 'tvInfoSubTitle'", MultiLanguageTextview.class);
        // A single lookup serves both the field and the click method, and the description names
        // both so a missing-view error shows which members needed it.
        view = Utils.findRequiredView(source, R.id.llReSendActivationMail, "field 'llReSendActivationMail' and method 'onResendEmail'");
        target.llReSendActivationMail = Utils.castView(view, R.id.llReSendActivationMail, "field 'llReSendActivationMail'", LinearLayout.class);
        view7f08016d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onResendEmail();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvOpen, "field 'tvOpen' and method 'onOpenClick'");
        target.tvOpen = Utils.castView(view, R.id.tvOpen, "field 'tvOpen'", MultiLanguageTextview.class);
        view7f0802f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenClick();
            }
        });
        // The back icon is bound only for its click, so no fragment field is set.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
        view7f080124 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        InformationFragment target = this.target;
        // A second call to unbind throws here because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivInfoIcon = null;
        target.tvInfoTitle = null;
        target.tvInfoSubTitle = null;
        target.llReSendActivationMail = null;
        target.tvOpen = null;

        // Removing the listeners drops the anonymous listeners that hold target, so the views stop
        // pointing at the fragment.
        view7f08016d.setOnClickListener(null);
        view7f08016d = null;
        view7f0802f5.setOnClickListener(null);
        view7f0802f5 = null;
        view7f080124.setOnClickListener(null);
        view7f080124 = null;
    }
}
