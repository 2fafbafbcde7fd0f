/*
 * Inflates one of three wizard layouts, chosen by a page index, and binds view fields to it. The
 * index constructor stores the index both in a field and in the arguments bundle. onCreateView
 * reads it back from the arguments, so a fragment rebuilt through the empty constructor still
 * shows its page.
 */
package com.melreno.araciste.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.melreno.araciste.R;

public class WizardPageFragment extends Fragment {

    private int page;
    /**
     * The framework recreates fragments through this constructor; the page index then comes back
     * from the arguments.
     */
    public WizardPageFragment(){}
    public WizardPageFragment(int page){
        this.page = page;
        Bundle args = new Bundle();
        args.putInt("page", page);
        setArguments(args);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments take precedence over the field, because a recreated fragment has only its
        // arguments to go on.
        if (getArguments() != null)
            page = getArguments().getInt("page");
        ViewGroup layout = null;
        // Index 0, 1 and 2 select wizard_1, wizard_2 and wizard_3 in turn.
        switch (page){
            case 0:
                layout = (ViewGroup) inflater.inflate(R.layout.wizard_1, container, false);
                break;
            case 1:
                layout = (ViewGroup) inflater.inflate(R.layout.wizard_2, container, false);
                break;
            case 2:
                layout = (ViewGroup) inflater.inflate(R.layout.wizard_3, container, false);
                break;
        }
        ButterKnife.bind(this , layout);
        return layout;
    }

}
