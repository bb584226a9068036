/*
 * Drives the directory picker and the file browser together under Robolectric. The picker's Change
 * button starts the browser. The browser lists only the subfolders of a temporary tree, walks into
 * one and returns it, and the picker takes that reply as its custom path. A second test checks the
 * fallback to the filesystem root and that Up answers with RESULT_CANCELED. Both tests build the
 * browser from an Intent, so its onCreate reads the extras as it would on a device.
 */
package com.torratec.divingcamera.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torratec.divingcamera.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SQZActivityFileBrowserTest {
    /**
     * Gives each test a fresh folder that JUnit deletes afterwards, so the listing holds only what
     * the test creates.
     */
    @Rule
    public TemporaryFolder mTemporaryFolder = new TemporaryFolder();

    /**
     * Reads the rows the browser's list adapter holds right now, in display order, so a test can
     * compare the whole listing at once. Call it again after each navigation, because
     * showDirectory clears and refills the adapter.
     */
    private static List<String> entries(SQZActivityFileBrowser activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.listViewDirectories)).getAdapter();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            list.add((String) adapter.getItem(i));
        }
        return list;
    }

    @Test
    public void pickerChangeOpensTheBrowserAndItsChoiceBecomesTheCustomPath() throws Exception {
        File fileRoot = mTemporaryFolder.getRoot();
        File fileB = new File(fileRoot, "b");
        // Two folders and one plain file: the file must not appear in the listing, and "b" is the
        // folder chosen later.
        assertTrue(new File(fileRoot, "a").mkdir() && fileB.mkdir() && new File(fileRoot, "c.jpg").createNewFile());

        // The temporary root is not the picker's internal path, so the picker opens with it as the
        // custom path, and the Change button passes that path on.
        SQZActivityStorageDirectoryPicker picker = SQZActivityStorageDirectoryPickerTest.start(fileRoot.getPath());
        picker.findViewById(R.id.buttonChange).performClick();
        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(SQZActivityFileBrowser.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("com.torratec.apps.SELECT_DIRECTORY_ACTION", started.intent.getAction());
        assertEquals(fileRoot.getPath(), started.intent.getStringExtra("com.torratec.apps.directoryPath"));

        // setup() runs the create, start and resume steps, so the listing is filled before the
        // first assertion.
        SQZActivityFileBrowser browser = Robolectric.buildActivity(SQZActivityFileBrowser.class, started.intent).setup().get();
        assertEquals(fileRoot.getPath(), ((TextView) browser.findViewById(R.id.textViewCurrentPath)).getText().toString());
        // subfolders sorted by name after the way up; the file is left out
        assertEquals(Arrays.asList("..", "a", "b"), entries(browser));
        ListView listView = browser.findViewById(R.id.listViewDirectories);
        // Position 2 is "b" because ".." sits at 0 ahead of the sorted names; the click makes b
        // the current directory.
        listView.performItemClick(null, 2, 2);
        assertEquals(fileB.getPath(), ((TextView) browser.findViewById(R.id.textViewCurrentPath)).getText().toString());
        // b has no subfolders, so only the way up is left.
        assertEquals(Arrays.asList(".."), entries(browser));
        browser.findViewById(R.id.buttonSelect).performClick();
        assertTrue(browser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());

        // a cancelled reply keeps the custom path; the browser's RESULT_OK reply replaces it
        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        TextView textViewCustomizedPath = picker.findViewById(R.id.textViewCustomizedPath);
        assertEquals(fileRoot.getPath(), textViewCustomizedPath.getText().toString());
        // The result intent is the one the browser built in onClickSelect, holding fileB's
        // absolute path.
        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(browser).getResultIntent());
        assertEquals(fileB.getPath(), textViewCustomizedPath.getText().toString());
        // Choosing the custom radio button makes OK return the path now shown in the custom row.
        picker.findViewById(R.id.radioButtonCustomized).performClick();
        assertEquals(fileB.getPath(), SQZActivityStorageDirectoryPickerTest.clickOK(picker));
    }

    @Test
    public void missingDirectoryOpensTheRootAndUpCancels() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SQZActivityFileBrowser.class)
                .putExtra("com.torratec.apps.directoryPath", "/no/such/dir");
        // The path does not exist, so onCreate shows "/" instead. The root has no parent, so no
        // ".." row is offered.
        SQZActivityFileBrowser browser = Robolectric.buildActivity(SQZActivityFileBrowser.class, intent).setup().get();
        assertEquals("/", ((TextView) browser.findViewById(R.id.textViewCurrentPath)).getText().toString());
        assertFalse(entries(browser).contains(".."));
        // A RoboMenuItem with android.R.id.home stands for a tap on the action bar's Up arrow.
        browser.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(browser.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(browser).getResultCode());
    }
}
