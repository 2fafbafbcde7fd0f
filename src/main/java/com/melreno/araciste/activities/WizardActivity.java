/*
 * Shows the intro pages in a ViewPager that WizardActivity fills from WizardAdapter. The skip
 * button finishes at once. The next button moves one page forward until it would pass the
 * adapter's last index, and finishes instead.
 */
package com.melreno.araciste.activities;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.melreno.araciste.R;
import com.melreno.araciste.adapters.WizardAdapter;

/**
 * First-run intro. Pages through the wizard pages; skip, or next on the last page, closes it and
 * uncovers the check-user screen LoginActivity placed underneath.
 */
public class WizardActivity extends BaseActivity {

    private ViewPager viewPager;
    private WizardAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizard);

        // Kept in a field so the next button can compare against getCount on every tap.
        adapter = new WizardAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.viewpager_wizard);
        viewPager.setAdapter(adapter);

        findViewById(R.id.textview_wizard_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.textview_wizard_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with three pages: on index 0, next is 1, which is below 3, so the pager
                // moves. On index 2, next is 3, which is not below 3, so the activity finishes.
                int next = viewPager.getCurrentItem() + 1;
                if (next < adapter.getCount()) {
                    viewPager.setCurrentItem(next);
                } else {
                    finish();
                }
            }
        });
    }
}
