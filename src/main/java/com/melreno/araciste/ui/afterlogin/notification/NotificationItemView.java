/*
 * Draws one notification row and reports taps on it. bind copies a NotificationResponseModel.Data
 * into the bound views, styles read and unread rows differently, and splits the server date into a
 * date text and a time text. A click on the root view goes to the listener set with
 * setNotificationListener, or to a logging default when none is set. Only the single-argument
 * constructor inflates the row layout and binds the views, so bind relies on that constructor.
 */
package com.melreno.araciste.ui.afterlogin.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.araciste.AIApplication;
import com.melreno.araciste.R;
import com.melreno.araciste.service.model.notification.NotificationResponseModel;
import com.melreno.araciste.utilities.Helper;

import java.util.Date;

public class NotificationItemView extends LinearLayout {

    public static final String TAG = "NotificationItemView";

    @BindView(R.id.rootView)            LinearLayout rootView;
    @BindView(R.id.tvSubject)           TextView tvSubject;
    @BindView(R.id.tvMessage)           TextView tvMessage;
    @BindView(R.id.tvNotificationDate)  TextView tvNotificationDate;
    @BindView(R.id.tvNotificationTime)  TextView tvNotificationTime;
    @BindView(R.id.ivNotificationIcon)  ImageView ivNotificationIcon;
    @BindView(R.id.ivArrow)             ImageView ivArrow;
    @BindView(R.id.vLine)               View vLine;

    private NotificationViewListener notificationViewListener;
    /**
     * The bound item, package-visible so that NotificationItemViewLayout can read its contentType
     * and type on click.
     */
    NotificationResponseModel.Data notification;

    public NotificationItemView(Context context) {
        super(context);
        // Inflates notification_item into this view before ButterKnife looks up the child views,
        // because binding first would find none.
        LayoutInflater.from(context).inflate(R.layout.notification_item, this, true);
        ButterKnife.bind(this);
    }

    public NotificationItemView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public NotificationItemView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    public void bind(NotificationResponseModel.Data data){
        this.notification = data;

        // Read rows get the passive icon, a grey arrow and a hidden line. Unread rows get the
        // active icon, a green arrow and a visible line.
        if(notification.isRead){
            this.ivNotificationIcon.setBackgroundResource(R.drawable.notif_pasif);
            this.ivArrow.setColorFilter(ContextCompat.getColor(getContext(),R.color.notification_arrow_grey));
            this.vLine.setVisibility(GONE);
        }else{
            this.ivArrow.setColorFilter(ContextCompat.getColor(getContext(),R.color.notification_arrow_green));
            this.ivNotificationIcon.setBackgroundResource(R.drawable.notif_icon);
            this.vLine.setVisibility(VISIBLE);
        }

        // The server date string is parsed once, then formatted twice with the two
        // application-wide formats for the date label and the time label.
        Date serverDate = Helper.getDateFromServerDateFormat(data.date);
        this.tvSubject.setText(data.getSubject());
        this.tvMessage.setText(data.getMessage());
        this.tvNotificationDate.setText(AIApplication.sdf_display_for_notification_part1.format(serverDate));
        this.tvNotificationTime.setText(AIApplication.sdf_display_for_notification_part2.format(serverDate));
    }

    @OnClick(R.id.rootView)
    protected void onItemClick(){
        // getNotificationViewListener never returns null, so a click without a listener only logs.
        this.getNotificationViewListener().onItemClick(this);
    }

    public void setNotificationListener(NotificationViewListener notificationViewListener){
        this.notificationViewListener = notificationViewListener;
    }

    /**
     * Installs a logging listener on the first call when none was set, so later calls get the same
     * default object.
     */
    public NotificationViewListener getNotificationViewListener(){
        if(this.notificationViewListener == null){
            this.notificationViewListener = view -> Log.d(TAG, "onItemClick: You should add NotificationViewListener.");
        }
        return this.notificationViewListener;
    }

    /**
     * Implemented by NotificationItemViewLayout, which receives the clicked row itself.
     */
    public interface NotificationViewListener{
        void onItemClick(NotificationItemView notificationItemView);
    }
}
