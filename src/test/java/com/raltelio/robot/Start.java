/*
 * Reads the launcher activity and the first service it starts from the app's manifest instead of
 * naming them. It brings both up under Robolectric, runs the main looper so posted work such as
 * toasts takes effect, then prints the latest toast.
 */
package com.raltelio.robot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// The start: launches the game in Robolectric, the Android host here, as a launcher would, and prints what
// the player is shown with the app's log. Run by `mvn -q test -Dtest=Start`; surefire's default pattern leaves it out.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Sends android.util.Log output to stdout, which is where the game's log lines get
        // printed.
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        // Null if the manifest declares no launcher activity; the next line then fails.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        Intent started = shadowOf(activity).getNextStartedService();
        Class<? extends Service> service = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
        // Runs create and then one onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(service, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Prints null when nothing raised a toast.
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        // Keeps the test alive two seconds so threads the service started can still print before
        // it ends.
        Thread.sleep(2000);
    }
}
