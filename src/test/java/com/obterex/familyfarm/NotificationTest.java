package com.obterex.familyfarm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.obterex.familyfarm.Native.NFFUtils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class NotificationTest extends AppTestBase {
    private ShadowAlarmManager alarms;
    private NotificationManager nm;

    @Before
    public void setUp() {
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private List<Notification> fire(ScheduledAlarm a) throws Exception {
        a.operation.send();
        idle();
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void alarmShowsNotificationOnItsChannel() throws Exception {
        long t = System.currentTimeMillis();
        NFFUtils.scheduleLocalNotificationsNew("60", "Crops ready", "harvest");
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        idle();
        ScheduledAlarm a = alarms.getScheduledAlarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, a.type);
        assertEquals(t + 60000, a.triggerAtTime, 1000);
        Notification n = fire(a).get(0);
        assertEquals("Crops ready", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("harvest", n.getChannelId());
        assertEquals("harvest", nm.getNotificationChannel("harvest").getName());
    }

    @Test
    public void eachAlarmOwnCodeNewestReplacesAndCancelAll() throws Exception {
        NFFUtils.scheduleLocalNotifications("10", "a");
        NFFUtils.scheduleLocalNotifications("20", "b");
        List<ScheduledAlarm> list = alarms.getScheduledAlarms();
        assertEquals(2, list.size());
        assertNotEquals(shadowOf(list.get(0).operation).getRequestCode(), shadowOf(list.get(1).operation).getRequestCode());
        fire(list.get(0));
        List<Notification> shown = fire(list.get(1));
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("b", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("default", n.getChannelId());
        n.contentIntent.send();
        assertEquals(FamilyFarmPrivacyActivity.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(activity.getString(R.string.app_name), nm.getNotificationChannel("default").getName());
        NFFUtils.cancelAndClearNotifications();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
