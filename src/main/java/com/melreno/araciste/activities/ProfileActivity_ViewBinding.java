/*
 * Connects ProfileActivity's views and clicks. The constructor looks up each required view under
 * the given root, fills the activity's five view fields, and sets debouncing click listeners that
 * call selectImage, back, onClickNewPassword and done. Each view with a listener is kept in a
 * field so unbind can detach the listener and clear the activity's fields.
 */
package com.melreno.araciste.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageEdittext;

public class ProfileActivity_ViewBinding implements Unbinder {
    private ProfileActivity target;

    private View view7f0800f8;
    private View view7f0800cf;
    private View view7f0800f9;
    private View view7f0801d8;
    private View view7f080271;

    /**
     * Uses the window's decor view as the root, so it must run after setContentView has inflated
     * the layout.
     */
    public ProfileActivity_ViewBinding(ProfileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is absent or the view has another type. The
        // quoted text names the field in that failure.
        target.et_name = Utils.findRequiredViewAsType(source, R.id.edittext_profile_name, "field 'et_name'", MultiLanguageEdittext.class);
        target.et_surname = Utils.findRequiredViewAsType(source, R.id.edittext_profile_surname, "field 'et_surname'", MultiLanguageEdittext.class);
        target.et_mail = Utils.findRequiredViewAsType(source, R.id.edittext_profile_mail, "field 'et_mail'", MultiLanguageEdittext.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.edittext_profile_phone, "field 'et_phone'", MultiLanguageEdittext.class);
        // The avatar view is looked up once and serves both as iv_avatar and as a selectImage
        // click target, the same method the upload icon calls.
        view = Utils.findRequiredView(source, R.id.imageview_profileactivity_profile, "field 'iv_avatar' and method 'selectImage'");
        target.iv_avatar = Utils.castView(view, R.id.imageview_profileactivity_profile, "field 'iv_avatar'", ImageView.class);
        view7f0800f8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectImage();
            }
        });
        view = Utils.findRequiredView(source, R.id.imageview_ab_left, "method 'back'");
        view7f0800cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.imageview_profileactivity_upload, "method 'selectImage'");
        view7f0800f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectImage();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlNewPasswordArea, "method 'onClickNewPassword'");
        view7f0801d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNewPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.textview_profile_done, "method 'done'");
        view7f080271 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.done();
            }
        });
    }

    @Override
    public void unbind() {
        ProfileActivity target = this.target;
        // unbind may run once only: a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_name = null;
        target.et_surname = null;
        target.et_mail = null;
        target.et_phone = null;
        target.iv_avatar = null;

        // Removing the listeners drops the anonymous listeners' references to the activity.
        view7f0800f8.setOnClickListener(null);
        view7f0800f8 = null;
        view7f0800cf.setOnClickListener(null);
        view7f0800cf = null;
        view7f0800f9.setOnClickListener(null);
        view7f0800f9 = null;
        view7f0801d8.setOnClickListener(null);
        view7f0801d8 = null;
        view7f080271.setOnClickListener(null);
        view7f080271 = null;
    }
}
