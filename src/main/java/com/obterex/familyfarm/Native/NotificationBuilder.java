/*
 * Builds a notification titled with the app name that opens the given intent as an activity when
 * tapped and clears itself after the tap.
 */
package com.obterex.familyfarm.Native;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.obterex.familyfarm.R;

public class NotificationBuilder {
    public static Notification build(Context context, Intent intent, String contentText, String channelId) {
        // FLAG_CANCEL_CURRENT replaces any earlier matching pending intent with request code 0, so
        // the newest extras apply. FLAG_IMMUTABLE sets the required mutability.
        final int FLAGS = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        NotificationCompat.Builder builder =  new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(contentText)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, FLAGS))
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .setChannelId(channelId);

        return builder.build();
    }
}
