/*
 * Turns an incoming cloud message into a system notification on the IntentService worker thread.
 * onHandleIntent hands the intent extras to initiateNotification, which parses the content id and
 * acts only for the "Trip" type. For that type, goToSummaryActivity builds an intent for
 * PushStarterActivity, wraps it in a one-shot PendingIntent and passes it to finalizeNotification.
 * finalizeNotification fills the notification from the "subject" and "message" extras and posts
 * it.
 */
package com.melreno.araciste.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.melreno.araciste.AIApplication;
import com.melreno.araciste.R;
import com.melreno.araciste.activities.PushStarterActivity;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmIntentService extends IntentService {

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging.getInstance(this);
        try {
            initiateNotification(extras);
        } finally {
            // Release the wake lock provided by the WakefulBroadcastReceiver, also when the
            // message could not be read.
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    /**
     * extra: subject - message - contentId - type
     */
    private void initiateNotification(Bundle extras) {
        NotificationManager notManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The id arrives as a string extra. A missing or non-numeric value throws
        // NumberFormatException, which leaves onHandleIntent after the finally block has run.
        int contentId = Integer.parseInt(extras.getString("contentId"));
        String type = extras.getString("type");

        // Any other type returns without showing a notification.
        if (type.equals("Trip")){
            goToSummaryActivity(contentId, notManager, extras, type);
        }
        extras.toString();
    }

    private void goToSummaryActivity(int contentId, NotificationManager notManager, Bundle extras, String type){
        AIApplication application = (AIApplication)getApplication();
        Context context = application.get();
        Intent intent = null;
        PendingIntent resultPendingIntent = null;

        intent = new Intent(context, PushStarterActivity.class);
        // The started activity gets the parsed id, a flag marking a launch from a push, a false
        // my-requests flag and the type string.
        intent.putExtra("id", contentId);
        intent.putExtra("isFromPush", true);
        intent.putExtra("isfrommyrequests", false);
        intent.putExtra("contenttype",type);
        // NEW_TASK is needed to start an activity from a service context. CLEAR_TOP brings an
        // existing instance forward by finishing the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the notification's intent be sent only once.
        resultPendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT);

        //finalize notification
        finalizeNotification(notManager, resultPendingIntent, extras);

    }
    /**
     * Returns 0 for null or the literal text "null" and parses anything else, so "42" gives 42 and
     * a non-numeric text throws.
     */
    private int getIntFromString(String value){
        int result = 0;
        if (value==null || value.matches("null"))
            return 0;
        else {
            result = Integer.parseInt(value);
        }
        return result;
    }

    /**
     * Sets a fixed title, the subject as the collapsed text, the message as expandable big text,
     * the default notification sound and auto-cancel on tap, then attaches the pending intent and
     * icon.
     */
    private void finalizeNotification(NotificationManager notManager, PendingIntent resultPendingIntent, Bundle extras){
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);

        mBuilder.setContentTitle("Araçiste");
        mBuilder.setContentText(extras.getString("subject"));
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(extras.getString("message"));
        mBuilder.setStyle(bigTextStyle);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSound(defaultSoundUri);
        mBuilder.setAutoCancel(true);
        Notification noti = mBuilder.build();
        noti.flags |= Notification.FLAG_AUTO_CANCEL;
        mBuilder.setDefaults(16);
        mBuilder.setContentIntent(resultPendingIntent);
        mBuilder.setSmallIcon(R.drawable.notificationicon);
        // The fixed id 1 makes each new push replace a notification still shown from an earlier
        // one instead of adding another.
        notManager.notify(1, mBuilder.build());
    }
}
