/*
 * Drives robotService's reminder poll by moving the JVM's default time zone so local time falls on
 * chosen minutes. Each check reads notification 10 and the hour and day entries of the service's
 * data preferences. One reminder is expected per slot. At 12:00 and 21:30 the free-draw text is
 * posted while day is not today, and at 19:30 the other text is posted once day is today.
 */
package com.raltelio.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class robotServiceTest {

    private static final String FREE_DRAW = "获得了免费的抽奖机会，快来抽取超级坦克吧！";
    private static final String OTHER = "你的手速够快吗？快来驾驶坦克消灭敌人吧！";
    /**
     * Saved because TimeZone.setDefault changes the whole JVM; it is restored after every test.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private NotificationManager manager;

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void remindersPostOncePerSlotWithTheDaysText() throws Exception {
        billing.mContext = null; // restarted by the system after the process died: no activity ran
        TimeZone.setDefault(at(12, 0));
        // create alone must record the current hour and today's day of month.
        ServiceController<robotService> controller = Robolectric.buildService(robotService.class).create();
        robotService service = controller.get();
        manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        SharedPreferences data = service.getSharedPreferences("data", 0);
        assertEquals(12, data.getInt("hour", 0));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), data.getInt("day", 0));
        // Resets both so the next poll treats the 12:00 slot as not yet served.
        data.edit().putInt("hour", 0).putInt("day", 0).commit();
        // Two start commands must still leave a single polling thread and post a single
        // notification.
        controller.startCommand(0, 1).startCommand(0, 2);
        assertEquals(FREE_DRAW, reminder());
        assertEquals(1, pollers());
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), data.getInt("day", 0));
        assertNull(reminder());

        TimeZone.setDefault(at(19, 31));
        data.edit().putInt("hour", 0).commit();
        // 19:31 lies in no slot, so nothing is posted even with hour reset.
        assertNull(reminder());

        TimeZone evening = at(19, 30);
        // The day is taken in the evening zone before that zone becomes the default, so it matches
        // the date the service will see.
        data.edit().putInt("day", Calendar.getInstance(evening).get(Calendar.DAY_OF_MONTH)).commit();
        TimeZone.setDefault(evening);
        assertEquals(OTHER, reminder());

        data.edit().putInt("day", 0).commit();
        TimeZone.setDefault(at(21, 30));
        assertEquals(FREE_DRAW, reminder());
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), data.getInt("day", 0));

        controller.destroy();
        // Waits up to two seconds for destroy to stop the poll thread.
        for (int i = 0; i < 20 && pollers() > 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, pollers());
    }

    // A zone in which local time is now one second into the given minute.
    private TimeZone at(int hour, int minute) {
        long day = 24 * 3600 * 1000;
        // The offset is the target millisecond of the day minus the current UTC millisecond of the
        // day. At 03:00:00 UTC (10,800,000) the target for 12:00 is 43,201,000, so the offset is
        // 32,401,000 and local time is 12:00:01. The offset may be negative.
        return new SimpleTimeZone((int) ((hour * 3600 + minute * 60 + 1) * 1000L - System.currentTimeMillis() % day), "test");
    }

    // Threads running the service's clock poll.
    private int pollers() {
        int count = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                // Any frame from a robotService inner or anonymous class marks the thread, and the
                // break counts each thread only once.
                if (frame.getClassName().startsWith(robotService.class.getName() + "$")) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    private String reminder() throws InterruptedException {
        // Waits up to 2.5 s (25 × 100 ms) for any notification, then reads id 10. It cancels all
        // notifications so the next call starts from none, and gives null when nothing was posted.
        for (int i = 0; i < 25 && shadowOf(manager).size() == 0; i++) {
            Thread.sleep(100);
        }
        Notification posted = shadowOf(manager).getNotification(10);
        manager.cancelAll();
        return posted == null ? null : posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }
}
