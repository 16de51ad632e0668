/*
 * Tests DialogLoading's static API: showDialog shows a dialog for an activity, and setTitle,
 * setProgress and hideDialog then act on it without a reference. ShadowDialog gives the test the
 * dialog object so it can read the text views.
 */
package com.syvotix.free.skinsforminecraft.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogLoadingTest {

    @Test
    public void showsTakesTitleAndProgressAndHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogLoading.showDialog(activity);
        DialogLoading dialog = (DialogLoading) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        DialogLoading.setTitle("Packing skin");
        DialogLoading.setProgress("40");
        assertEquals("Packing skin", dialog.txtMess.getText().toString());
        // setProgress shows the given text followed by " %".
        assertEquals("40 %", dialog.txtProgress.getText().toString());

        DialogLoading.hideDialog();
        assertFalse(dialog.isShowing());
        // a later title goes nowhere once the dialog is hidden
        DialogLoading.setTitle("late");
        // The hidden dialog's message reads Loading... again, not Packing skin or late.
        assertEquals("Loading...", dialog.txtMess.getText().toString());
    }
}
