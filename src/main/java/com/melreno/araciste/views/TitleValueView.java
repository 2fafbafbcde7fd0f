/*
 * Shows a title and value pair, with an optional collapsible list of additional costs beneath
 * them. populateDropDownContainer builds a DropDownLayout from the list, wires the arrow button to
 * a ViewAnimationUtils that wraps that layout, adds the layout and starts it collapsed. Taps on
 * the arrow then go through a half-second debounce into toggleDropDownLayout, which flips the
 * expanded flag and expands or collapses. The animation helper and the arrow listener exist only
 * after a non-empty list has been passed in.
 */
package com.melreno.araciste.views;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melreno.araciste.R;
import com.melreno.araciste.models.AdditionalCostItem;
import com.melreno.araciste.utilities.ViewAnimationUtils;

import java.util.ArrayList;

public class TitleValueView extends RelativeLayout {

    private static final String TAG = "TitleValueView";
    private MultiLanguageTextview tvTitle;
    private MultiLanguageTextview tvValue;
    private ImageButton ibDropDown;
    private LinearLayout dropDownContainer;
    private ViewAnimationUtils dropDownLayoutAnimationUtils;
    /**
     * Tracks the expanded state. It is false after the collapse done when a list is added, so the
     * next tap expands.
     */
    private Boolean isDropDownClicked = false;
    private long mLastClickTime;

    public TitleValueView(Context context) {
        super(context);
        init();
    }

    public TitleValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.title_value_layout, this, true);
        tvTitle = (MultiLanguageTextview) findViewById(R.id.tvTitle);
        tvValue = (MultiLanguageTextview) findViewById(R.id.tvValue);
        ibDropDown = (ImageButton) findViewById(R.id.ibDropDown);
        dropDownContainer = (LinearLayout) findViewById(R.id.dropDownContainer);
    }

    public void setTitleValue(String title, String value) {
        // Null arguments become empty strings, so reusing the view with missing data clears the
        // earlier text.
        tvTitle.setText(title == null ? "" : title);
        tvValue.setText(value == null ? "" : value);
    }

    public void setValueColor(int valueColor) {
        tvValue.setTextColor(valueColor);
    }

    public void setValueSize(int size) {
        tvValue.setTextSize(size);
    }

    public void setValueTypeface(int tvTypeface) {
        // The int is a style constant such as Typeface.BOLD; passing a null typeface applies that
        // style to the default family.
        tvValue.setTypeface(null, tvTypeface);
    }

    public void populateDropDownContainer(Context context, ArrayList<AdditionalCostItem> mAdditionalCosts) {
        // A null or empty list returns here, so no arrow listener or animation helper is set up.
        if (mAdditionalCosts == null || mAdditionalCosts.size() == 0)
            return;

        DropDownLayout dropDownLayout =  new DropDownLayout(context);
        dropDownLayout.populateTitleValueItems(mAdditionalCosts);
        setDropDownArrowClick(dropDownLayout);
        dropDownContainer.addView(dropDownLayout);
        // This must run after setDropDownArrowClick, because that call is what creates
        // dropDownLayoutAnimationUtils.
        dropDownLayoutAnimationUtils.collapse();
        isDropDownClicked = false;
    }

    private void setDropDownArrowClick(final ViewGroup dropDownLayout) {
        // Each call replaces the helper, and the listener reads the field, so the arrow always
        // drives the most recently added layout.
        dropDownLayoutAnimationUtils = new ViewAnimationUtils(dropDownLayout);
        this.ibDropDown.setVisibility(View.VISIBLE);
        ibDropDown.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Preventing multiple clicks, using threshold of 1/2 second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                toggleDropDownLayout();
            }
        });
    }

    private void toggleDropDownLayout() {
        // The flag is flipped before it is tested, so starting from false the first tap expands.
        isDropDownClicked = !isDropDownClicked;
        if (isDropDownClicked)
            dropDownLayoutAnimationUtils.expand();
        else {
            dropDownLayoutAnimationUtils.collapse();
        }
    }
}
