/*
 * A LinearLayout that inflates item_reject into itself and exposes its label and checkbox. Every
 * constructor runs init, so both views are found before any setter is called. The checked state is
 * read and written directly on the checkbox, which getCheckBox also hands out so callers can
 * attach listeners.
 */
package com.melreno.araciste.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.melreno.araciste.R;
import com.melreno.araciste.views.textviews.MyTextViewBook;

public class RejectView extends LinearLayout {

    public RejectView(Context context) {
        super(context);
        init();
    }

    public RejectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RejectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private MyTextViewBook tvRejectText;
    private CheckBox cbReject;
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.item_reject, this, true);
        tvRejectText = findViewById(R.id.tvRejectText);
        cbReject = findViewById(R.id.cbReject);
    }

    public void setTvRejectText(String text) {
        // A null text is shown as an empty string.
        tvRejectText.setText(text == null ? "" : text);
    }

    public boolean getChecked() {
        return cbReject.isChecked();
    }
    public void setChecked(boolean isChecked) {
          cbReject.setChecked(isChecked);
    }

    public CheckBox getCheckBox() {
        return cbReject;
    }
}
