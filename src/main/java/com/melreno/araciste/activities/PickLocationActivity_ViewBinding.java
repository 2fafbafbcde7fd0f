/*
 * Wires the views of PickLocationActivity's layout into the activity's fields and routes their
 * events to its methods. The constructor finds each required view under a root view, casts it,
 * stores it on the target, and attaches a text watcher or click listener that calls back into the
 * target. The views that carry listeners are also kept in this object's own fields, because unbind
 * needs them to detach those listeners later. The constructor has to run once before unbind, and
 * unbind can run only once; a second call throws.
 */
package com.melreno.araciste.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageEdittext;
import com.melreno.araciste.views.MultiLanguageTextview;

public class PickLocationActivity_ViewBinding implements Unbinder {
    private PickLocationActivity target;
    private View view2131231111;
    private TextWatcher view2131231111TextWatcher;
    private View view2131231185;
    private View view2131230981;
    private View view2131231179;
    private View view2131230990;
    private View view2131231177;
    private View view2131230928;

    /**
     * Uses the window's decor view as the root, so every lookup searches the whole window; the
     * content view must already be set when this runs.
     */
    public PickLocationActivity_ViewBinding(PickLocationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PickLocationActivity_ViewBinding(final PickLocationActivity target, View source) {
        this.target = target;

        View view;
        target.rl_actionbar = Utils.findRequiredViewAsType(source, R.id.relativelayout_picklocation_actionbar, "field 'rl_actionbar'", RelativeLayout.class);
        // A single lookup feeds both the et_address field and the textChanged callback, so the
        // description string names both for the error message thrown when the view is missing.
        view = Utils.findRequiredView(source, R.id.edittext_picklocation, "field 'et_address' and method 'textChanged'");
        target.et_address = Utils.castView(view, R.id.edittext_picklocation, "field 'et_address'", MultiLanguageEdittext.class);
        // The view and its watcher are kept so unbind can remove this exact watcher instance,
        // since removal only matches the object that was added.
        view2131231111 = view;
        // Only onTextChanged forwards to the target, passing the same four arguments; the before
        // and after callbacks do nothing.
        view2131231111TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.textChanged(p0,p1,p2,p3);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(view2131231111TextWatcher);
        target.tv_headertext = Utils.findRequiredViewAsType(source, R.id.textview_picklocation_headertext, "field 'tv_headertext'", MultiLanguageTextview.class);
        target.ll_selectaddressspring = Utils.findRequiredViewAsType(source, R.id.linearlayout_picklocation_selectaddressspring, "field 'll_selectaddressspring'", LinearLayout.class);
        target.ll_addresses = Utils.findRequiredViewAsType(source, R.id.linearlayout_picklocation_addresses, "field 'll_addresses'", LinearLayout.class);
        target.rl_searcharea = Utils.findRequiredViewAsType(source, R.id.relativelayout_picklocation_searcharea, "field 'rl_searcharea'", RelativeLayout.class);
        // The clickable text view is both stored as a field and wired to openSearchArea, while the
        // arrow below calls closeSearchArea, so these two views open and close the search area.
        view = Utils.findRequiredView(source, R.id.textview_picklocation_click, "field 'tv_clickable_area' and method 'openSearchArea'");
        target.tv_clickable_area = Utils.castView(view, R.id.textview_picklocation_click, "field 'tv_clickable_area'", TextView.class);
        view2131231185 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openSearchArea();
            }
        });
        view = Utils.findRequiredView(source, R.id.imageview_picklocation_arrowback, "field 'iv_arrowback' and method 'closeSearchArea'");
        target.iv_arrowback = Utils.castView(view, R.id.imageview_picklocation_arrowback, "field 'iv_arrowback'", ImageView.class);
        view2131230981 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeSearchArea();
            }
        });
        // Clicks on the background view go to consumeTap.
        view = Utils.findRequiredView(source, R.id.textview_picklocation_background, "field 'tv_bg' and method 'consumeTap'");
        target.tv_bg = Utils.castView(view, R.id.textview_picklocation_background, "field 'tv_bg'", TextView.class);
        view2131231179 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.consumeTap();
            }
        });
        // iv_clear is only bound as a field here; no listener is attached to it in this class.
        target.iv_clear = Utils.findRequiredViewAsType(source, R.id.imageview_picklocation_delete, "field 'iv_clear'", ImageView.class);
        // The next three views are looked up only to attach click handlers and are not stored on
        // the target, so their descriptions name just the method.
        view = Utils.findRequiredView(source, R.id.textview_picklocation_addressbook, "method 'searchForAddress'");
        view2131230990 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchForAddress();
            }
        });
        view = Utils.findRequiredView(source, R.id.linearlayout_picklocation_usethisaddress, "method 'useThisAddress'");
        view2131231177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.useThisAddress();
            }
        });
        view = Utils.findRequiredView(source, R.id.imageview_picklocation_back, "method 'onBackPressed'");
        view2131230928 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        PickLocationActivity target = this.target;
        // Clearing target first makes a repeated unbind fail here before it touches any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field on the activity is set to null, so the activity no longer holds references to
        // these views after unbinding.
        target.rl_actionbar = null;
        target.et_address = null;
        target.tv_headertext = null;
        target.ll_selectaddressspring = null;
        target.ll_addresses = null;
        target.rl_searcharea = null;
        target.tv_clickable_area = null;
        target.iv_arrowback = null;
        target.tv_bg = null;
        target.iv_clear = null;

        ((TextView) view2131231111).removeTextChangedListener(view2131231111TextWatcher);
        view2131231111TextWatcher = null;
        view2131231111 = null;
        // Each listener is detached before its saved view is dropped, so a click after unbind
        // cannot reach the released target.
        view2131231185.setOnClickListener(null);
        view2131231185 = null;
        view2131230981.setOnClickListener(null);
        view2131230981 = null;
        view2131231179.setOnClickListener(null);
        view2131231179 = null;
        view2131230990.setOnClickListener(null);
        view2131230990 = null;
        view2131231177.setOnClickListener(null);
        view2131231177 = null;
        view2131230928.setOnClickListener(null);
        view2131230928 = null;
    }
}
