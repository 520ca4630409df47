/*
 * Checks that the manifest's launcher entry resolves to NumSelectActivity and that its screen
 * shows thirteen number buttons and the start button.
 */
package com.talrelin.fourcorners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: the manifest's launcher entry, started under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherStartsNumberSelectWithItsButtons() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the launcher from the manifest instead of naming the class, so a changed
        // launcher entry fails here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertTrue(activity instanceof NumSelectActivity);
        for (int i = 1; i <= 13; i++) {
            // Looks up button_1 to button_13 by resource name, so each button's label must equal
            // its number.
            int id = activity.getResources().getIdentifier("button_" + i, "id", app.getPackageName());
            assertEquals(String.valueOf(i), ((Button) activity.findViewById(id)).getText().toString());
        }
        // The go button's label must match the start string resource.
        assertEquals(activity.getString(R.string.start),
                ((Button) activity.findViewById(R.id.button_go)).getText().toString());
    }
}
