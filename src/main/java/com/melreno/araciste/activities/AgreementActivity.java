/*
 * Shows the membership agreement page in a WebView, loading the URL from Constants after the views
 * are bound, and goes back when the header back icon is tapped.
 */
package com.melreno.araciste.activities;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.araciste.Constants;
import com.melreno.araciste.R;
import com.melreno.araciste.views.MultiLanguageTextview;

public class AgreementActivity extends BaseActivity {
    @BindView(R.id.webview_agreement_wb)
    WebView wv_agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        ((MultiLanguageTextview) findViewById(R.id.textview_ab)).setLangText("Agreement", "Membership Agreement");

        // Binding has to run before loadUrl, because wv_agreement stays null until then.
        ButterKnife.bind(this);

        // Logs a screen view under a fixed label through BaseActivity.sendScreenView.
        sendScreenView("\u00dcyelik S\u00f6zle\u015fmesi");

        String url = Constants.URL_AGREEMENT_MEMBERSHIP;

        wv_agreement.loadUrl(url);
    }

    @OnClick(R.id.imageview_ab_left)
    void back() {
        onBackPressed();
    }
}
