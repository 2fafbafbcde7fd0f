/*
 * Shows the text from the intent extra "text", centered, under a fixed action-bar title; the left
 * action-bar icon goes back.
 */
package com.melreno.araciste.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.araciste.R;

public class NotificationDetailActivity extends BaseActivity {
    @BindView(R.id.textview_agreement) TextView tv_agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
        ((TextView)findViewById(R.id.textview_ab)).setText("Bildirim Detayı");
        ButterKnife.bind(this);
        // If the extra is missing, getStringExtra returns null and the view shows no text.
        tv_agreement.setText(getIntent().getStringExtra("text"));
        tv_agreement.setGravity(Gravity.CENTER);
    }

    @OnClick(R.id.imageview_ab_left) void back() {onBackPressed();}
}
