/*
 * Resolves the package's launch intent, loads the activity class it names and runs it through
 * setup, failing only when the manifest declares no launcher or the activity throws while
 * starting.
 */
package com.nornenor.obrix;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app: Robolectric, standing in for Android, launches the manifest's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        // asSubclass throws ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // isFinishing being false means the activity did not end itself during setup.
        System.out.println("Started " + activity.getClass().getName() + ", resumed: " + !activity.isFinishing());
    }
}
