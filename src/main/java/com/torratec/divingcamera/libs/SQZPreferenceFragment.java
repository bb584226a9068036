package com.torratec.divingcamera.libs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.MenuItem;

/**
 * Base settings fragment that stores preferences in a file named after the subclass's package and
 * keeps each preference's summary showing its value.
 */
public abstract class SQZPreferenceFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {
    protected String mstrPackageName;
    protected SharedPreferences mSharedPreferences;
    protected SharedPreferences.Editor mSharedPreferencesEditor;

    /**
     * A preference value change listener that updates the preference's summary
     * to reflect its new value.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be non-null; the bind methods always pass a String, Integer or Boolean.
        String stringValue = newValue.toString();

        if (preference instanceof ListPreference) {
            // For list preferences, look up the correct display value in
            // the preference's 'entries' list.
            ListPreference listPreference = (ListPreference) preference;
            int index = listPreference.findIndexOfValue(stringValue);

            // Set the summary to reflect the new value.
            preference.setSummary(
                    index >= 0 ? listPreference.getEntries()[index] : null);
        } else if (preference instanceof SQZSeekBarPreference) {
            SQZSeekBarPreference seekBarPreference = (SQZSeekBarPreference) preference;
            // Shows the preference's current progress, not newValue, so the summary follows the
            // last accepted value.
            int i = seekBarPreference.getProgress();
            seekBarPreference.setSummary(String.valueOf(i));
            return true;
        } else {
            // For all other preferences, set the summary to the value's
            // simple string representation.
            preference.setSummary(stringValue);
        }
        return true;
    }

    /**
     * Binds a preference's summary to its value. More specifically, when the
     * preference's value is changed, its summary (line of text below the
     * preference title) is updated to reflect the value. The summary is also
     * immediately updated upon calling this method. The exact display format is
     * dependent on the type of preference.
     *
     * @see #onPreferenceChange(Preference, Object)
     */
    protected void bindPreferenceSummaryToValue(Preference preference) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(this);

        // Trigger the listener immediately with the preference's
        // current value.
        SharedPreferences sharedPreferences = preference.getContext().getSharedPreferences(mstrPackageName, Context.MODE_PRIVATE);
        String strKey = preference.getKey();
        // Reads from the same package-named file set in onCreate; a missing key gives "".
        String strValue = sharedPreferences.getString(strKey, "");
        onPreferenceChange(preference, strValue);
    }

    protected void bindPreferenceSummaryToValueInt(Preference preference) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(this);

        // Trigger the listener immediately with the preference's
        // current value.
        SharedPreferences sharedPreferences = preference.getContext().getSharedPreferences(mstrPackageName, Context.MODE_PRIVATE);
        String strKey = preference.getKey();
        // A missing key gives 0; for a seek bar preference the summary still shows its own
        // progress.
        int iValue = sharedPreferences.getInt(strKey, 0);
        onPreferenceChange(preference, iValue);
    }

    protected void bindPreferenceSummaryToValueBoolean(Preference preference) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(this);

        // Trigger the listener immediately with the preference's
        // current value.
        SharedPreferences sharedPreferences = preference.getContext().getSharedPreferences(mstrPackageName, Context.MODE_PRIVATE);
        String strKey = preference.getKey();
        // A missing key gives false, shown as "false" by the generic branch.
        boolean bValue = sharedPreferences.getBoolean(strKey, false);
        onPreferenceChange(preference, bValue);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                getActivity().finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Class<? extends SQZPreferenceFragment> cPreferenceFragmentClass = getClass();
        Package packagePreferenceFragment = cPreferenceFragmentClass.getPackage();
        // The file name comes from the subclass's package, so fragments in one package share
        // settings and fragments in different packages do not.
        mstrPackageName = packagePreferenceFragment.getName();

        // Must run before the preferences are loaded so they read and write this named file.
        getPreferenceManager().setSharedPreferencesName(mstrPackageName);

        mSharedPreferences = getPreferenceManager().getSharedPreferences();
        mSharedPreferencesEditor = mSharedPreferences.edit();

        setHasOptionsMenu(true);

    }
}
