/*
 * Finds the launcher activity from the package manager's launch intent, builds it with that intent
 * through create, start and resume, then prints what it did. The checks run in a fixed order: a
 * killed process wins over a started activity, which wins over a dialog; if none of these holds,
 * the activity stays open.
 */
package com.dorsalio.chat.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The app's start: does the launcher's part and prints where the start ends. Not a test; run it
 * with mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is looked up by name from the launch intent, so this keeps working if the
        // launcher activity changes.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Only the first activity that was started is reported.
        Intent next = shadowOf(activity).getNextStartedActivity();
        String name = launcher.getSimpleName();
        if (ShadowProcess.wasKilled(Process.myPid())) {
            System.out.println(name + " ended the process");
        } else if (next != null) {
            System.out.println(name + " started " + next.getComponent().getClassName());
        } else if (ShadowDialog.getLatestDialog() != null) {
            System.out.println(name + " shows a dialog");
        } else {
            System.out.println(name + " stays open");
        }
    }
}
