// Start of the app, standing in for a device: Robolectric is the Android host. It creates the
// manifest's Application, starts the launcher activity, answers the privacy dialog (同意, or 不同意
// with -Dagree=false), starts the activity that was asked for and prints the Android log.
package com.obterex.familyfarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = start(launch);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (dialog != null) {
            System.out.println("Privacy dialog: " + ((TextView) shadowOf(dialog).getView()).getText());
            System.out.println("Buttons: " + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText()
                    + " / " + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
            boolean agree = Boolean.parseBoolean(System.getProperty("agree", "true"));
            System.out.println("Pressing " + (agree ? "同意" : "不同意"));
            dialog.getButton(agree ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            // Idling the main looper runs the tasks the click posted, so any activity it starts is
            // recorded before the check below.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the first activity started by the launcher is followed; one that the second
        // activity starts in turn is not.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        if (next != null) {
            start(next);
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        System.out.println("Starting " + intent.getComponent().getClassName() + " " + intent.getExtras());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
