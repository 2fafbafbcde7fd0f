/*
 * Shows a titled web page; the title and the URL both come from the launching intent.
 */
package com.melreno.araciste.activities;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageTextview;

public class PrivacyPolicyActivity extends BaseActivity {

    @BindView(R.id.wvPrivacyPolicy)
    public WebView wvPrivacyPolicy;
    @BindView(R.id.textview_ab)
    MultiLanguageTextview tv_ab;


    /**
     * Extra keys that a caller must set; a missing extra makes getStringExtra return null.
     */
    public static final String ARG_TITLE = "arg_title";
    public static final String ARG_URL = "arg_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy_activity);

        ButterKnife.bind(this);
        String title = getIntent().getStringExtra(ARG_TITLE);
        String url = getIntent().getStringExtra(ARG_URL);
        sendScreenView(title);
        tv_ab.setText(title);

        // The page starts loading only after binding, since wvPrivacyPolicy is null before
        // ButterKnife.bind runs.
        wvPrivacyPolicy.loadUrl(url);
    }

    @Override
    @OnClick(R.id.imageview_ab_left)
    public void onBackPressed() {
        super.onBackPressed();
    }

}
