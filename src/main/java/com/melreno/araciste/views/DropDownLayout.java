/*
 * A vertical LinearLayout that lists cost items as TitleValueView rows, with a LayoutTransition so
 * added or removed rows animate. In the layout editor it fills itself with four sample rows so the
 * preview shows content.
 */
package com.melreno.araciste.views;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.melreno.araciste.R;
import com.melreno.araciste.models.AdditionalCostItem;
import com.melreno.araciste.utilities.Helper;

import java.util.ArrayList;

public class DropDownLayout extends LinearLayout {

    public DropDownLayout(Context context) {
        super(context);
        init();
    }

    public DropDownLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DropDownLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Each constructor ends here, so the full width, wrap-content height and vertical
        // orientation apply however the view is created.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        LayoutTransition layoutTransition = new LayoutTransition();
        setLayoutTransition(layoutTransition);

        // Only in edit mode are the sample rows added, and each shows 22.00 TL.
        if (isInEditMode()) {
            ArrayList<AdditionalCostItem> items = new ArrayList<>();
            items.add(new AdditionalCostItem("ucret", 22.0));
            items.add(new AdditionalCostItem("ucret2", 22.0));
            items.add(new AdditionalCostItem("ucret2", 22.0));
            items.add(new AdditionalCostItem("ucret2", 22.0));
            populateTitleValueItems(items);
        }
    }

    public void populateTitleValueItems(ArrayList<AdditionalCostItem> items) {
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        // Horizontal padding values come from Helper.getPx for 16 and 8.
        int padH = (int) Helper.getPx(16, getContext());
        int padV = (int) Helper.getPx(8, getContext());
        for (AdditionalCostItem item : items) {
            TitleValueView titleValueView = new TitleValueView(getContext());
            // Costs are formatted with two decimals plus " TL", so 22.0 becomes 22.00 TL. The
            // default locale decides the decimal separator.
            String text = String.format("%.2f", item.getCost()) + " TL";
            titleValueView.setTitleValue(item.getCostType(), text);
            titleValueView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.cream));
            // Each row gets padV on the left, padH on the right and no vertical padding.
            titleValueView.setPadding(padV, 0, padH, 0);
            // Rows are appended to existing children without clearing them, so calling this twice
            // lists the items twice.
            addView(titleValueView, layoutParams);
        }
    }
}
