/*
 * Robolectric tests for SQZPreferenceFragment, run through a settings fragment that has a list, a
 * text and a seek bar preference, shown in a plain activity. Both tests share the application's
 * shared preferences file named after the package, which preferences() opens. One test writes
 * values into that file before the fragment is shown, checks that they appear as summaries, then
 * drives a list change and the home menu item. The other opens the seek bar's dialog by clicking
 * its row, walks the dialog's view tree to move the bar and read its texts, and checks that only
 * the positive button saves the value.
 */
package com.torratec.divingcamera.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SQZPreferenceFragmentTest {
    /** The app's settings fragment, as it extends SQZPreferenceFragment. */
    public static class SettingsFragment extends SQZPreferenceFragment {
        /**
         * These are kept as fields so the tests can reach each preference directly once onCreate
         * has run.
         */
        ListPreference mListPreference;
        EditTextPreference mEditTextPreference;
        SQZSeekBarPreference mSeekBarPreference;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Context context = getActivity();
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
            setPreferenceScreen(screen);
            mListPreference = new ListPreference(context);
            mListPreference.setKey("mode");
            mListPreference.setEntries(new String[]{"Photo", "Video"});
            mListPreference.setEntryValues(new String[]{"0", "1"});
            mEditTextPreference = new EditTextPreference(context);
            mEditTextPreference.setKey("name");
            // The attributes set max 40, the suffix "m" that the dialog adds to its value (18
            // shows as "18m") and a default of 5, which is the summary when nothing is saved.
            mSeekBarPreference = new SQZSeekBarPreference(context, Robolectric.buildAttributeSet()
                    .addAttribute(android.R.attr.key, "depth")
                    .addAttribute(android.R.attr.max, "40")
                    .addAttribute(android.R.attr.text, "m")
                    .addAttribute(android.R.attr.dialogMessage, "Depth alarm")
                    .addAttribute(android.R.attr.defaultValue, "5")
                    .build());
            // The order here matters: the seek bar is added third, so it sits at position 2, which
            // openDialog clicks.
            for (Preference preference : new Preference[]{mListPreference, mEditTextPreference, mSeekBarPreference}) {
                screen.addPreference(preference);
            }
            bindPreferenceSummaryToValue(mListPreference);
            bindPreferenceSummaryToValue(mEditTextPreference);
            // The seek bar uses the Int variant because its value is stored as an int, as the
            // putInt on "depth" in the tests shows.
            bindPreferenceSummaryToValueInt(mSeekBarPreference);
        }
    }

    /**
     * This is the file name the fragment is expected to read and write, and it equals the package
     * name.
     */
    private static final String FILE = "com.torratec.divingcamera.libs";

    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * commitNow runs the transaction at once, so the fragment's onCreate has run and its fields
     * are set before it is returned.
     */
    private static SettingsFragment show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SettingsFragment fragment = new SettingsFragment();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void summariesShowTheValuesOfThePackageFile() {
        // commit writes synchronously, so the values are in the file before show() binds the
        // summaries; "1" is the second entry value, so the list's summary is its second entry,
        // "Video".
        preferences().edit().putString("mode", "1").putString("name", "Reef").putInt("depth", 12).commit();
        SettingsFragment fragment = show();
        assertEquals("Video", fragment.mListPreference.getSummary());
        assertEquals("Reef", fragment.mEditTextPreference.getSummary());
        assertEquals("12", fragment.mSeekBarPreference.getSummary());

        // a choice as ListPreference makes it: the listener is told, then the value is saved in the
        // package file; a value not in the list has no summary
        assertTrue(fragment.mListPreference.getOnPreferenceChangeListener().onPreferenceChange(fragment.mListPreference, "0"));
        fragment.mListPreference.setValue("0");
        assertEquals("Photo", fragment.mListPreference.getSummary());
        assertEquals("0", preferences().getString("mode", null));
        // "7" matches neither entry value ("0" or "1"), so after this direct call the list has no
        // summary.
        fragment.onPreferenceChange(fragment.mListPreference, "7");
        assertNull(fragment.mListPreference.getSummary());

        // android.R.id.home is the up button in the action bar, and selecting it finishes the
        // hosting activity.
        fragment.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(fragment.getActivity().isFinishing());
    }

    /**
     * Gathers a parent before its children, depth first, so views ends up holding the whole tree
     * under the view it starts from.
     */
    private static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /** Taps the seek bar preference, moves its bar to iProgress when not negative, and answers the dialog. */
    private static List<String> openDialog(SettingsFragment fragment, int iProgress, int iButton) {
        PreferenceScreen screen = fragment.getPreferenceScreen();
        // Clicking position 2 with a null parent and view is enough to perform the seek bar
        // preference's click, which opens its dialog.
        screen.onItemClick(null, null, 2, 0);
        AlertDialog dialog = (AlertDialog) fragment.mSeekBarPreference.getDialog();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            // A negative iProgress leaves the bar where the dialog opened it, so the texts read
            // afterwards show the value that was loaded.
            if (view instanceof SeekBar && iProgress >= 0) {
                ((SeekBar) view).setProgress(iProgress);
            }
        }
        // The texts are read after the bar has moved, so the value label already shows the new
        // progress, for example "18m" for 18.
        for (View view : views) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        dialog.getButton(iButton).performClick();
        // Running the main looper's pending tasks makes the button's result, the save and the
        // summary update, finish before the test checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return texts;
    }

    @Test
    public void seekBarDialogSavesOnOkOnly() {
        SettingsFragment fragment = show();
        // Nothing has been saved for "depth" yet, so the summary shows the default, 5.
        assertEquals("5", fragment.mSeekBarPreference.getSummary());
        List<String> texts = openDialog(fragment, 18, AlertDialog.BUTTON_POSITIVE);
        assertTrue(texts.toString(), texts.contains("Depth alarm") && texts.contains("18m"));
        assertEquals(18, preferences().getInt("depth", 0));
        assertEquals("18", fragment.mSeekBarPreference.getSummary());

        // Cancel saves nothing, and the dialog opens again on the saved value
        openDialog(fragment, 30, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(18, preferences().getInt("depth", 0));
        // Passing -1 leaves the bar alone, so "18m" shows that the dialog loads the saved 18 and
        // not the cancelled 30.
        assertTrue(openDialog(fragment, -1, AlertDialog.BUTTON_NEGATIVE).contains("18m"));
    }
}
