/*
 * Checks which storage choice the directory picker offers and preselects, and what it returns from
 * OK, Cancel and Up. Tests start the picker through setup() with a chosen input path and suffix. A
 * subclass replaces getExternalFilesDirs, so a test can fake a second volume, an unmounted one or
 * none at all. ShadowStatFs supplies the block counts that the picker turns into sizes and fill
 * bars. The file browser test also uses clickOK to read the final path.
 */
package com.torratec.divingcamera.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torratec.divingcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SQZActivityStorageDirectoryPickerTest {
    /**
     * Starts the picker with the given input path, which may be null, and the suffix the picker
     * appends to the internal files dir. setup() runs onCreate through onResume, so the views are
     * filled when it returns.
     */
    static SQZActivityStorageDirectoryPicker start(String strInputPath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SQZActivityStorageDirectoryPicker.class);
        intent.putExtra(SQZActivityStorageDirectoryPicker.INTENT_EXTRA_KEY_INPUT_PATH, strInputPath);
        intent.putExtra(SQZActivityStorageDirectoryPicker.INTENT_EXTRA_KEY_INPUT_PATH_SUFFIX, "DivingCamera");
        return Robolectric.buildActivity(SQZActivityStorageDirectoryPicker.class, intent).setup().get();
    }

    /**
     * Presses OK, checks that the picker finished with RESULT_OK, and returns the path it put in
     * the result intent.
     */
    static String clickOK(Activity activity) {
        activity.findViewById(R.id.buttonOK).performClick();
        ShadowActivity shadowActivity = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowActivity.getResultCode());
        return shadowActivity.getResultIntent().getStringExtra(SQZActivityStorageDirectoryPicker.INTENT_EXTRA_KEY_OUPUT_PATH);
    }

    private static String text(Activity activity, int iId) {
        return ((TextView) activity.findViewById(iId)).getText().toString();
    }

    @Test
    public void noInputPathChecksInternalStorageWithTheSuffix() {
        SQZActivityStorageDirectoryPicker activity = start(null);
        // The expected internal path is the first files dir, then a slash, then the suffix that
        // start passed in.
        String strInternal = activity.getExternalFilesDirs(null)[0] + "/DivingCamera";
        assertTrue(((RadioButton) activity.findViewById(R.id.radioButtonInternal)).isChecked());
        assertEquals(strInternal, text(activity, R.id.textViewInternalPath));
        // no second files dir: the external row is hidden
        assertEquals(View.GONE, activity.findViewById(R.id.tableRowExternal).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.spaceExternal).getVisibility());
        // With no input path the internal choice is preselected, so OK returns the internal path
        // with its suffix.
        assertEquals(strInternal, clickOK(activity));
    }

    /** A device whose files dirs the test chooses: Robolectric's reports only one. */
    public static class DevicePicker extends SQZActivityStorageDirectoryPicker {
        /**
         * Static because Robolectric creates the activity itself, leaving no way to pass the array
         * in. startOnDevice sets it before each start, since the picker reads it during setup().
         */
        static File[] sFilesDirs;

        @Override
        public File[] getExternalFilesDirs(String type) {
            return sFilesDirs;
        }
    }

    private static SQZActivityStorageDirectoryPicker startOnDevice(File[] filesDirs, String strInputPath) {
        DevicePicker.sFilesDirs = filesDirs;
        // No suffix extra is put here, so the internal path the picker returns is the files dir
        // itself, as the assertion on files[0] below shows.
        Intent intent = new Intent().putExtra(SQZActivityStorageDirectoryPicker.INTENT_EXTRA_KEY_INPUT_PATH, strInputPath);
        return Robolectric.buildActivity(DevicePicker.class, intent).setup().get();
    }

    @Test
    public void secondFilesDirShowsExternalStorageWithItsSpace() {
        File[] files = {new File("/storage/emulated/0/files"), new File("/storage/sdcard1/files")};
        // 4 kB blocks: 100 in all, 25 of them available
        ShadowStatFs.registerStats(files[1], 100, 25, 25);
        // The input path equals the second files dir, so the external choice is the one
        // preselected.
        SQZActivityStorageDirectoryPicker activity = startOnDevice(files, files[1].getPath());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tableRowExternal).getVisibility());
        // With the shadow's 4096-byte blocks, 25 available blocks make 102400 bytes, shown as 100
        // kB, and 100 blocks make 400 kB. Available space comes first and the total second.
        assertEquals("External storage (100 kB/400 kB)", text(activity, R.id.textViewExternal));
        // The bar shows the used share: (100 - 25) / 100 blocks = 75 percent.
        assertEquals(75, ((ProgressBar) activity.findViewById(R.id.progressBarExternal)).getProgress());
        // unknown sizes count as full
        assertEquals("Internal storage (0 B/0 B)", text(activity, R.id.textViewInternal));
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progressBarInternal)).getProgress());
        assertTrue(((RadioButton) activity.findViewById(R.id.radioButtonExternal)).isChecked());

        // The radio buttons act as one group: checking internal unchecks external.
        activity.findViewById(R.id.radioButtonInternal).performClick();
        assertFalse(((RadioButton) activity.findViewById(R.id.radioButtonExternal)).isChecked());
        activity.findViewById(R.id.radioButtonExternal).performClick();
        assertEquals(files[1].getPath(), clickOK(activity));

        // an unmounted second volume gives a null entry: no external row
        activity = startOnDevice(new File[]{files[0], null}, null);
        assertEquals(View.GONE, activity.findViewById(R.id.tableRowExternal).getVisibility());
        assertEquals(files[0].getPath(), clickOK(activity));
    }

    @Test
    public void anotherInputPathIsTheCustomChoiceAndCancelAnswersCanceled() {
        // This path matches neither storage choice, so the picker treats it as the custom path and
        // OK returns it unchanged.
        SQZActivityStorageDirectoryPicker activity = start("/sdcard/DCIM");
        assertTrue(((RadioButton) activity.findViewById(R.id.radioButtonCustomized)).isChecked());
        assertFalse(((RadioButton) activity.findViewById(R.id.radioButtonInternal)).isChecked());
        assertEquals("/sdcard/DCIM", clickOK(activity));

        activity = start("/sdcard/DCIM");
        // A new picker is started because the one above has already finished.
        activity.findViewById(R.id.buttonCancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        activity = start(null);
        // Up from the action bar answers the same way as Cancel.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void noStorageToastsAndAnswersCanceled() {
        // A null files-dir array means no storage at all, so the picker shows a toast and finishes
        // with RESULT_CANCELED during setup().
        SQZActivityStorageDirectoryPicker activity = startOnDevice(null, null);
        assertEquals("No storage is available", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
