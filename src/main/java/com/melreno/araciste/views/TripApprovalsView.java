/*
 * Displays one approval entry: a full name, a description and a round-cropped profile photo. Every
 * constructor inflates the item layout and caches the three child views. setTitleValue fills all
 * three each time it is called, and the image is loaded asynchronously by Glide.
 */
package com.melreno.araciste.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melreno.araciste.R;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class TripApprovalsView extends RelativeLayout{

    private static final String TAG = "TripApprovalsView";
    private MultiLanguageTextview tv_fullname;
    private MultiLanguageTextview tv_description;
    private ImageView iv_profileImage;

    public TripApprovalsView(Context context) {
        super(context);
        init();
    }

    public TripApprovalsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TripApprovalsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.trip_approvals_item, this, true);
        tv_fullname = (MultiLanguageTextview) findViewById(R.id.tv_fullname);
        tv_description = (MultiLanguageTextview) findViewById(R.id.tv_descripton);
        iv_profileImage = (ImageView) findViewById(R.id.iv_profileImage);
    }

    public void setTitleValue(String fullname, String imageUrl, String description, Context context) {
        // Null text becomes an empty string, so a recycled view does not keep the previous entry's
        // text.
        tv_fullname.setText(fullname == null ? "" : fullname);
        tv_description.setText(description == null ? "" : description);
        // Glide ties the request to the given context's lifecycle and shows the placeholder while
        // loading. The same drawable appears if loading fails, and the bitmap pool lets the circle
        // crop reuse bitmaps.
        Glide.with(context)
                .load(imageUrl)
                .bitmapTransform(new CropCircleTransformation(Glide.get(context).getBitmapPool()))
                .error(R.drawable.placeholder_profile)
                .placeholder(R.drawable.placeholder_profile)
                .into(iv_profileImage);
    }
}
