/*
 * Shows one fare line, a label and an amount, inside a card. Tapping the card opens a dialog
 * titled with the label, with the tooltip as its content and a localized OK button. setTitleValue
 * stores the context, tooltip and title that the click listener reads, so the dialog depends on it
 * having been called first. When the tooltip is null, the icon is hidden and the label is given
 * its own layout parameters.
 */
package com.melreno.araciste.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melreno.araciste.R;
import com.melreno.araciste.languagemodule.LanguageController;

public class TripFaresView extends RelativeLayout {

    private static final String TAG = "TripFaresView";
    private MultiLanguageTextview tv_text;
    private MultiLanguageTextview tv_value;
    private ImageView iv_icon;
    private String tooltip;
    private Context context;
    private String title;

    public TripFaresView(Context context) {
        super(context);
        init();
    }

    public TripFaresView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TripFaresView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.trip_fares_item, this, true);
        tv_text = (MultiLanguageTextview) findViewById(R.id.tv_text);
        tv_value = (MultiLanguageTextview) findViewById(R.id.tv_value);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        CardView cv_item = (CardView) findViewById(R.id.cv_item);
        // The listener reads the context, tooltip and title fields when the card is tapped, not
        // when the listener is set, so later setTitleValue calls take effect.
        cv_item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while building or showing the dialog is printed and swallowed, so
                // a tap never crashes the screen.
                try {
                    new MaterialDialog.Builder(context)
                            .content(tooltip)
                            .title(title)
                            .positiveText(LanguageController.getInstance().getValue("Global", "Ok"))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public void setTitleValue(String text, String value, Context context, String tooltip) {
        tv_text.setText(text == null ? "" : text);
        tv_value.setText(value == null ? "" : value);
        // This field is assigned only here, because the constructors' context parameter shadows
        // it, so before this call the click listener sees null.
        this.context = context;
        this.tooltip = tooltip;
        this.title = text;
        // Only null hides the icon; an empty tooltip keeps it and yields a dialog with empty
        // content.
        if (tooltip == null) {
            iv_icon.setVisibility(GONE);
            // These parameters replace the label's existing ones: wrap-content width, match-parent
            // height and a fixed left margin in pixels, set on the next line.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(70,0,0,0);
            tv_text.setLayoutParams(layoutParams);
        }
    }
}
