/*
 * A LinearLayout that inflates item_reject_textview into itself and keeps its tv_message field.
 * Every constructor runs init, so setTvRejectText and getTextView work whichever way the view is
 * created.
 */
package com.melreno.araciste.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.melreno.araciste.R;

public class RejectTextView extends LinearLayout {

    public RejectTextView(Context context) {
        super(context);
        init();
    }

    public RejectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RejectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private MultiLanguageEdittext tv_message;
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.item_reject_textview, this, true);
        tv_message = findViewById(R.id.tv_message);
    }

    public void setTvRejectText(String text) {
        // A null text is shown as an empty string.
        tv_message.setText(text == null ? "" : text);
    }


    public MultiLanguageEdittext getTextView() {
        return tv_message;
    }
}
