/*
 * Supplies the three pages of a swipeable wizard, each a new WizardPageFragment built with its
 * page index 0, 1 or 2. The pager calls getItem only when it needs to create a page.
 */
package com.melreno.araciste.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melreno.araciste.fragments.WizardPageFragment;

public class WizardAdapter extends FragmentStatePagerAdapter {

    public WizardAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return new WizardPageFragment(position);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
