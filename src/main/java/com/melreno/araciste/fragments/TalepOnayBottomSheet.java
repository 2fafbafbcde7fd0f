/*
 * A bottom sheet that asks the user to confirm approving or rejecting a request, with an optional
 * note. The isCancel flag, fixed at construction, chooses the title, button label, button colour
 * and whether the button icon shows. These are applied in onCreate after super.onCreate, because
 * the bound view fields are used there. The caller registers a TextCallback through the chainable
 * setTextCallback. The action button dismisses the sheet and passes the note on, and the dismiss
 * listener reports onDismiss for either button.
 */
package com.melreno.araciste.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.melreno.araciste.R;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.views.MultiLanguageEdittext;
import com.melreno.araciste.views.MultiLanguageTextview;

public class TalepOnayBottomSheet extends PBottomSheetDialog implements DialogInterface.OnDismissListener {
    /**
     * true gives the reject variant (red button, no icon); false gives the approve variant (green
     * button, icon shown).
     */
    private final boolean isCancel;

    @BindView(R.id.tvPopupTitle)
    MultiLanguageTextview tvPopupTitle;

    @BindView(R.id.tvPopupSubTitle)
    MultiLanguageTextview tvPopupSubTitle;

    @BindView(R.id.etNote)
    MultiLanguageEdittext etNote;

    @BindView(R.id.ivActionButtonDrawable)
    ImageView ivActionButtonDrawable;

    @BindView(R.id.tvActionButtonText)
    MultiLanguageTextview tvActionButtonText;

    @BindView(R.id.llActionButton)
    LinearLayout llActionButton;

    @BindView(R.id.tvCancelButton)
    MultiLanguageTextview tvCancelButton;

    /**
     * The sheet registers itself as dismiss listener in onCreate, so this runs whichever button
     * closed it.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if(textCallback != null) {
            textCallback.onDismiss();
        }
    }

    public interface TextCallback {
        void onActionButtonClick(String note);
        void onDismiss();
    }

    public TalepOnayBottomSheet(Context context, boolean isCancel) {
        super(context);

        this.isCancel = isCancel;
    }

    private void setPopupTitle() {
        // Both texts are looked up from LanguageController, and isCancel picks which one is shown.
        String cancelTitle = LanguageController.getInstance().getValue("Request Approval", "You are rejecting the request");
        String approveTitle = LanguageController.getInstance().getValue("Request Approval", "You are approving the request");

        tvPopupTitle.setText(isCancel ? cancelTitle : approveTitle);
    }

    private void setActionButtonText() {
        String cancelTitle = LanguageController.getInstance().getValue("Request Approval", "DENY");
        String approveTitle = LanguageController.getInstance().getValue("Request Approval", "APPROVE");

        tvActionButtonText.setText(isCancel ? cancelTitle : approveTitle);
    }

    private void setVisibiltyActionButtonDrawable() {
        ivActionButtonDrawable.setVisibility(isCancel ? View.GONE : View.VISIBLE);
    }

    /**
     * Optional. Every use checks it for null, so a sheet without a callback just closes.
     */
    private TextCallback textCallback;

    /**
     * Returns this so the callback can be set in the same expression that creates the sheet.
     */
    public TalepOnayBottomSheet setTextCallback(TextCallback textCallback) {
        this.textCallback = textCallback;

        return this;
    }

    private void setActionButtonBackgroundType() {
        llActionButton.setBackgroundColor(ContextCompat.getColor(getContext(), isCancel ? R.color.red : R.color.green));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPopupTitle();
        setActionButtonText();
        setVisibiltyActionButtonDrawable();
        setActionButtonBackgroundType();

        // This uses the dialog's single dismiss-listener slot. If a caller later calls
        // setOnDismissListener, it replaces this listener and onDismiss no longer reaches
        // textCallback.
        setOnDismissListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.talep_onay_popup;
    }

    /**
     * Always returns false, whatever the base dialog's own cancelable setting is.
     */
    @Override
    public boolean isCancelable() {
        return false;
    }

    @OnClick({R.id.llActionButton, R.id.tvCancelButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llActionButton:
                dismiss();

                if(textCallback != null) {
                    // The note is sent as an empty string when the field is null, empty or holds
                    // the literal text "null"; for example, a typed "null" arrives as "". Any
                    // other text is passed unchanged, spaces included.
                    textCallback.onActionButtonClick((etNote.getText() != null && !TextUtils.isEmpty(etNote.getText().toString()) && !etNote.getText().toString().equals("null")) ? etNote.getText().toString() : "");
                }
                break;
            // Cancel only dismisses the sheet; the callback learns of it only through onDismiss.
            case R.id.tvCancelButton:
                dismiss();
                break;
        }
    }
}
