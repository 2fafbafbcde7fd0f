/*
 * Shows an ad image for a set number of seconds, then closes itself, and opens the ad's link when
 * the image is tapped. onCreate reads three intent extras: imageUrl, closeDuration and targetLink.
 * It loads the image with Glide, schedules finish after the delay, and turns a tap into a
 * browsable VIEW intent.
 */
package com.melreno.araciste.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melreno.araciste.R;
import com.bumptech.glide.Glide;

public class AdActivity extends BaseActivity {
    @BindView(R.id.iv_ad)
    ImageView iv_ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);


        ButterKnife.bind(this);

        String imageUrl = getIntent().getStringExtra("imageUrl");
        int closeDuration = getIntent().getIntExtra("closeDuration",0);
        String targetLink = getIntent().getStringExtra("targetLink");

        Glide
                .with(this)
                .load(imageUrl)
                .into(iv_ad);

        // closeDuration is in seconds and defaults to 0; for example, 5 gives a delay of 5000 ms.
        // With no extra, the finish runs as soon as the main thread is free after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                // Called right after finish, so the closing screen uses these two animations
                // instead of the default transition.
                overridePendingTransition(R.anim.slide_out_bottom_full, R.anim.fade_out);
            }
        }, closeDuration * 1000);

        // Tapping the ad image opens targetLink.
        iv_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(Uri.parse(targetLink));
                AdActivity.this.startActivity(i);
            }
        });
    }
}
