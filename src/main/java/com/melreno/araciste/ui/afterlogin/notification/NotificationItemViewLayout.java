/*
 * Stacks one NotificationItemView per notification vertically and routes their taps to
 * NotificationActivity. setNotifications rebuilds the rows from scratch, and each row reports its
 * clicks back here. onItemClick then chooses the summary or cost approval screen from the
 * notification's contentType and type. createNoDataView replaces the rows with an empty-state
 * view, and in the layout editor init fills in three copies of a sample notification so the
 * preview has content.
 */
package com.melreno.araciste.ui.afterlogin.notification;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.melreno.araciste.R;
import com.melreno.araciste.service.model.notification.NotificationResponseModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class NotificationItemViewLayout extends LinearLayout implements NotificationItemView.NotificationViewListener {

    public static final String TAG = "NotificationItemViewLayout";

    private List<NotificationItemView> notificationViewList;
    private NotificationActivity notificationListener;

    public NotificationItemViewLayout(Context context){
        super(context);
        init();
    }

    public NotificationItemViewLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public NotificationItemViewLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        this.setOrientation(VERTICAL);
        // LayoutTransition animates rows as they are added or removed.
        this.setLayoutTransition(new LayoutTransition());

        // isInEditMode is true only in the layout editor preview, so the sample JSON below does
        // not run on a device.
        if(this.isInEditMode()){
            List<NotificationResponseModel.Data> notificationList = new ArrayList<>();
            String jsonString = "{\n" +
                    "    'contentId': 39354,\n" +
                    "    'contentType': 'Trip',\n" +
                    "    'date': '2017-12-15T13:16:29',\n" +
                    "    'iconType': 'Neutral',\n" +
                    "    'isRead': true,\n" +
                    "    'message': '39354 numaralı 12 Aralık 2017 15:30 seyahat talebiniz tedarikçiye gönderilemedi.',\n" +
                    "    'subject': 'Seyahat talebiniz tedarikçiye gönderilemedi.',\n" +
                    "    'type': 'VendorTripNotification'\n" +
                    "}";
            // Three identical rows are parsed from the same sample string.
            notificationList.add(new Gson().fromJson(jsonString,NotificationResponseModel.Data.class));
            notificationList.add(new Gson().fromJson(jsonString,NotificationResponseModel.Data.class));
            notificationList.add(new Gson().fromJson(jsonString,NotificationResponseModel.Data.class));

            this.setNotifications(notificationList);
        }
    }

    public void setNotifications(List<NotificationResponseModel.Data> notificationList){
        // The old rows and list are dropped first, so calling this again with new data replaces
        // the rows rather than appending to them.
        this.notificationViewList = new ArrayList<>();
        this.removeAllViews();
        for (NotificationResponseModel.Data data : notificationList) {
            NotificationItemView notificationItemView = new NotificationItemView(getContext());
            notificationItemView.bind(data);
            // Each row reports its clicks to this layout, which forwards them to the activity.
            notificationItemView.setNotificationListener(this);
            this.notificationViewList.add(notificationItemView);
            this.addView(notificationItemView);
        }
    }

    @Override
    public void onItemClick(NotificationItemView notificationItemView) {
        // A notification without a contentType does nothing when tapped.
        if(notificationItemView.notification.contentType == null){
            return;
        }

        // Example: contentType Trip with type VendorTripNotification opens the summary. Trip with
        // VendorTripCostApprovalNotification, or any other contentType, opens the cost approval
        // detail. matches takes a regex, which for the literal Trip means an exact match.
        if(notificationItemView.notification.contentType.matches("Trip")
                && !notificationItemView.notification.type.equals("VendorTripCostApprovalNotification")){
            notificationListener.goToSummaryActivity(notificationItemView.notification);
        }else{
            notificationListener.goToCostApprovalDetail(notificationItemView.notification);
        }
    }

    public void setNotificationListener(NotificationActivity notificationActivity){
        this.notificationListener = notificationActivity;
    }

    public void createNoDataView(){
        this.removeAllViews();
        // Inflated without a parent, so addView gives the view default layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.notification_nodataview, null);
        this.addView(view);
    }

}
