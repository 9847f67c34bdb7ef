/*
 * Receives Firebase Cloud Messaging messages and turns each notification payload into a system
 * notification that opens MainActivity. onMessageReceived first records the title and body in the
 * list held by the PreferenceServices singleton. It then hands them to send, which builds the
 * PendingIntent, recreates the single channel on Android O and later, and posts under a random ID.
 */
package com.torlelia.schoolerp.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.torlelia.schoolerp.MainActivity;
import com.torlelia.schoolerp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Single channel ID used for every notification; the O+ branch of send recreates this channel
     * on each call.
     */
    String channelId = "Default";


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Gives the singleton a Context even when the service runs before any activity has called
        // init.
        PreferenceServices.init(this);
        HashMap<String, String> answer = new HashMap<String, String>();
        // Handles only messages with a notification payload. getNotification() is null for
        // data-only messages, which are skipped.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        answer.put("title", remoteMessage.getNotification().getTitle());
        answer.put("body", remoteMessage.getNotification().getBody());

        // Appends to the singleton's in-memory list, which is not saved to preferences and is lost
        // when the process ends.
        PreferenceServices.getInstance().list.add(answer);
        // send takes the body first, then the title.
        send(remoteMessage.getNotification().getBody(),remoteMessage.getNotification().getTitle(),
                remoteMessage.getNotification().getClickAction());

    }


    private void send(String notificationBody, String notificationTitle, String clickAction) {
        Intent intent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
        intent.putExtra("isFrom", "Notification");
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // closed rather than a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent;
        // From Android S a PendingIntent must declare its mutability, so FLAG_MUTABLE is given
        // there, while older versions use FLAG_UPDATE_CURRENT. Request code 0 is shared by every
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
             pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Random random = new Random();
        // IDs fall in 0 to 59999, so successive notifications usually appear separately, but two
        // that draw the same number replace each other.
        int notificationId = random.nextInt(60000);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Android O and above need a notification channel
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && notificationManager != null) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            // The channel's user-visible name and description come from this message's title and
            // body.
            NotificationChannel adminChannel = new NotificationChannel (channelId,
                    notificationTitle, NotificationManager.IMPORTANCE_DEFAULT);
            adminChannel.setDescription(notificationBody);
            adminChannel.enableLights(true);
            adminChannel.setShowBadge(true);
            adminChannel.setSound(defaultSoundUri, audioAttributes);
            adminChannel.enableVibration(true);

            // Deletes every channel the app owns, the Default one included, before creating it
            // again, so the channel always carries the latest message's name and description.
            List<NotificationChannel> notificationChannels = notificationManager.getNotificationChannels();
            if (notificationChannels != null) {
                for (int i = 0; i < notificationChannels.size(); i++) {
                    notificationManager.deleteNotificationChannel(notificationChannels.get(i).getId());
                }
            }
            notificationManager.createNotificationChannel(adminChannel);
            notificationBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, channelId)
                    .setContentTitle(notificationTitle)
                    .setContentText(notificationBody)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationBody))
                    .setContentIntent(pendingIntent);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_logo));
            notificationBuilder.setSmallIcon(R.drawable.app_logo);
            notificationBuilder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        }
        else {
            // Before Android O the builder ignores the channel ID, and sound and priority come
            // from the builder and the defaults below.
            notificationBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, channelId)
                    .setContentTitle(notificationTitle)
                    .setContentText(notificationBody)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.app_logo)
                    .setSound(defaultSoundUri)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationBody))
                    .setContentIntent(pendingIntent);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_logo));
            notificationBuilder.setSmallIcon(R.drawable.app_logo);
            notificationBuilder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        }
        Notification notification = notificationBuilder.build();
        // DEFAULT_ALL asks for the default sound, vibration and lights; on O and later the
        // channel's settings govern these.
        notification.defaults = Notification.DEFAULT_ALL;

        // A null manager stops here with an AssertionError. The O+ branch was skipped in that
        // case, so the builder came from the else branch.
        if (notificationManager == null) {
            throw new AssertionError();
        }
        notificationManager.notify(notificationId, notification);
    }

}
