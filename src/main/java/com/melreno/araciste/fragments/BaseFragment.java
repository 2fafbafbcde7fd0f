/*
 * Common base for the app's fragments. It keeps the hosting BaseActivity and Context from onAttach
 * and forwards network requests and language lookups to that activity. It registers the fragment
 * on the activity's Otto bus from onResume until onDestroy, so the @Subscribe methods of
 * subclasses receive the responses posted there.
 */
package com.melreno.araciste.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.melreno.araciste.activities.BaseActivity;
import com.melreno.araciste.service.DRequest;
import com.squareup.otto.Bus;

import retrofit2.Callback;

public abstract class BaseFragment extends Fragment {


    public BaseActivity activity;
    public Context context;

    public void sendRequest(DRequest request, boolean showProgress, String text) {
        getBaseActivity().sendRequest(request, showProgress, text);
    }

    public void sendRequest(DRequest request, boolean showProgress, String text, Callback callback) {
        getBaseActivity().sendRequest(request, showProgress, text, callback);
    }

    /**
     * Falls back to getActivity() when onAttach has not yet set activity.
     */
    protected BaseActivity getBaseActivity() {
        if (activity != null) {
            return activity;
        } else {
            return (BaseActivity) getActivity();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires every host to be a BaseActivity; any other context throws
        // ClassCastException here.
        activity = (BaseActivity) context;
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unregistering first keeps a fragment that resumes again from being registered twice.
        // Errors from either call are printed and ignored, so a failed unregister still goes on to
        // register.
        try {
            activity.getBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            activity.getBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            activity.getBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public Bus getBus() {
        return activity.getBus();
    }

    public String getLangValue(String sectionName, String name) {
        return getBaseActivity().getLangValue(sectionName, name);
    }
}
