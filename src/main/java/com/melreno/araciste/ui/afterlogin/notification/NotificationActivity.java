/*
 * Shows the user's notification list. onResume requests notifications each time the screen comes
 * back, and the Otto-subscribed handler fills NotificationItemViewLayout with rows or with its
 * empty view. Taps on rows come back through NotificationListener to open either a trip summary or
 * a cost approval screen. onCreate registers this activity as the layout's listener, and that must
 * happen before any row is tapped.
 */
package com.melreno.araciste.ui.afterlogin.notification;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.araciste.R;
import com.melreno.araciste.activities.BaseActivity;
import com.melreno.araciste.activities.SummaryActivity;
import com.melreno.araciste.activities.TripConfirmationActivity;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.service.RequestGenarator;
import com.melreno.araciste.service.model.notification.NotificationResponseModel;
import com.melreno.araciste.views.MultiLanguageTextview;
import com.squareup.otto.Subscribe;

public class NotificationActivity extends BaseActivity implements NotificationListener {

    @BindView(R.id.textview_ab) MultiLanguageTextview tvActionBar;
    @BindView(R.id.notificationItemViewLayout) NotificationItemViewLayout notificationItemViewLayout;

    protected void afterViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);

        sendScreenView("Bildirimler");

        this.tvActionBar.setLangText("Notifications", "Notifications");
        this.notificationItemViewLayout.setNotificationListener(this);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, so returning from a summary or approval screen reloads the list.
        // The sort string asks for isRead ascending, then date descending.
        sendRequest(RequestGenarator.getNotifications("[isRead-asc,date-desc]"), true,
                LanguageController.getInstance().getValue("Main Page","Please wait"));
    }

    @Subscribe
    public void onGettingNotifications(NotificationResponseModel model){
        // A null response, null data or an empty list each show the empty view instead of rows.
        if(model != null && model.data != null && model.data.size() != 0){
            this.notificationItemViewLayout.setNotifications(model.data);
        }else{
            this.notificationItemViewLayout.createNoDataView();
        }
    }

    /**
     * Bound to the action bar's left image as well as the system back key, and both just close the
     * screen.
     */
    @OnClick(R.id.imageview_ab_left)
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void goToSummaryActivity(NotificationResponseModel.Data data){
        Intent intent = new Intent(NotificationActivity.this, SummaryActivity.class);
        // contentId becomes the summary screen's id, and the isFromPush and isfrommyrequests flags
        // are both passed as true.
        intent.putExtra("id",data.contentId);
        intent.putExtra("isFromPush", true);
        intent.putExtra("isfrommyrequests", true);
        startActivityForResult(intent, 0);
    }

    @Override
    public void goToCostApprovalDetail(NotificationResponseModel.Data data){
        Intent intent = new Intent(NotificationActivity.this, TripConfirmationActivity.class);
        intent.putExtra("TRIP_ID", data.contentId);
        startActivity(intent);
    }

}
