/*
 * Checks two Activity/Dialog liveness helpers against a real Robolectric activity lifecycle,
 * asserting each helper's result before the dialog is shown, while activity and dialog are both
 * up, after the activity finishes, and for a null activity.
 */
package com.ixnoria.up.now.live.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckHelperTest {

    @Test
    public void activityAndDialogAliveFollowTheActivityLifecycle() {
        // setup() drives the activity through create, start and resume, so the helpers see a fully
        // running activity.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        Dialog dialog = new Dialog(activity);
        // A dialog that exists but was never shown does not count as alive.
        assertFalse(CheckHelper.isDialogShowingAlive(dialog));
        dialog.show();
        assertTrue(CheckHelper.isActivityAlive(activity));
        assertTrue(CheckHelper.isDialogShowingAlive(dialog));
        // The dialog is never dismissed, yet the test expects its helper to turn false once the
        // owning activity is finishing.
        activity.finish();
        assertFalse(CheckHelper.isActivityAlive(activity));
        assertFalse(CheckHelper.isDialogShowingAlive(dialog));
        assertFalse(CheckHelper.isActivityAlive(null));
    }
}
