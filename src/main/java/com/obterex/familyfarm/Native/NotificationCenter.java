package com.obterex.familyfarm.Native;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.obterex.familyfarm.R;

/**
 * Target of the alarms scheduled by NFFUtils.scheduleLocalNotifications(New). Posts the "message"
 * extra on the channel named by "noti_type", or on the default channel when there is none.
 */
public class NotificationCenter extends BroadcastReceiver {
    private static final String TAG = "NotificationCenter";
    private static final String DEFAULT_CHANNEL_ID = "default";

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("message");
        String channelId = intent.getStringExtra("noti_type");
        if (channelId == null || channelId.isEmpty()) {
            channelId = DEFAULT_CHANNEL_ID;
        }
        Log.d(TAG, "onReceive: channel=" + channelId + ", message=" + message);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
            // The default channel is named after the app, any other after its id.
            CharSequence name = DEFAULT_CHANNEL_ID.equals(channelId) ? context.getString(R.string.app_name) : channelId;
            manager.createNotificationChannel(new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT));
        }

        // A tap opens the app's launch activity. All share one id, as they share the builder's tap
        // intent (request code 0): the newest replaces the one before it.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        manager.notify(0, NotificationBuilder.build(context, launchIntent, message, channelId));
    }
}
