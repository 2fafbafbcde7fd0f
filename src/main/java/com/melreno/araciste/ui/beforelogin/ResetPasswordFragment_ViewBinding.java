/*
 * Connects ResetPasswordFragment's two password fields and its send button to the inflated layout,
 * and undoes this on unbind. The send view is bound only for its click, which reaches
 * target.send() through a DebouncingOnClickListener. view7f080278 keeps that view so unbind can
 * remove the listener, and a second unbind throws IllegalStateException because target is already
 * null.
 */
package com.melreno.araciste.ui.beforelogin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageEdittext;

public class ResetPasswordFragment_ViewBinding implements Unbinder {
    private ResetPasswordFragment target;

    private View view7f080278;

    public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view is not a
        // MultiLanguageEdittext.
        target.et_password = Utils.findRequiredViewAsType(source, R.id.edittext_resetpassword_password, "field 'et_password'", MultiLanguageEdittext.class);
        target.et_password_repeat = Utils.findRequiredViewAsType(source, R.id.edittext_resetpassword_password_repeat, "field 'et_password_repeat'", MultiLanguageEdittext.class);
        view = Utils.findRequiredView(source, R.id.textview_resetpassword_send, "method 'send'");
        view7f080278 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.send();
            }
        });
    }

    @Override
    public void unbind() {
        ResetPasswordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_password = null;
        target.et_password_repeat = null;

        view7f080278.setOnClickListener(null);
        view7f080278 = null;
    }
}
