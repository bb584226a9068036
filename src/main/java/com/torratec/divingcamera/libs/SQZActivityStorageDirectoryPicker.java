/*
 * Lets the user choose a save folder: the app's private folder on the primary volume, the same
 * folder on a second volume when there is one, or a custom folder picked in
 * SQZActivityFileBrowser. onCreate reads the caller's input path and suffix and builds both
 * storage paths and their StatFs. getUIControls then binds the views, and initUIControls fills
 * them and checks the radio button that matches the input path. Click handlers switch the radio
 * buttons, and onActivityResult stores a browsed folder. onClickOK returns the path of the checked
 * button, while Cancel, Up and a missing folder array end with RESULT_CANCELED.
 */
package com.torratec.divingcamera.libs;

import android.content.Intent;
import android.os.Bundle;
import android.os.StatFs;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Space;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.torratec.divingcamera.R;

import java.io.File;

public class SQZActivityStorageDirectoryPicker extends AppCompatActivity {
    /**
     * Extras set by the caller: a path to preselect, and a subfolder name that is appended to both
     * storage paths.
     */
    public static final String INTENT_EXTRA_KEY_INPUT_PATH = "input_path";
    public static final String INTENT_EXTRA_KEY_INPUT_PATH_SUFFIX = "input_path_suffix";
    /**
     * Key of the result extra in which onClickOK returns the chosen folder.
     */
    public static final String INTENT_EXTRA_KEY_OUPUT_PATH = "output_path";
    /**
     * Request code for the folder browser; onActivityResult ignores results with any other code.
     */
    public static final int REQUEST_PICK_SAVE_FILE_PATH = 100;

    boolean mbFlagDirectReturn;
    boolean mbFlagHaveExternalStorage;

    /**
     * onClickInternal and onClickExternal write this, but onClickOK recomputes it from the checked
     * radio button, and only that value is returned.
     */
    String mstrSelectedPath;
    String mstrInternalStoragePath;
    String mstrExternalStoragePath;
    String mstrInputPath;               //输入的路径。最好是绝对路径
    String mstrInputPathSuffix;         //输入的路径的最后一部分。如果有，则将它放到内存或者外存上，生成mstrInternalStoragePath和mstrExternalStoragePath。通过getExternalFilesDirs(null)方法返回的目录数组，最少有一个内存的目录，可能还有一个外存目录，不过有些老式手机则可能没有第2个目录。
    String mstrCustomizedPath;

    StatFs mStatFsInternal;
    StatFs mStatFsExternal;

    private Space mSpaceExternal;
    private TableRow mtableRowExternal;

    private TextView mTextViewInternal;
    private File[] marrayFilesExternalDirs;

    private TextView mTextViewInternalPath;

    private ProgressBar mProgressBarInternal;
    private RadioButton mRadioButtonInternal;

    private TextView mTextViewExternal;
    private TextView mTextViewExternalPath;

    private ProgressBar mProgressBarExternal;
    private RadioButton mRadioButtonExternal;

    private TextView mTextViewCustomized;
    private TextView mTextViewCustomizedPath;
    private RadioButton mRadioButtonCustomized;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up counts as a cancel, so the caller gets no path.
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sqz_activity_storage_directory_picker);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.common_select_directory));
        }

        // Reset here so that a volume that is not found leaves its path empty.
        mstrSelectedPath = "";
        mstrInternalStoragePath = "";
        mstrExternalStoragePath = "";
        mstrCustomizedPath = "";

        Intent intent = getIntent();
        mstrInputPath = intent.getStringExtra(INTENT_EXTRA_KEY_INPUT_PATH);
        mstrInputPathSuffix = intent.getStringExtra(INTENT_EXTRA_KEY_INPUT_PATH_SUFFIX);
        marrayFilesExternalDirs = getExternalFilesDirs(null);       //获取内存和外存的私有目录目录，如果没有，则返回Null
        if (marrayFilesExternalDirs != null) {
            mstrInternalStoragePath = marrayFilesExternalDirs[0].toString();
            // The StatFs is opened on the folder the system returned, before the suffix is added,
            // so the suffixed subfolder does not need to exist yet.
            mStatFsInternal = new StatFs(mstrInternalStoragePath);
            if (mstrInputPathSuffix != null) {
                // For example, a base of …/files and a suffix of "Photos" give …/files/Photos. The
                // second volume gets the same suffix below, and initUIControls compares these
                // suffixed strings with the input path.
                mstrInternalStoragePath += "/" + mstrInputPathSuffix;
            }
            // Index 1 is the second volume, but only when it exists and is not null; a null entry
            // is treated as no second volume.
            if (marrayFilesExternalDirs.length > 1) {
                if (marrayFilesExternalDirs[1] != null) {
                    mbFlagHaveExternalStorage = true;
                    mstrExternalStoragePath = marrayFilesExternalDirs[1].toString();
                    mStatFsExternal = new StatFs(mstrExternalStoragePath);
                    if (mstrInputPathSuffix != null) {
                        mstrExternalStoragePath += "/" + mstrInputPathSuffix;
                    }
                } else {
                    mbFlagHaveExternalStorage = false;
                }
            } else {
                mbFlagHaveExternalStorage = false;
            }

            // Views are looked up only here, after the paths and StatFs are ready, because
            // initUIControls reads both.
            getUIControls();
            initUIControls();
        } else {
            // Without the folder array no path can be offered, so the activity ends at once with
            // RESULT_CANCELED and the views are never bound.
            Toast.makeText(this, R.string.common_do_not_have_storage, Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Formats the free and total bytes of a volume as "(free/total)" using
     * SQZCommonApis.bytesToString. Any exception from StatFs, including a null argument, sets both
     * sizes to zero.
     */
    private String buildStatFstring(StatFs statfs) {
        long lAvailableMemorySize = 0;
        long lTotalMemorySize = 0;

        try {
            lAvailableMemorySize = statfs.getAvailableBytes();
            lTotalMemorySize = statfs.getTotalBytes();
        } catch (Exception ex) {
            lAvailableMemorySize = 0;
            lTotalMemorySize = 0;
        }

        return String.format("(%s/%s)", SQZCommonApis.bytesToString(lAvailableMemorySize), SQZCommonApis.bytesToString(lTotalMemorySize));
    }

    /**
     * Returns the used share as a percentage for the progress bars. With 30 GB free of 120 GB,
     * 30*100/120 = 25, so 75 is returned. Integer division cuts the free share down, which rounds
     * the used share up: 1 free of 3 gives 33, so 67 is returned. A total of zero, which is also
     * what a throwing or null StatFs leaves, reports 100.
     */
    private int getStorageUsedPercentage(StatFs statfs) {
        long lAvailableMemorySize = 0;
        long lTotalMemorySize = 0;

        try {
            lAvailableMemorySize = statfs.getAvailableBytes();
            lTotalMemorySize = statfs.getTotalBytes();
        } catch (Exception ex) {
            lAvailableMemorySize = 0;
            lTotalMemorySize = 0;
        }

        if (lTotalMemorySize == 0) {
            return 100;
        } else {
            int iPercentage;

            iPercentage = (int) (lAvailableMemorySize * 100 / lTotalMemorySize);
            return 100 - iPercentage;
        }
    }

    private void getUIControls() {
        mTextViewInternal = findViewById(R.id.textViewInternal);
        mTextViewInternalPath = findViewById(R.id.textViewInternalPath);
        mProgressBarInternal = findViewById(R.id.progressBarInternal);
        mRadioButtonInternal = findViewById(R.id.radioButtonInternal);

        mSpaceExternal = findViewById(R.id.spaceExternal);
        mtableRowExternal = findViewById(R.id.tableRowExternal);
        mTextViewExternal = findViewById(R.id.textViewExternal);
        mTextViewExternalPath = findViewById(R.id.textViewExternalPath);
        mProgressBarExternal = findViewById(R.id.progressBarExternal);
        mRadioButtonExternal = findViewById(R.id.radioButtonExternal);

        mTextViewCustomized = findViewById(R.id.textViewCustomized);
        mTextViewCustomizedPath = findViewById(R.id.textViewCustomizedPath);
        mRadioButtonCustomized = findViewById(R.id.radioButtonCustomized);
    }

    /**
     * Fills the rows and picks the first checked option. An empty input path falls back to the
     * suffixed internal path, so the internal option is checked. An input that matches neither
     * suffixed path becomes the custom path and is shown in its row.
     */
    private void initUIControls() {
        mTextViewInternal.setText(getString(R.string.common_internal_storage) + " " + buildStatFstring(mStatFsInternal));

        mProgressBarInternal.setProgress(getStorageUsedPercentage(mStatFsInternal));
        // With no second volume, mStatFsExternal is null, so the call ends in the catch and
        // returns 100; this bar sits in the row that is hidden below.
        mProgressBarExternal.setProgress(getStorageUsedPercentage(mStatFsExternal));

        mTextViewInternalPath.setText(mstrInternalStoragePath);

        if (mbFlagHaveExternalStorage) {
            mTextViewExternal.setText(getString(R.string.common_external_storage) + " " + buildStatFstring(mStatFsExternal));
            mTextViewExternalPath.setText(mstrExternalStoragePath);
        } else {
            // Both the row and its spacer are hidden, so no gap is left.
            mtableRowExternal.setVisibility(View.GONE);
            mSpaceExternal.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mstrInputPath)) {
            mstrInputPath = mstrInternalStoragePath;
        }
        // The match is exact string equality, so an input equal to the internal path plus a
        // trailing "/" is treated as a custom path.
        if (mstrInputPath.equals(mstrInternalStoragePath)) {
            mRadioButtonInternal.setChecked(true);
            mRadioButtonExternal.setChecked(false);
            mRadioButtonCustomized.setChecked(false);
        } else if (mstrInputPath.equals(mstrExternalStoragePath)) {
            mRadioButtonInternal.setChecked(false);
            mRadioButtonExternal.setChecked(true);
            mRadioButtonCustomized.setChecked(false);
        } else {
            mRadioButtonInternal.setChecked(false);
            mRadioButtonExternal.setChecked(false);
            mRadioButtonCustomized.setChecked(true);

            mstrCustomizedPath = mstrInputPath;
            mTextViewCustomizedPath.setText(mstrInputPath);
        }
    }

    public void onClickInternal(View view) {
        mstrSelectedPath = mstrInternalStoragePath;
        mRadioButtonInternal.setChecked(true);
        mRadioButtonExternal.setChecked(false);
        mRadioButtonCustomized.setChecked(false);
    }

    public void onClickExternal(View view) {
        mstrSelectedPath = mstrExternalStoragePath;
        mRadioButtonInternal.setChecked(false);
        mRadioButtonExternal.setChecked(true);
        mRadioButtonCustomized.setChecked(false);
    }

    /**
     * Unlike the other two handlers, this one sets no path; the custom path comes only from
     * initUIControls or from a browsed folder.
     */
    public void onClickCustomized(View view) {
        mRadioButtonInternal.setChecked(false);
        mRadioButtonExternal.setChecked(false);
        mRadioButtonCustomized.setChecked(true);
    }

    /**
     * Opens SQZActivityFileBrowser under REQUEST_PICK_SAVE_FILE_PATH; the chosen folder comes back
     * in onActivityResult.
     */
    public void onClickChange(View view) {
        Intent intentSelectDir;
        String strDefaultPath;

        intentSelectDir = new Intent();

        //设置默认路径。如果InputPath不为空，则直接用InputPath，否则使用根目录
        if (!TextUtils.isEmpty(mstrInputPath)) {
            strDefaultPath = mstrInputPath;
        } else {
            strDefaultPath = "/";
        }
        intentSelectDir.setAction("com.torratec.apps.SELECT_DIRECTORY_ACTION");
        intentSelectDir.putExtra("com.torratec.apps.directoryPath", strDefaultPath);
        intentSelectDir.putExtra("com.torratec.apps.showCannotRead", true);
        intentSelectDir.setClass(this, SQZActivityFileBrowser.class);
        startActivityForResult(intentSelectDir, REQUEST_PICK_SAVE_FILE_PATH);
    }

    /**
     * Only an OK result from the browser replaces the custom path. It does not check the custom
     * radio button, so the user still has to select it before pressing OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==REQUEST_PICK_SAVE_FILE_PATH) {
            if (resultCode==RESULT_OK) {
                mstrCustomizedPath = data.getStringExtra("com.torratec.apps.directoryPathRet");
                mTextViewCustomizedPath.setText(mstrCustomizedPath);
            }
        }
    }

    public void onClickCancel(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * The checked radio button, not mstrSelectedPath from the click handlers, decides the returned
     * path; a custom choice with no folder picked yet keeps the input path.
     */
    public void onClickOK(View view) {
        if (mRadioButtonInternal.isChecked()) {
            mstrSelectedPath = mstrInternalStoragePath;
        } else if (mRadioButtonExternal.isChecked()) {
            mstrSelectedPath = mstrExternalStoragePath;
        } else if (mRadioButtonCustomized.isChecked() && !TextUtils.isEmpty(mstrCustomizedPath)) {
            mstrSelectedPath = mstrCustomizedPath;
        } else {
            mstrSelectedPath = mstrInputPath;
        }
        Intent data = new Intent();
        data.putExtra(INTENT_EXTRA_KEY_OUPUT_PATH, mstrSelectedPath);
        setResult(RESULT_OK, data);
        finish();
    }

}
